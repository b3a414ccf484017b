/*
 * Shows a swipeable pager of image assets listed in resource string arrays, with a title and
 * caption per page, and lets the user toggle captions, share the current image or set it as
 * wallpaper. The adapter builds each page from three parallel arrays, and getPhotoPath turns an
 * array entry into an asset path under a fixed gallery folder. Wallpaper requests pass a
 * storage-permission check first. They then either copy the asset into the public Pictures folder,
 * register it with MediaStore and open a "set as" chooser, or stream the asset straight into
 * WallpaperManager. A receiver registered in onCreate and unregistered in onDestroy shows a
 * success toast after a direct set. Caption visibility is one activity-wide flag, saved in
 * instance state and pushed to live pages through weak references kept by the adapter.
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
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Photogallery_1584809751_db3e7b082e_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {
    /**
     * Shared by every instance; used only by isParentReachable to test whether the current theme
     * matches "material".
     */
    private static AndromoActivity.ThemeChecker helper = new AndromoActivity.ThemeChecker();
    PhotoViewPager viewPager;
    PhotoPagerAdapter adapter;
    int currentIndex = -1;
    /**
     * When true, onCreate jumps the pager to the "index_position" extra of the launching intent.
     */
    private boolean useIntentIndex = true;

    // *** User options ***
    // Set to 'true' (without quotes) to show the 'Set As Wallpaper' option. Set it to 'false' to hide it.
    private boolean wallpaperEnabled = !DeviceCapabilities.isWallpaperRestricted();
    // Set to 'true' (without quotes) to show the 'Share' option. Set it to 'false' to hide it.
    private boolean shareEnabled = true;
    // Set to 'true' (without quotes) to have the 'Toggle caption' menu item visible. Set it to 'false' to hide it.
    private boolean captionsEnabled = true;
    // *** End of user options ***


    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();

    /**
     * Set to true just before a direct WallpaperManager.setStream call, and cleared on IOException
     * or by WallpaperSetReceiver after it shows its toast. The chooser route does not set it, so
     * it gets no success toast.
     */
    private boolean wallpaperPending = false;
    /**
     * Starts from captionsEnabled; onCreate and onRestoreInstanceState overwrite it from saved
     * state, defaulting to true when the key is missing.
     */
    private boolean captionState = captionsEnabled;
    /**
     * Null until onCreate loads it; getItem hands it to every fragment it creates.
     */
    private PhotoSettings captionSettings = null;

    /**
     * Set to 2 before any request, matching the literal case 2 in onRequestPermissionsResult and
     * the code used in the direct request.
     */
    private int permissionRequestCode;

    private Uri saveToPictures(int position, boolean forWallpaper) {
        String photoPath = getPhotoPath(position);
        Uri uri = null;
        File photoFile = null;
        if (photoPath != "") { // Skip empty file paths
            uri = Uri.parse(photoPath);
            if (uri != null) {
                String filename = uri.getLastPathSegment();
                // The extension keeps its leading dot, so "sea.jpg" gives ".jpg".
                String ext = filename.substring(filename.lastIndexOf("."));
                String title;
                if (forWallpaper) {
                    title = "wallpaper";
                    if (filename != null && !"".equals(filename)) {
                        ext = filename.substring(filename.lastIndexOf("."));
                    } else {
                        // Set default extension
                        ext = ".jpg";
                    }
                } else {
                    if (filename != null && !"".equals(filename)) {
                        title = filename;
                    } else {
                        // Set default title and extension
                        title = "image";
                        ext = ".jpg";
                    }
                }
                final File dir;
                // API 8 and later ask the platform for the public Pictures directory; older builds
                // assemble the same folder by hand from the external storage root.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
                    dir = new File(
                            Environment
                                    .getExternalStoragePublicDirectory(
                                            Environment.DIRECTORY_PICTURES),
                            File.separator + "Way To Success");
                } else {
                    dir = new File(
                            Environment.getExternalStorageDirectory()
                                    + File.separator + "Pictures"
                                    + File.separator + "Way To Success");
                }
                if (dir.exists() == false) {
                    // mkdirs creates any missing parent folders too; its boolean result is not
                    // checked, so a failure only shows up when the copy below throws.
                    dir.mkdirs();
                }
                String destPath = dir.getAbsolutePath();

                if (destPath != null) { // The following ensures unique filenames in case destination file already exists...
                    destPath = buildUniqueFileUri(destPath, title, ext);
                }
                if (destPath != null) {
                    // Successful, return this Uri...
                    uri = Uri.parse(destPath);
                    if (uri != null) {
                        photoFile = new File(uri.getPath());
                    }
                } else {
                    // Save failed, return null...
                    uri = null;
                }
                if (photoFile != null) {
                    try {
                        // AssetManager.openFd works only on assets stored uncompressed in the
                        // package; otherwise it throws IOException, which is caught below.
                        copyAssetToFile(getResources().getAssets().openFd(photoPath), photoFile);
                        // Make sure new image will show up right away...
                        Intent broadcastIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                        sendBroadcast(broadcastIntent);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return uri;
    }

    /**
     * Finds the MediaStore content Uri for a file by matching its absolute path in the DATA
     * column. With a match of _ID 42, it returns EXTERNAL_CONTENT_URI with "/42" appended. With no
     * row but an existing file, it inserts a row holding only DATA and returns the inserted Uri.
     * It returns null when there is neither a row nor a file.
     */
    private static Uri getMediaStoreUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        Uri imageUri = null;
        if (cursor != null && cursor.moveToFirst()) {
            // The projection asks only for _ID, so this index is found in the one-column cursor.
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            imageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        } else if (imageFile.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, filePath);
            imageUri = context.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        // The cursor is closed on every path, whether it matched, fell through to insert or
        // returned null rows.
        if (cursor != null) cursor.close();
        return imageUri;
    }

    private static String buildUniqueFileUri(String destPath, String title, String ext) {
        String filename = title + ext;
        File newFile = new File(destPath, filename);
        int counter = 0;
        while (newFile.exists()) {
            counter++;
            filename = title + counter + ext;
            newFile = new File(destPath, filename);
        }
        return "file://" + destPath + File.separator + filename;
    }

    /**
     * With WRITE_EXTERNAL_STORAGE granted, it sets the current page as wallpaper at once.
     * Otherwise it shows a rationale dialog whose positive button requests the permission, or
     * requests it directly. The answer arrives in onRequestPermissionsResult under code 2.
     */
    private void checkPermissionAndSetWallpaper() {
        permissionRequestCode = 2;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            // Go ahead
            setWallpaper(viewPager.getCurrentItem());
        } else {
            // No way... permission is needed.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Explain to the user why the permission is needed
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Other buttons reach this listener too but do nothing, so the wallpaper
                        // stays unchanged and no request is made.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            // The dialog's positive button was clicked.
                            ActivityCompat.requestPermissions(Photogallery_1584809751_db3e7b082e_Content.this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                        }
                    }
                };
                showPermissionRationale(
                        getString(R.string.file_save_permission_request), listener);
            } else {
                // Request the permission
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }
        }
    }

    /**
     * Out-of-range positions are ignored. For a valid position, instantiateItem returns the
     * fragment the FragmentStatePagerAdapter already holds or builds a new one, and the override
     * below records it in fragmentRefs.
     */
    private void refreshFragmentAt(int position, boolean showCaptions, boolean toggleCaptionTransparency) {
        if (position >= 0 && position < adapter.getCount()) {
            PhotoViewerFragment fragment = (PhotoViewerFragment) adapter.instantiateItem(viewPager, position);
            if (fragment != null) {
                fragment.updateCaptions(showCaptions, toggleCaptionTransparency);
            }
        }
    }

    /**
     * Streams the asset through an 8 KB buffer until read returns -1. Any IOException is printed
     * and rethrown to the caller. The finally block closes both streams, and closing the buffered
     * output stream flushes its last partial buffer to the file.
     */
    private static void copyAssetToFile(AssetFileDescriptor asset, File outputFile) throws IOException {
        BufferedInputStream in = null;
        BufferedOutputStream out = null;
        try {
            int len;
            byte[] buffer = new byte[8*1024];

            in = new BufferedInputStream(asset.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(outputFile));

            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
            throw ioe;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }

                if (out != null) {
                    out.close();
                }
            } catch (IOException ioe) {
                ioe.printStackTrace();
                throw ioe;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] grantPermissions, int[] grantResults) {
        // Only code 2 is handled here, and only when the first result is a grant; a denial leaves
        // the wallpaper unchanged without notice. Other codes go to the superclass.
        switch (requestCode) {
            case 2:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission granted, go ahead...
                    setWallpaper(viewPager.getCurrentItem());
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, grantPermissions, grantResults);
        }
    }

    /**
     * Builds and shows a dialog from the given message and listener; the listener passed by
     * checkPermissionAndSetWallpaper acts only on BUTTON_POSITIVE.
     */
    private void showPermissionRationale(String message, DialogInterface.OnClickListener clickListener) {
        new AlertDialog.Builder(this)
                .b(message)
                .a(clickListener)
                .b(clickListener)
                .a()
                .show();
    }

    /**
     * Returns null when sharing is off, the path is empty, or any step of copying or Uri creation
     * throws. Otherwise the asset is copied into the app's private files directory under the
     * current time in milliseconds plus its extension, such as "12345.jpg", and exposed through a
     * content Uri whose authority is the package name plus ".provider".
     */
    private Intent buildShareIntent(int position) {
        Intent shareIntent = null;
        if (shareEnabled) {
            shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            String photoPath = getPhotoPath(position);
            if (photoPath != "") { // Skip empty file paths
                String ext = photoPath.substring(photoPath.lastIndexOf("."));
                String filename = System.currentTimeMillis() + ext;
                // Create a file within the files dir...
                File newFile = new File(getFilesDir(), filename);
                // Write asset to file...
                try (InputStream is = getAssets().open(photoPath);
                        FileOutputStream os = new FileOutputStream(newFile)) {
                    byte[] buf = new byte[1024];
                    int len;
                    // Copies in 1 KB chunks and stops as soon as read returns zero or -1.
                    while ((len = is.read(buf, 0, buf.length)) > 0) {
                        os.write(buf, 0, len);
                    }
                    // Obtain Uri from FileProvider and return...
                    Uri uri = FileProviderWrapper.getUriForFile(getApplicationContext(), getPackageName() + ".provider", newFile);
                    // Lets the receiving app read the content Uri without holding its own storage
                    // permission.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                } catch (Exception e) {
                    shareIntent = null;
                }
            } else {
                // Nothing to share
                shareIntent = null;
            }
        }
        return shareIntent;
    }

    /**
     * Wraps the share intent in a titled chooser; it returns null when sharing is off or
     * buildShareIntent failed, which every caller checks.
     */
    private Intent createShareChooser(int position) {
        Intent chooser = null;
        if (shareEnabled) {
            Intent shareIntent = buildShareIntent(position);
            if (shareIntent != null) {
                String title = getString(R.string.share_using);
                chooser = Intent.createChooser(shareIntent, title);
            }
        }
        return chooser;
    }

    /**
     * Turns an array entry into an asset-relative path: position 0 with entry "a.jpg" gives the
     * gallery prefix plus "/gallery_7/a.jpg". Out-of-range positions give an empty string, which
     * callers treat as "no photo".
     */
    private String getPhotoPath(int position) {
        String photoPath = "";
        String[] photoFiles = getResources().getStringArray(R.array.Photogallery_1584809751_db3e7b082e_photo_files);
        if (position >= 0 && position < photoFiles.length && photoFiles[position] != "") {
            photoPath = "Photogallery_1584809751_db3e7b082e" + "/gallery_7/" + photoFiles[position];
        }
        return photoPath;
    }

    /**
     * Takes the chooser route on API 9 and later or when WallpaperSupport prefers a chooser.
     * Otherwise it streams the asset directly into WallpaperManager, showing a toast if that
     * fails.
     */
    private void setWallpaper(int position) {
        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperSupport.isChooserPreferred()) {
                setAsWallpaperIntent(position);
            } else {
                String photoPath = getPhotoPath(position);
                if (photoPath != "") { // Skip empty file paths
                    try {
                        // Raised before setStream so that the WALLPAPER_CHANGED broadcast that
                        // follows makes the receiver show its success toast.
                        wallpaperPending = true;
                        // Try-with-resources closes the asset stream once setStream has consumed
                        // it.
                        try (InputStream inputStream = getResources().getAssets().open(photoPath)) {
                            WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                            wallpaperManager.setStream(inputStream);
                        }
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Passes wallpaperEnabled as forWallpaper, which is true inside this guard, so the copy is
     * named "wallpaper" plus any counter. The copy's MediaStore Uri is then offered to apps
     * through an ATTACH_DATA chooser. Nothing is launched when no MediaStore Uri can be obtained.
     */
    private void setAsWallpaperIntent(int position) {
        if (wallpaperEnabled) {
            String photoPath = getPhotoPath(position);
            if (photoPath != "") { // Skip empty file paths
                Uri photoFileUri = saveToPictures(position, wallpaperEnabled);
                Uri photoMediaUri = getMediaStoreUri(this, new File(photoFileUri.getPath()));
                if (photoMediaUri != null) {
                    // ATTACH_DATA with an image type lists apps that can use the picture, such as
                    // wallpaper or contact-photo pickers.
                    final Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(photoMediaUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    // Grants the chosen app read and write access to the MediaStore Uri.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    final Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    // The chooser starts in a new task.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();
                    try {
                        startActivity(chooser);
                    } catch (ActivityNotFoundException e) {
                        if (WallpaperSupport.hasFallback()) {
                            // Fall back to the other wallpaper route
                            WallpaperSupport.launchFallback(this);
                        } else {
                            // ...or try to set directly as last resort
                            try {
                                if (photoPath != "") { // Skip empty file paths
                                    try {
                                        wallpaperPending = true;
                                        try (InputStream inputStream = getResources().getAssets().open(photoPath)) {
                                            WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                                            wallpaperManager.setStream(inputStream);
                                        }
                                        getActivityTitleForAnalytics();
                                    } catch (IOException ex) {
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException ne) {
                                // Added for caution...
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Refreshes captions on the given page and the one after it under the current captionState
     * without toggling transparency; refreshFragmentAt ignores indices past the last page.
     */
    @Override
    public void a(int position, float positionOffset) {
        refreshFragmentAt(position, captionState, false);
        refreshFragmentAt(position + 1, captionState, false);
    }

    @Override
    public void b(int position) {
        // Resets the pager's cachedPage to null before refreshing captions on the given page.
        viewPager.cachedPage = null;
        refreshFragmentAt(position, captionState, false);
    }

    @Override
    public void a(int state) {}

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_main);
    }

    /**
     * Listens for ACTION_WALLPAPER_CHANGED. It toasts only while wallpaperPending is true, so
     * wallpaper changes made through the chooser or by other apps show nothing here.
     */
    private final class WallpaperSetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Maps each position to a weak reference to its fragment, so the map never keeps a
         * destroyed page alive; the caption toggle walks this map to update off-screen pages.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object obj = super.instantiateItem(container, position);
            if (obj != null) {
                PhotoViewerFragment fragment = (PhotoViewerFragment) obj;
                // Any older reference for this position is cleared before being replaced, so a
                // stale fragment is not reached through it.
                WeakReference<Fragment> fragmentRef = fragmentRefs.get(position);
                if (fragmentRef != null) {
                    fragmentRef.clear();
                }
                fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
            }
            return obj;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // The entry stays in the map but is cleared, so its get() returns null and the caption
            // loop skips it.
            WeakReference<Fragment> fragmentRef = fragmentRefs.get(position);
            if (fragmentRef != null) {
                fragmentRef.clear();
            }
        }

        @Override
        public int getCount() {
            // Read from resources on every call; the titles and captions arrays must have at least
            // this many entries, because getItem indexes all three with the same position.
            return getResources().getStringArray(R.array.Photogallery_1584809751_db3e7b082e_photo_files).length;
        }

        @Override
        public Fragment getItem(int position) {
            Resources resources = getResources();
            if (resources != null) {
                // Each page gets its asset path, title and caption from the same position in the
                // three arrays, plus the shared caption flag and settings.
                String[] imageUrls = resources.getStringArray(R.array.Photogallery_1584809751_db3e7b082e_photo_files);
                String[] titles = resources.getStringArray(R.array.Photogallery_1584809751_db3e7b082e_photo_titles);
                String[] captions = resources.getStringArray(R.array.Photogallery_1584809751_db3e7b082e_photo_captions);
                if (imageUrls != null && titles != null && captions != null) {
                    return PhotoViewerFragment.newInstance(
                            "Photogallery_1584809751_db3e7b082e" + "/gallery_7/" + imageUrls[position],
                            titles[position], captions[position], captionState, captionSettings
                    );
                }
            }
            return null;
        }
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        // Loads the banner again into contentAdLayout once the superclass has handled the delayed
        // load.
        AdLoader.loadBanner(
                this,
                (LinearLayout) findViewById(R.id.contentAdLayout),
                AdConfig.CONTENT
        );
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        // Supplies the title string used for analytics.
        return getString(R.string.Photogallery_1584809751_db3e7b082e_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isParentReachable() {
        // The parent screen is reachable only when the theme checker matches "material".
        return helper.matchesTheme(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected int getDetailOverridesResId() {
        // Maps the two unpinned detail styles to their pinned counterparts; any other style id is
        // returned unchanged.
        int resId = super.getDetailOverridesResId();
        if (resId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            resId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (resId == R.style.DetailOverrides_UnpinnedNoImage) {
            resId = R.style.DetailOverrides_PinnedNoImage;
        }
        return resId;
    }

    // ===================================================
    //  Activity lifecycle callbacks
    // ===================================================

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Photogallery_1584809751_db3e7b082e_activity_title);
        // Saved state takes priority, defaulting to true when the key is absent; on a fresh launch
        // the flag follows captionsEnabled.
        captionState = (savedInstanceState != null ? savedInstanceState.getBoolean("CaptionState", true) : captionsEnabled);
        captionSettings = PhotoSettings.load(this);
        final IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Paired with the unregister in onDestroy; unregistering a receiver that was never
        // registered throws IllegalArgumentException, so the two calls must stay matched.
        registerReceiver(wallpaperReceiver, filter);
        adapter = new PhotoPagerAdapter(getSupportFragmentManager());
        viewPager = (PhotoViewPager) findViewById(R.id.pager);
        // Converts 16 dp to pixels for the current screen, so a density of 2.0 gives 32 px between
        // pages.
        int pageMargin = (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        viewPager.setPageMargin(pageMargin);
        // The adapter must be in place before setCurrentItem, or the jump to the intent index has
        // no pages to select.
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);
        if (useIntentIndex) {
            final Bundle extras = getIntent().getExtras();
            int index = -1;
            if (extras != null) {
                index = extras.getInt("index_position", -1);
            }
            // index stays -1 when no position was passed in
            if (index != -1) {
                // Jumps without a scroll animation.
                viewPager.setCurrentItem(index, false);
            }
        }
        // Load the content ad
        AdLoader.loadBanner(
                this,
                (LinearLayout) findViewById(R.id.contentAdLayout),
                AdConfig.CONTENT
        );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops wallpaper broadcasts reaching this activity after it is gone.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);
        // Group ids identify the actions: 1 for wallpaper and 3 for share, with every item id 0.
        // onContextItemSelected switches on the group id.
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperEnabled) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu resource holds the captions and wallpaper items, which are removed when their
        // options are off.
        this.getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            if (!captionsEnabled) {
                menu.removeItem(R.id.captions);
            }
            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        if (shareEnabled) {
            // Share is added in code rather than from the menu resource and is shown as a toolbar
            // action with an icon.
            MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (shareItem != null) {
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                if (shareItem != null) {
                    shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    shareItem.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Flips the flag, then refreshes the current page with the transparency toggle on.
            // Every other page still alive in fragmentRefs gets the new flag without the toggle,
            // and pages built later receive it through getItem.
            case R.id.captions:
                // Change captionState value (invert)
                captionState = !captionState;
                // Apply the new state to the current page and to every other live fragment
                int index = this.viewPager.getCurrentItem();
                refreshFragmentAt(index, captionState, true);
                for (int i = 0; i < adapter.getCount(); i++) {
                    Fragment cached = null;
                    WeakReference<Fragment> fragmentRef = adapter.fragmentRefs.get(i);
                    if (fragmentRef != null) {
                        cached = fragmentRef.get();
                    }
                    PhotoViewerFragment fragment = (PhotoViewerFragment) cached;
                    if (i != index && fragment != null) {
                        fragment.updateCaptions(captionState, false);
                    }
                }
                return true;
            case R.id.share:
                // Shares the page currently shown; a null chooser means nothing to share and no
                // activity is started.
                Intent chooser = createShareChooser(this.viewPager.getCurrentItem());
                if (chooser != null) {
                    startActivity(chooser);
                }
                return true;
            case R.id.set_as_wallpaper:
                checkPermissionAndSetWallpaper();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Both context actions work on the page currently shown.
        final int index = viewPager.getCurrentItem();
        if (index == -1) {
            // Granted, this is an impossible scenario. Still, we do this as caution...
            return super.onContextItemSelected(item);
        } else {
            switch(item.getGroupId()) {
                case 1:
                    if (wallpaperEnabled) {
                        checkPermissionAndSetWallpaper();
                    }
                    return true;
                // Group 2 is consumed with no action; onCreateContextMenu adds no item in this
                // group.
                case 2:
                    return true;
                case 3:
                    if (shareEnabled) {
                        Intent chooser = createShareChooser(index);
                        if (chooser != null) {
                            startActivity(chooser);
                        }
                    }
                    return true;
                default:
                    return super.onContextItemSelected(item);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Stored under "CaptionState" and read back by onCreate and onRestoreInstanceState.
        if (savedInstanceState != null) {
            savedInstanceState.putBoolean("CaptionState", captionState);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Reads the caption flag again, defaulting to true, before the superclass restores its
            // own state.
            captionState = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }
}
