/*
 * Shows the photos of a bundled asset gallery in a swipeable pager, with one fragment per entry of
 * the photo-file string array, and lets the user toggle captions, share the current photo or set
 * it as wallpaper. Caption visibility lives in captionsVisible, is saved under "CaptionState"
 * across recreation, and is pushed into live fragments that the adapter tracks through weak
 * references. A wallpaper request first passes a storage-permission check with request code 2. It
 * then either streams the asset straight into WallpaperManager, or exports it to public Pictures
 * storage, resolves a media-store URI and offers an ATTACH_DATA chooser. Sharing copies the asset
 * into private files and hands it out through a provider content URI.
 */
package com.ixlerel.dev373453.app621420;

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

public class Photogallery_1584696018_561ab106aa_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {

    /**
     * Static, so one checker is shared by every instance; only isParentReachable consults it.
     */
    private static AndromoActivity.ThemeChecker themeChecker = new AndromoActivity.ThemeChecker();

    int selectedPosition = -1;
    PagerAdapter adapter;
    PhotoViewPager pager;
    /**
     * When true, onCreate opens the pager at the page named by the "index_position" extra.
     */
    private boolean useIntentIndex = true;
    /**
     * Evaluated once when the activity is constructed. When false, the wallpaper menu entries are
     * never offered and setWallpaper and setWallpaperViaChooser do nothing.
     */
    private boolean wallpaperEnabled = !DeviceCapabilities.isWallpaperRestricted();
    private boolean shareEnabled = true;
    /**
     * Caption state on a fresh start; when false, onCreateOptionsMenu also removes the captions
     * toggle.
     */
    private boolean captionsDefault = true;


    /**
     * Set to 2 before each request, so the rationale dialog's listener passes the same code that
     * onRequestPermissionsResult checks for.
     */
    private int permissionRequestCode;

    private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperChangeReceiver();

    /**
     * Set true just before a direct WallpaperManager write and cleared on failure or when the
     * change broadcast arrives; it decides whether the success toast appears.
     */
    private boolean wallpaperSetPending = false;
    /**
     * Field initializers run in declaration order, so captionsDefault is already assigned when
     * this copies it.
     */
    private boolean captionsVisible = captionsDefault;
    /**
     * Loaded in onCreate and handed to every fragment the adapter creates; null before that.
     */
    private PhotoSettings captionPrefs = null;


    /**
     * An inner class, so it can read and clear the activity's pending flag. A wallpaper changed
     * through the chooser leaves the flag false, so no toast is shown for it.
     */
    final class WallpaperChangeReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            if (wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                // Cleared so that a later wallpaper change made elsewhere does not repeat the
                // toast.
                wallpaperSetPending = false;
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The cast to the type variable T is unchecked and erased, so any Throwable, checked ones
     * included, is thrown without being declared. The RuntimeException return type only lets
     * callers write "throw rethrowUnchecked(x)".
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        throw (T) throwable;
    }

