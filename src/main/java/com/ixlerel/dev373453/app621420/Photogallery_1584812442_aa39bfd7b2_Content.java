/*
 * Shows a swipeable pager of photos bundled as assets, with per-page titles and captions, and lets
 * the user toggle captions, share the current photo or set it as wallpaper. The pager adapter
 * builds one viewer fragment per entry of the photo-files array and keeps weak references to live
 * fragments so that caption changes can reach every loaded page. Wallpaper actions first pass
 * through a storage-permission check, then either stream the asset straight into WallpaperManager
 * or save a copy to public storage and offer it to other apps. The shared wallpaperPending flag
 * links those paths to a broadcast receiver that reports success.
 */
package com.ixlerel.dev373453.app621420;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ixlerel.dev373453.app621420.ads.AdConfig;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Also acts as the pager's page-change listener, so its a and b overrides run as the user swipes.
 */
public class Photogallery_1584812442_aa39bfd7b2_Content extends AndromoActivity
        implements ViewPager.OnPageChangeListener {

    int lastIndex = -1;
    /**
     * When true, onCreate opens the pager at the "index_position" extra of the launching intent
     * instead of page 0.
     */
    private boolean useIntentIndex = true;
    /**
     * Decided once per instance; when false, wallpaper menu entries are removed and every
     * wallpaper method returns early.
     */
    private boolean wallpaperEnabled = !DeviceCapabilities.isWallpaperRestricted();
    private boolean shareEnabled = true;
    private boolean captionsEnabled = true;
    /**
     * Registered in onCreate and unregistered in onDestroy; both calls must stay paired or the
     * second one fails or the receiver leaks.
     */
    private final BroadcastReceiver wallpaperChangedReceiver = new WallpaperChangeReceiver();
    /**
     * Set just before a direct WallpaperManager write and cleared either on failure or when the
     * wallpaper-changed broadcast arrives, so only changes made here show the success toast.
     */
    private boolean wallpaperPending = false;
    /**
     * Current caption state, passed to every fragment the adapter creates, toggled from the
     * options menu and kept across recreation under "CaptionState".
     */
    private boolean captionsVisible = captionsEnabled;
    private static ThemeChecker themeHelper = new ThemeChecker();
    /**
     * Loaded in onCreate and handed unchanged to each fragment built in getItem.
     */
    private PhotoSettings viewerSettings = null;
    /**
     * Created in onCreate; refreshFragment and the captions toggle depend on it, so they must not
     * run before onCreate.
     */
    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager pager;
    /**
     * Request code passed to the rationale dialog's permission request; onRequestPermissionsResult
     * only acts on code 2.
     */
    private int storageRequestCode;

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1584812442_aa39bfd7b2_activity_title);
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected int getDetailOverridesResId() {
        // Swaps each unpinned detail style for its pinned counterpart, with or without background
        // image; any other style id from the superclass is returned unchanged.
        int overridesResId = super.getDetailOverridesResId();

        if (overridesResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            overridesResId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (overridesResId == R.style.DetailOverrides_UnpinnedNoImage) {
            overridesResId = R.style.DetailOverrides_PinnedNoImage;
        }

        return overridesResId;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isParentReachable() {
        // The parent screen is reachable only when the current theme matches "material".
        return themeHelper.matchesTheme(this, "material");
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        // Loads the banner into the same layout slot that onCreate fills, so a delayed load and
        // the initial load target one container.
        AdLoader.loadBanner(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.CONTENT);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_main);
    }

    private Uri saveImage(int index, boolean makeWallpaper) {
        String path = getPhotoPath(index);
        if (path == "") return null;
        Uri photoUri = Uri.parse(path);
        if (photoUri == null) return null;

        String rawPhotoFileName = photoUri.getLastPathSegment();
        String fileName = rawPhotoFileName;
        String fileExt = rawPhotoFileName.substring(rawPhotoFileName.lastIndexOf("."));

        if (makeWallpaper) {
            fileName = "wallpaper";
            if (rawPhotoFileName == null || "".equals(rawPhotoFileName)) {
                fileName = "wallpaper";
                fileExt = ".jpg";
            } else {
                fileExt = rawPhotoFileName.substring(rawPhotoFileName.lastIndexOf("."));
            }
        } else if (rawPhotoFileName == null || "".equals(rawPhotoFileName)) {
            fileName = "image";
            fileExt = ".jpg";
        }

        File newFile = null;
        // Older platforms lack getExternalStoragePublicDirectory, so the same Pictures subfolder
        // is built by hand from the storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            newFile = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES), File.separator + "Way To Success");
        } else {
            newFile = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "Way To Success");
        }

        // The folder is created on first save; mkdirs result is not checked, so a failure surfaces
        // later as an IOException from the copy.
        if (!newFile.exists())
            newFile.mkdirs();

        // The name is made unique before writing so an earlier saved photo is never overwritten.
        rawPhotoFileName = uniqueFileUri(newFile.getAbsolutePath(), fileName, fileExt);
        Uri outUri = null;
        if (rawPhotoFileName != null) {
            outUri = Uri.parse(rawPhotoFileName);
            if (outUri != null) {
                newFile = new File(outUri.getPath());
            }
        }

        if (newFile != null) {
            try {
                // openFd takes an asset-relative path such as the one from getPhotoPath; an
                // IOException here is printed and outUri is still returned.
                AssetFileDescriptor assetFile = getResources().getAssets().openFd(path);
                copyAsset(assetFile, newFile);

                // make file readable to media scanner
                Intent scanFileIntent = new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, outUri);
                sendBroadcast(scanFileIntent);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return outUri;
    }

    /**
     * Looks up the MediaStore row whose DATA column equals the file's absolute path and returns
     * its content Uri; if none exists and the file is on disk it inserts a new row, and if the
     * file is missing it returns null.
     */
    private static Uri getMediaUri(Context context, File file) {
        Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        Uri fileUri = null;
        final String path = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                contentUri, new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{path}, null);

        // Only the first matching row is used; its _ID is appended to the images collection Uri,
        // e.g. id 42 gives the collection Uri plus "/42".
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
            cursor.close();
            fileUri = Uri.withAppendedPath(contentUri, String.valueOf(id));
        } else {
            if (cursor != null) cursor.close();
            if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, path);
                fileUri = context.getContentResolver().insert(
                        contentUri, values);
            } else {
                return null;
            }
        }

        return fileUri;
    }

    private static String uniqueFileUri(String dirPath, String fileName, String fileExt) {
        String uniqueName = fileName + fileExt;
        File file = new File(dirPath, uniqueName);

        int count = 0;
        while (file.exists()) {
            file = new File(dirPath, uniqueName = fileName + (++count) + fileExt);
        }

        return "file://" + dirPath + File.separator + uniqueName;
    }

    /**
     * Sets the wallpaper for the page shown now, but only after WRITE_EXTERNAL_STORAGE is granted,
     * because attachAsWallpaper writes to public storage. When permission is missing the wallpaper
     * is set later from onRequestPermissionsResult.
     */
    private void setWallpaperWithPermission() {
        storageRequestCode = 2;
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                // Requests permission only if the user confirms the rationale dialog with the
                // positive button; any other button leaves the wallpaper unset.
                DialogInterface.OnClickListener request = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            ActivityCompat.requestPermissions(Photogallery_1584812442_aa39bfd7b2_Content.this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, storageRequestCode);
                        }
                    }
                };

                showPermissionRationale(getString(R.string.file_save_permission_request), request);
            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }
        } else {
            // With permission already held the wallpaper is applied immediately for the current
            // page.
            setWallpaper(pager.getCurrentItem());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Matches the code used by both request calls in setWallpaperWithPermission; the page
            // index is read again at grant time, so it is the page shown when the user answers.
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // permission was granted
                    setWallpaper(pager.getCurrentItem());
                }

                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * FragmentStatePagerAdapter saves and destroys off-screen fragments; fragmentRefs tracks those
     * still alive so the activity can update them without recreating them.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Keyed by page position; entries are replaced in instantiateItem and cleared but not
         * removed in destroyItem, so a present key may hold an empty reference.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // Reads the files, titles and captions arrays on each call; the three arrays are
            // indexed in parallel, so they must have the same length as the files array that
            // getCount reports.
            Resources res = getResources();
            if (res == null)
                return null;

            String[] photoFiles = res.getStringArray(R.array.Photogallery_1584812442_aa39bfd7b2_photo_files);
            String[] photoTitles = res.getStringArray(R.array.Photogallery_1584812442_aa39bfd7b2_photo_titles);
            String[] photoCaptions = res.getStringArray(R.array.Photogallery_1584812442_aa39bfd7b2_photo_captions);

            if (photoFiles == null || photoTitles == null || photoCaptions == null)
                return null;

            // Each fragment gets the full asset path, matching the prefix getPhotoPath builds, and
            // the current caption state at creation time, so pages built after a toggle already
            // show the new state.
            return PhotoViewerFragment.newInstance(
                    "Photogallery_1584812442_aa39bfd7b2/gallery_10/" + photoFiles[i],
                    photoTitles[i],
                    photoCaptions[i],
                    captionsVisible, viewerSettings
            );
        }

        @Override
        public int getCount() {
            return getResources().getStringArray(R.array.Photogallery_1584812442_aa39bfd7b2_photo_files).length;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // The fragment is released by the superclass first; clearing the weak reference then
            // stops the caption loop from reaching a destroyed fragment.
            WeakReference<Fragment> reference = fragmentRefs.get(position);

            if (reference != null) {
                reference.clear();
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass returns the existing fragment for this position if one is attached,
            // otherwise it creates one through getItem; either way the map is pointed at it.
            Object object = super.instantiateItem(container, position);
            if (object != null) {
                PhotoViewerFragment f = (PhotoViewerFragment) object;
                WeakReference<Fragment> reference = fragmentRefs.get(position);
                if (reference != null) {
                    reference.clear();
                }

                fragmentRefs.put(position, new WeakReference<Fragment>(f));
            }

            return object;
        }
    }

    /**
     * Copies the asset in 8 KB chunks through buffered streams; both streams are closed in
     * finally, and any IOException is printed and rethrown to saveImage.
     */
    @SuppressWarnings("TryFinallyCanBeTryWithResources")
    private static void copyAsset(AssetFileDescriptor assetFile, File newFile)
            throws IOException {
        InputStream in = null;
        OutputStream out = null;

        try {
            byte[] buffer = new byte[8 * 1024];
            int read;

            in = new BufferedInputStream(assetFile.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(newFile));

            // read returns -1 only at end of stream, so a zero-length read just writes nothing and
            // continues.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // If closing the input fails, the throw skips closing the output stream.
            try {
                if (in != null)
                    in.close();
                if (out != null)
                    out.close();
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    private void showPermissionRationale(String message, DialogInterface.OnClickListener clickListener) {
        new AlertDialog.Builder(this)
                .b(message)
                .a(clickListener)
                .b(clickListener)
                .a()
                .show();
    }

    /**
     * Copies the photo into app-private storage and returns an ACTION_SEND intent carrying a
     * FileProvider content Uri with read permission, or null if sharing is off, the index is
     * invalid or any step throws.
     */
    private Intent createShareIntent(int index) {
        if (!shareEnabled) return null;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");

        String photoPath = getPhotoPath(index);
        if (photoPath == "")
            return null;
        // The extension is taken from the last dot, e.g. ".png" for "photo.v2.png"; a path without
        // a dot makes substring throw outside the try.
        String rawPhotoFileExt = photoPath.substring(photoPath.lastIndexOf("."));
        // A millisecond-timestamp name like "1234567.png" keeps successive shares from overwriting
        // one another's files.
        String photoFileName = System.currentTimeMillis() + rawPhotoFileExt;
        File shareFile = new File(getFilesDir(), photoFileName);
        // try-with-resources closes both streams even when the copy or Uri lookup throws, and any
        // exception turns into a null result.
        try (InputStream is = getAssets().open(photoPath);
                FileOutputStream fos = new FileOutputStream(shareFile)) {
            byte[] buffer = new byte[1024];
            while (true) {
                int read = is.read(buffer, 0, 1024);
                if (read <= 0) {
                    break;
                }

                fos.write(buffer, 0, read);
            }

            // The authority is the package name plus ".provider", which must match a provider
            // declared for this app.
            Uri pathUri = FileProviderWrapper.getUriForFile(getApplicationContext(), getPackageName() + ".provider", shareFile);

            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(Intent.EXTRA_STREAM, pathUri);
        } catch (Exception e) {
            return null;
        }

        return intent;
    }

    /**
     * Wraps the share intent in a system chooser titled with share_using; returns null whenever
     * createShareIntent does.
     */
    private Intent createShareChooser(int index) {
        if (!shareEnabled) return null;

        Intent intent = createShareIntent(index);
        if (intent == null) return null;

        return Intent.createChooser(intent, getString(R.string.share_using));
    }

    /**
     * Maps a page index to its asset path, e.g. index 0 with first entry "a.jpg" gives the gallery
     * prefix plus "a.jpg"; an index below 0 or at or past the array length gives "".
     */
    private String getPhotoPath(int index) {
        String[] photoFiles = getResources().getStringArray(R.array.Photogallery_1584812442_aa39bfd7b2_photo_files);

        if (index < 0 || index >= photoFiles.length || photoFiles[index] == "")
            return "";
        return "Photogallery_1584812442_aa39bfd7b2/gallery_10/" + photoFiles[index];
    }

    /**
     * Below GINGERBREAD, unless WallpaperSupport.isChooserPreferred(), the asset is streamed straight into
     * WallpaperManager. Otherwise the user picks a handler through attachAsWallpaper.
     */
    private void setWallpaper(int index) {
        if (!wallpaperEnabled) return;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperSupport.isChooserPreferred()) {
            String path = getPhotoPath(index);
            if (path == "") return;

            try {
                // Flag is raised before writing so the wallpaper-changed broadcast can trigger the
                // success toast.
                wallpaperPending = true;

                try (InputStream inputStream = getResources().getAssets().open(path)) {
                    WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                    wallpaperManager.setStream(inputStream);
                }

                getActivityTitleForAnalytics();
            } catch (IOException e) {
                wallpaperPending = false;

                Toast.makeText(this, R.string.failed_to_set_wallpaper,
                        Toast.LENGTH_LONG).show();
            }

            return;
        }

        attachAsWallpaper(index);
    }

    /**
     * Saves the photo to public storage, resolves it to a MediaStore content Uri and offers it
     * through an ACTION_ATTACH_DATA chooser. If no activity handles it, this tries
     * WallpaperSupport's fallback and, failing that, writes the asset directly with
     * WallpaperManager.
     */
    private void attachAsWallpaper(int index) {
        if (!wallpaperEnabled) return;

        String path = getPhotoPath(index);
        if (path == "") return;

        // wallpaperEnabled is true past the guard above, so the copy is always saved under the
        // "wallpaper" base name.
        Uri photoUri = saveImage(index, wallpaperEnabled);
        // A content Uri is used because receiving apps are granted access through the Uri
        // permission flags below.
        photoUri = getMediaUri(this, new File(photoUri.getPath()));
        if (photoUri != null) {
            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
            intent.setDataAndType(photoUri, "image/*");
            intent.putExtra("mimeType", "image/*");

            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            // NEW_TASK is added to the chooser itself, so the picked handler starts in its own
            // task.
            intent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getActivityTitleForAnalytics();

            try {
                startActivity(intent);
                return;
            } catch (ActivityNotFoundException ignore) {
                // if not found, try to launch wallpaper chooser
                if (WallpaperSupport.hasFallback()) {
                    // Reached only when startActivity found no handler; a successful fallback
                    // launch ends the method.
                    WallpaperSupport.launchFallback(this);
                    return;
                }
            }
        } else {
            return;
        }

        // no activity could handle the image, set the wallpaper directly
        try {
            // Only reached when neither the chooser nor the fallback could start, so the asset is
            // streamed into WallpaperManager the same way setWallpaper does.
            if (path != "") {
                wallpaperPending = true;

                try (InputStream inputStream = getResources().getAssets().open(path)) {
                    WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                    wallpaperManager.setStream(inputStream);
                }

                getActivityTitleForAnalytics();
            }
        } catch (IOException e) {
            wallpaperPending = false;

            Toast.makeText(this, R.string.failed_to_set_wallpaper,
                    Toast.LENGTH_LONG).show();
        } catch (NullPointerException e) {
            // nothing
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Context actions always act on the page shown now, not on a stored index.
        int index = pager.getCurrentItem();
        if (index == -1)
            return super.onContextItemSelected(item);

        // Group ids match those used in onCreateContextMenu: 1 for wallpaper and 3 for share.
        switch (item.getGroupId()) {
            case 1:
                if (wallpaperEnabled) {
                    setWallpaperWithPermission();
                }
                return true;

            case 2:
                return true;

            case 3:
                if (shareEnabled) {
                    Intent intent = createShareChooser(index);
                    if (intent != null) {
                        startActivity(intent);
                    }
                }
                return true;

            default:
                return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(R.string.Photogallery_1584812442_aa39bfd7b2_activity_title);
        // Saved state wins over the default; with no saved state the caption visibility starts
        // from captionsEnabled.
        captionsVisible = savedInstanceState != null ? savedInstanceState.getBoolean("CaptionState", true) : captionsEnabled;
        viewerSettings = PhotoSettings.load(this);

        // Listens for system wallpaper changes for the lifetime of the activity to confirm writes
        // flagged by wallpaperPending.
        IntentFilter wallpaperChangedFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperChangedReceiver, wallpaperChangedFilter);
        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        pager = (PhotoViewPager) findViewById(R.id.pager);

        // Converts 16 dp to pixels for the gap between pages, e.g. 32 px on a display with density
        // 2.0.
        int pageMargin = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        pager.setPageMargin(pageMargin);
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);
        if (useIntentIndex) {
            Bundle bundle = getIntent().getExtras();

            if (bundle != null) {
                // An absent extra or -1 leaves the pager on page 0; setCurrentItem with false
                // jumps without a scroll animation.
                int position = bundle.getInt("index_position", -1);

                if (position != -1) {
                    pager.setCurrentItem(position, false);
                }
            }
        }

        AdLoader.loadBanner(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.CONTENT);
    }

    @Override
    public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        super.onCreateContextMenu(contextMenu, view, contextMenuInfo);
        contextMenu.setHeaderTitle(R.string.photo_context_menu_title);

        // Items are added only for enabled features, so onContextItemSelected never receives a
        // group for a disabled one.
        if (wallpaperEnabled) {
            contextMenu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }

        if (shareEnabled) {
            contextMenu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);

        if (menu != null) {
            if (!captionsEnabled) {
                menu.removeItem(R.id.captions);
            }

            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        // The share item is added in code rather than from the menu resource and is always shown
        // as a toolbar action with a share icon.
        if (shareEnabled) {
            MenuItem shareMenu = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (shareMenu != null) {
                shareMenu.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

                if (shareMenu != null) {
                    shareMenu.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    shareMenu.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in onCreate.
        unregisterReceiver(wallpaperChangedReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.captions) {
            // Toggles the shared state first so fragments created later in getItem pick up the new
            // value.
            captionsVisible = !captionsVisible;
            int index = pager.getCurrentItem();

            // The visible page is updated with animation; the loop below updates the other live
            // pages without it.
            refreshFragment(index, captionsVisible, true);
            // Pages whose weak references are empty or cleared are skipped; they will be rebuilt
            // from captionsVisible when needed again.
            for (int i = 0; i < pagerAdapter.getCount(); ++i) {
                Fragment fragment = null;
                WeakReference<Fragment> reference = pagerAdapter.fragmentRefs.get(i);
                if (reference != null) {
                    fragment = reference.get();
                }
                PhotoViewerFragment f = (PhotoViewerFragment) fragment;

                if (i != index && f != null) {
                    f.updateCaptions(captionsVisible, false);
                }
            }

            return true;
        } else {
            switch (id) {
                case R.id.set_as_wallpaper:
                    setWallpaperWithPermission();
                    return true;
                case R.id.share:
                    Intent intent = createShareChooser(pager.getCurrentItem());
                    if (intent != null) {
                        startActivity(intent);
                    }
                    return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void a(int state) {
    }

    @Override
    public final void a(int position, float positionOffset) {
        // Refreshes the page at position and the one after it, which can both be visible
        // mid-swipe; refreshFragment ignores position + 1 when it is past the last page.
        refreshFragment(position, captionsVisible, false);
        refreshFragment(position + 1, captionsVisible, false);
    }

    @Override
    public final void b(int position) {
        pager.cachedPage = null;
        // Refreshes the page at position with the current caption state, without animation.
        refreshFragment(position, captionsVisible, false);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onRestoreInstanceState(Bundle state) {
        // Reads the same key written in onSaveInstanceState, defaulting to visible captions when
        // the key is absent.
        if (state != null) {
            captionsVisible = state.getBoolean("CaptionState", true);
        }

        super.onRestoreInstanceState(state);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);

        if (bundle != null) {
            // Persisted so a toggle survives recreation; onCreate and onRestoreInstanceState both
            // read it back.
            bundle.putBoolean("CaptionState", captionsVisible);
        }
    }

    private void refreshFragment(int index, boolean captionsVisible, boolean animate) {
        // Out-of-range indices are ignored, so callers may pass a neighbour position without
        // checking bounds.
        if (index < 0 || index >= pagerAdapter.getCount()) return;

        // instantiateItem returns the existing fragment for an attached page instead of creating a
        // new one, and it also refreshes the weak reference in fragmentRefs.
        PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, index);
        if (fragment != null) {
            fragment.updateCaptions(captionsVisible, animate);
        }
    }

    /**
     * Inner class so it can read and clear the activity's wallpaperPending flag.
     */
    final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Wallpaper changes from other apps arrive with the flag cleared and produce no toast;
            // clearing it after the toast prevents a repeat on the next change.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }
}