    private Uri exportPhoto(int pos, boolean allowWallpaper) {
        String filename = getPhotoPath(pos);
        File outFile = null;
        if (filename == "") {
            return null;
        } else {
            Uri uriFilename = Uri.parse(filename);
            if (uriFilename != null) {
                // For an asset path ending in "sunset.png" the segment is "sunset.png" and the
                // suffix taken from the last dot is ".png".
                String prefix = uriFilename.getLastPathSegment();
                String suffix = prefix.substring(prefix.lastIndexOf("."));
                // For wallpaper use, the base name is replaced while the extension is kept, so
                // "sunset.png" becomes "wallpaper.png", or "wallpaper1.png" if that name is taken.
                if (allowWallpaper) {
                    if (prefix == null || "".equals(prefix)) {
                        prefix = "wallpaper";
                        suffix = ".jpg";
                    } else {
                        suffix = prefix.substring(prefix.lastIndexOf("."));
                        prefix = "wallpaper";
                    }
                } else {
                    if (prefix == null || "".equals(prefix)) {
                        prefix = "image";
                        suffix = ".jpg";
                    }
                }

                // Before Froyo there is no public-directory API, so the Pictures path is built by
                // hand under the external storage root.
                File externalStorage = Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) : new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures");

                // File(parent, child) resolves the child under the parent even when it starts with
                // a separator.
                File folder = new File(externalStorage, File.separator + "Way To Success");

                if (!folder.exists()) {
                    // mkdirs also creates any missing parent directories.
                    folder.mkdirs();
                }

                filename = folder.getAbsolutePath();
                if (filename != null) {
                    filename = buildUniqueFileUri(filename, prefix, suffix);
                }
                if (filename != null) {
                    uriFilename = Uri.parse(filename);
                    if (uriFilename != null) {
                        outFile = new File(uriFilename.getPath());
                    }
                } else {
                    uriFilename = null;
                }
                if (outFile != null) {
                    try {
                        // openFd needs the asset to be stored uncompressed in the package;
                        // otherwise it throws an IOException, which lands in the catch below.
                        copyAssetToFile(getResources().getAssets().openFd(getPhotoPath(pos)), outFile);
                        // Indexing the new file makes it visible to gallery apps and lets
                        // getMediaStoreUri find its row.
                        sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uriFilename));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return uriFilename;
            } else {
                return null;
            }
        }
    }

    // Copies the asset to the file; streams are closed on success and on failure.
    private static void copyAssetToFile(AssetFileDescriptor input, File toFile) throws IOException {
        BufferedInputStream in = null;
        BufferedOutputStream out = null;
        // Holds whatever stopped the copy, or null after a complete copy.
        Throwable failure;
        try {
            byte[] buffer = new byte[8192];
            in = new BufferedInputStream(input.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(toFile));
            while (true) {
                int read = in.read(buffer);
                if (read == -1) {
                    break;
                }
                out.write(buffer, 0, read);
            }
            failure = null;
        } catch (IOException e) {
            e.printStackTrace();
            failure = e;
        } catch (Throwable th) {
            // Catching every Throwable lets the streams below be closed before any failure is
            // rethrown.
            failure = th;
        }
        // On success both streams are non-null. Closing the output flushes its buffer, so a write
        // error can still surface here.
        if (failure == null) {
            try {
                in.close();
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
            return;
        }
        // Either stream may still be null if opening failed, hence the checks.
        try {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
        // The original failure is rethrown unchanged. An IOException from closing, thrown above,
        // replaces it.
        throw rethrowUnchecked(failure);
    }


    /**
     * Looks up the image row whose _data column equals the file's absolute path. If a row is
     * found, the result is the images URI with its id appended, such as ".../media/42". If no row
     * is found but the file exists, a new row holding only the path is inserted. If the file is
     * missing, the result is null.
     */
    private static Uri getMediaStoreUri(Context context, File file) {
        Uri uri;
        String path = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{path}, null);
        if (cursor == null || !cursor.moveToFirst()) {
            if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put("_data", path);
                uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                uri = null;
            }
        } else {
            uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(cursor.getInt(cursor.getColumnIndex("_id"))));
        }
        // The cursor is closed on every path, including when the insert branch ran.
        if (cursor != null) cursor.close();
        return uri;
    }

    private static String buildUniqueFileUri(String folder, String prefix, String suffix) {
        String filename = prefix + suffix;
        File f = new File(folder, filename);
        int i = 0;
        while (f.exists()) {
            i++;
            filename = prefix + i + suffix;
            f = new File(folder, filename);
        }
        return "file://" + folder + File.separator + filename;
    }

    /**
     * The request code 2 must match the check in onRequestPermissionsResult. With the permission
     * already held the wallpaper is set at once.
     */
    private void requestWallpaperPermission() {
        permissionRequestCode = 2;
        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                showPermissionRationale(getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener() {
                    public final void onClick(DialogInterface dialog, int which) {
                        // One listener serves both dialog buttons; only BUTTON_POSITIVE goes on to
                        // request the permission.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            ActivityCompat.requestPermissions(Photogallery_1584696018_561ab106aa_Content.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, permissionRequestCode);
                        }
                    }
                });
                return;
            }
            // Same code as the field holds, so onRequestPermissionsResult handles the result
            // either way.
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 2);
        } else {
            // Acts on whichever page is visible at this moment.
            setWallpaper(pager.getCurrentItem());
        }
    }

    /**
     * Out-of-range indices are ignored, such as pos + 1 on the last page. instantiateItem returns
     * the fragment the manager already holds, or creates one, and also refreshes the adapter's
     * weak-reference map.
     */
    private void updateFragmentCaptions(int index, boolean visible, boolean animate) {
        if (index >= 0 && index < adapter.getCount()) {
            PhotoViewerFragment fragment = (PhotoViewerFragment)adapter.instantiateItem(pager, index);
            if (fragment != null) {
                fragment.updateCaptions(visible, animate);
            }
        }
    }

    /**
     * The same listener is given to the builder for both buttons, so the listener itself must
     * check which button fired.
     */
    private void showPermissionRationale(String message, DialogInterface.OnClickListener okClickListener) {
        new AlertDialog.Builder(this).b(message).a(okClickListener).b(okClickListener).a().show();
    }

    /**
     * Copies the asset into the app's private files directory under the current time in
     * milliseconds plus the original extension; for example, 12345 and "a.png" give "12345.png".
     * Returns null when sharing is off, the path is empty, or anything in the copy or URI step
     * throws.
     */
    private Intent createShareIntent(int index) {
        if (shareEnabled) {
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("image/*");
            String filename = getPhotoPath(index);
            if (filename != "") {
                String extension = filename.substring(filename.lastIndexOf("."));
                String name = String.valueOf(System.currentTimeMillis()) + extension;
                File shareFile = new File(getFilesDir(), name);
                // try-with-resources closes both streams before the intent is returned, so the
                // file is complete when another app reads it.
                try (InputStream inputStream = this.getAssets().open(filename);
                        FileOutputStream fileOutputStream = new FileOutputStream(shareFile)) {
                    int count = 0;
                    byte[] buffer = new byte[1024];

                    while((count= inputStream.read(buffer,0,1024))>0){
                        fileOutputStream.write(buffer,0,count);
                    }
                    // The authority is the package name plus ".provider" and must match the
                    // provider that serves these files.
                    Uri uri = FileProviderWrapper.getUriForFile(getApplicationContext(), getPackageName() + ".provider", shareFile);

                    // Without this grant, the receiving app could not open the content URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra("android.intent.extra.STREAM", uri);
                    return intent;
                } catch (Exception e) {
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * A null share intent passes through as null, and callers skip startActivity.
     */
    private Intent createShareChooser(int index) {
        if (shareEnabled) {
            Intent intent = createShareIntent(index);
            if (intent != null) {
                return Intent.createChooser(intent, getString(R.string.share_using));
            }
        }
        return null;
    }

    private String getPhotoPath(int index) {
        String[] photoFiles = getResources().getStringArray(R.array.Photogallery_1584696018_561ab106aa_photo_files);
        return (index < 0 || index >= photoFiles.length || photoFiles[index] == "") ? "" : "Photogallery_1584696018_561ab106aa" + "/" + "gallery_1" + "/" + photoFiles[index];
    }

    /**
     * The direct WallpaperManager path is used only before Gingerbread and when WallpaperSupport
     * does not prefer the chooser; every other case goes through setWallpaperViaChooser.
     */
    private void setWallpaper(int index) {
        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperSupport.isChooserPreferred()) {
                String photoPath = getPhotoPath(index);
                if (photoPath != "") {
                    try {
                        // Set before the write so that the WALLPAPER_CHANGED broadcast, which may
                        // arrive afterwards, finds it true.
                        wallpaperSetPending = true;
                        try (InputStream in = getResources().getAssets().open(photoPath)) {
                            WallpaperManager.getInstance(this).setStream(in);
                        }
                        getActivityTitleForAnalytics();
                        return;
                    } catch (IOException e) {
                        // Reset on failure so that a later unrelated change does not show the
                        // success toast.
                        wallpaperSetPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                return;
            }
            setWallpaperViaChooser(index);
        }
    }

    /**
     * Exports the photo to public storage so other apps can read it, resolves its media-store URI,
     * and offers an ATTACH_DATA chooser with read and write grants. If no activity can handle it,
     * the WallpaperSupport fallback is tried first, then a direct stream into WallpaperManager as
     * in setWallpaper.
     */
    private void setWallpaperViaChooser(int index) {
        if (wallpaperEnabled) {
            String photoPath = getPhotoPath(index);
            if (photoPath != "") {
                // wallpaperEnabled is true on this path, so the export is named "wallpaper" plus
                // the asset's extension.
                Uri exportedUri = exportPhoto(index, wallpaperEnabled);
                Uri mediaUri = getMediaStoreUri(this, new File(exportedUri.getPath()));
                // With no media-store URI, nothing is launched and no message is shown.
                if (mediaUri != null) {
                    Intent intent = new Intent("android.intent.action.ATTACH_DATA").setDataAndType(mediaUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    // NEW_TASK lets the chosen activity run in its own task.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();
                    try {
                        startActivity(chooser);
                        return;
                    } catch (ActivityNotFoundException e) {
                        if (WallpaperSupport.hasFallback()) {
                            WallpaperSupport.launchFallback(this);
                            return;
                        }
                        try {
                            photoPath = getPhotoPath(index);
                            if (photoPath != "") {
                                try {
                                    wallpaperSetPending = true;
                                    try (InputStream in = getResources().getAssets().open(photoPath)) {
                                        WallpaperManager.getInstance(this).setStream(in);
                                    }
                                    getActivityTitleForAnalytics();
                                } catch (IOException ioe) {
                                    wallpaperSetPending = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (NullPointerException e2) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Items are told apart by the group id given in onCreateContextMenu: 1 is wallpaper and 3 is
     * share. Group 2 is consumed with no action, and every other group goes to super.
     */
    public boolean onContextItemSelected(MenuItem item) {
        int pos = pager.getCurrentItem();
        if (pos == -1) {
            return super.onContextItemSelected(item);
        }
        switch (item.getGroupId()) {
            case 1:
                if (wallpaperEnabled) {
                    requestWallpaperPermission();
                }
                return true;
            case 2:
                return true;
            case 3:
                if (shareEnabled) {
                    Intent intent = createShareChooser(pos);
                    if (intent != null) {
                        startActivity(intent);
                    }
                }
                return true;
            default:
                return super.onContextItemSelected(item);
        }
    }

    /**
     * Loads the banner into the same container and with the same configuration as onCreate.
     */
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdLoader.loadBanner(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.CONTENT);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(R.string.Photogallery_1584696018_561ab106aa_activity_title);

        // A saved value takes priority over captionsDefault; a bundle without the key gives true.
        captionsVisible = savedInstanceState != null ? savedInstanceState.getBoolean("CaptionState", true) : captionsDefault;
        captionPrefs = PhotoSettings.load(this);
        IntentFilter filter = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
        // Paired with unregisterReceiver in onDestroy. Removing one side alone leaks the receiver
        // or makes the unregister call throw.
        registerReceiver(wallpaperChangeReceiver, filter);
        // The adapter must exist before setAdapter, and both must exist before any caption update
        // reaches them.
        adapter = new PagerAdapter(getSupportFragmentManager());
        pager = (PhotoViewPager) findViewById(R.id.pager);
        // The margin is 16dp in pixels, e.g. 32 px at density 2.0.
        pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, getResources().getDisplayMetrics()));
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(this);
        if (useIntentIndex) {
            Bundle extras = getIntent().getExtras();
            // A missing extra and a missing bundle both give -1, which leaves the pager on its
            // first page.
            int startIndex = extras != null ? extras.getInt("index_position", -1) : -1;
            if (startIndex != -1) {
                pager.setCurrentItem(startIndex, false);
            }
        }
        AdLoader.loadBanner(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.CONTENT);
    }

    /**
     * The group ids 1 and 3 used here are the ones onContextItemSelected switches on; every item
     * has id 0.
     */
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperEnabled) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    /**
     * Starts from the XML menu and removes the toggles that are disabled. The share item is added
     * in code with id R.id.share, so onOptionsItemSelected's share case catches it.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            if (!captionsDefault) {
                menu.removeItem(R.id.captions);
            }
            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        if (shareEnabled) {
            MenuItem menuItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (menuItem != null) {
                menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                if (menuItem != null) {
                    menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    menuItem.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Toggling captions animates the visible page only. Other live fragments from the weak map are
     * updated without animation. Fragments already collected pick up the new state when getItem
     * recreates them, because it reads captionsVisible.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.captions:
                captionsVisible = !captionsVisible;
                int pageIndex = pager.getCurrentItem();
                updateFragmentCaptions(pageIndex, captionsVisible, true);
                for (int i = 0; i < adapter.getCount(); i++) {
                    Fragment cached = null;
                    // An index never instantiated has no entry, and a destroyed page's reference
                    // is cleared; both give null and are skipped.
                    WeakReference<Fragment> reference = adapter.fragments.get(i);
                    if (reference != null) {
                        cached = reference.get();
                    }
                    PhotoViewerFragment fragment = (PhotoViewerFragment) cached;
                    if (!(i == pageIndex || fragment == null)) {
                        fragment.updateCaptions(captionsVisible, false);
                    }
                }
                break;
            case R.id.set_as_wallpaper:
                requestWallpaperPermission();
                break;
            case R.id.share:
                Intent intent = createShareChooser(pager.getCurrentItem());
                if (intent != null) {
                    startActivity(intent);
                }
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    public void onDestroy() {
        super.onDestroy();
        // Runs after super so the receiver stays registered for the whole life of the activity.
        unregisterReceiver(wallpaperChangeReceiver);
    }

    public void onPause() {
        super.onPause();
    }

    /**
     * Only code 2 is handled here. An empty result array, as when the request is cancelled, sets
     * nothing, and neither does a denial.
     */
    public void onRequestPermissionsResult(int permRequestCode, String[] permissions, int[] grantResults) {
        if (permRequestCode != 2) {
            super.onRequestPermissionsResult(permRequestCode, permissions, grantResults);
        } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            setWallpaper(pager.getCurrentItem());
        }
    }

    public void onStart() {
        super.onStart();
    }

    public void onStop() {
        super.onStop();
    }

    // Page scrolled: refresh captions of the current and the next page.
    @Override
    public void a(int pos, float posOffset) {
        // During a scroll the following page is partly visible, so its captions are refreshed too.
        updateFragmentCaptions(pos, captionsVisible, false);
        updateFragmentCaptions(pos + 1, captionsVisible, false);
    }

    // Page selected.
    @Override
    public void b(int pos) {
        pager.cachedPage = null;
        // The newly selected page gets the current caption state without animation.
        updateFragmentCaptions(pos, captionsVisible, false);
    }

    // Page scroll state changed.
    @Override
    public void a(int state) {
    }

    protected void setContentView() {
        setContentView(R.layout.photo_main);
    }

    /**
     * True only when the shared checker reports the "material" theme.
     */
    protected boolean isParentReachable() {
        return themeChecker.matchesTheme(this, "material");
    }



    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    /**
     * The parent class names come from the activity_000_classes string array.
     */
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    protected boolean isDetailActivity() {
        return true;
    }

    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1584696018_561ab106aa_activity_title);
    }

    /**
     * Reads the same key that onCreate read and onSaveInstanceState writes, before calling super.
     */
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    public void onResume() {
        super.onResume();
    }

    /**
     * Maps each unpinned detail style to its pinned counterpart and returns every other style
     * unchanged.
     */
    @Override
    protected int getDetailOverridesResId() {
        int originalValue = super.getDetailOverridesResId();
        if (originalValue == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            return R.style.DetailOverrides_PinnedWithBackgroundImage;
        }
        if (originalValue == R.style.DetailOverrides_UnpinnedNoImage) {
            return R.style.DetailOverrides_PinnedNoImage;
        }
        return originalValue;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    /**
     * Written under the key that onCreate and onRestoreInstanceState read back.
     */
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putBoolean("CaptionState", captionsVisible);
        }
    }

    /**
     * FragmentStatePagerAdapter destroys off-screen fragments and keeps only their saved state.
     * The map lets the activity reach fragments that are still alive without keeping them from
     * being collected.
     */
    public final class PagerAdapter extends FragmentStatePagerAdapter {
        Map<Integer, WeakReference<Fragment>> fragments = new HashMap<>();

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Builds the fragment from entry index of the three arrays. Because getCount uses only the
         * file array, the title and caption arrays must be at least as long. The caption state at
         * creation time is passed into the fragment.
         */
        public Fragment getItem(int index) {
            Resources res = getResources();
            if (res != null) {
                String[] photoFiles = res.getStringArray(R.array.Photogallery_1584696018_561ab106aa_photo_files);
                String[] photoTitles = res.getStringArray(R.array.Photogallery_1584696018_561ab106aa_photo_titles);
                String[] photoCaptions = res.getStringArray(R.array.Photogallery_1584696018_561ab106aa_photo_captions);
                if (!(photoFiles == null || photoTitles == null || photoCaptions == null)) {
                    return PhotoViewerFragment.newInstance("Photogallery_1584696018_561ab106aa" + "/" + "gallery_1" + "/" + photoFiles[index], photoTitles[index], photoCaptions[index], captionsVisible, captionPrefs);
                }
            }
            return null;
        }

        /**
         * Re-read from resources on each call; the page count is the length of the photo-file
         * array.
         */
        public int getCount() {
            return getResources().getStringArray(R.array.Photogallery_1584696018_561ab106aa_photo_files).length;
        }

        public Object instantiateItem(ViewGroup container, int index) {
            Object object = super.instantiateItem(container, index);
            if (object != null) {
                PhotoViewerFragment fragment = (PhotoViewerFragment) object;
                // Any older reference for this index is cleared before it is replaced.
                WeakReference<Fragment> oldFragmentWeakRef = fragments.get(index);
                if (oldFragmentWeakRef != null) {
                    oldFragmentWeakRef.clear();
                }
                fragments.put(index, new WeakReference<Fragment>(fragment));
            }
            return object;
        }

        /**
         * The reference is cleared but its map entry stays, so later lookups see null from get().
         */
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            WeakReference<Fragment> fragment = fragments.get(position);
            if (fragment != null) {
                fragment.clear();
            }
        }
    }
}
