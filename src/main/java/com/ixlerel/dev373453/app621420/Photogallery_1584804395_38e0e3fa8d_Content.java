/*
 * Shows the bundled asset photos in a swipeable pager, with option and context menu actions that
 * toggle captions, share the current photo or set it as wallpaper. The adapter builds one
 * PhotoViewerFragment per entry of the photo_files array, handing each the shared captionsVisible
 * flag and PhotoSettings, and keeps a weak reference per position so a caption toggle can reach
 * fragments that are still alive. Sharing copies the asset into app-private storage and sends it
 * as a provider URI. Setting a wallpaper first checks WRITE_EXTERNAL_STORAGE, then either streams
 * the asset to WallpaperManager or exports it to public Pictures storage, resolves a MediaStore
 * URI and opens an ATTACH_DATA chooser. The WALLPAPER_CHANGED receiver registered in onCreate and
 * unregistered in onDestroy shows a success toast only while wallpaperPending is set.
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

/**
 * Activity for displaying an image
 */
public class Photogallery_1584804395_38e0e3fa8d_Content
        extends AndromoActivity
        implements ViewPager.OnPageChangeListener {

    /**
     * Static, so every instance shares one checker; it is read only by isParentReachable to test
     * for the "material" theme.
     */
    private static final ThemeChecker themeChecker = new ThemeChecker();

    // Request code for WRITE_EXTERNAL_STORAGE.
    private int permissionRequestCode;

    int pendingIndex = -1;

    // Whether to open the index passed in the intent extras
    private boolean applyIntentIndex = true;

    // The ViewPager containing the photos
    PhotoViewPager viewPager;

    // The Adapter providing Fragments for the photos
    PhotoPagerAdapter pagerAdapter;

    // Whether setting a wallpaper is supported
    private boolean wallpaperSupported = !DeviceCapabilities.isWallpaperRestricted();

    // Whether sharing is enabled
    private boolean shareEnabled = true;

    // Whether we're allowing Captions at all
    private boolean captionsEnabledDefault = true;

    // The BroadcastReceiver used for picking up WALLPAPER_CHANGED intents
    private final BroadcastReceiver wallpaperChangedReceiver = new WallpaperSetReceiver();

    // Whether this activity has requested a wallpaper change
    private boolean wallpaperPending = false;

    // Whether Captions are currently visible
    private boolean captionsVisible = captionsEnabledDefault;

    /**
     * Stays null until onCreate loads it, and every fragment that getItem creates receives this
     * same instance.
     */
    private PhotoSettings photoSettings = null;

    /**
     * Receives every wallpaper-change broadcast, including ones this activity did not cause. It
     * toasts only while wallpaperPending is true, then clears the flag so a later change from
     * elsewhere stays silent.
     */
    final class WallpaperSetReceiver extends BroadcastReceiver {
        @Override public final void onReceive(Context c, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(c, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG)
                        .show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * FragmentStatePagerAdapter destroys fragments that scroll out of range and recreates them
     * later. fragmentRefs maps each position to a weak reference to the last fragment instantiated
     * there, so the caption toggle can reach it without keeping it alive.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * The count is read again from resources on every call. getItem indexes the titles and
         * captions arrays with the same position, so each must have at least as many entries as
         * photo_files.
         */
        @Override public final int getCount() {
            // return the number of photos
            return getResources().getStringArray(R.array.Photogallery_1584804395_38e0e3fa8d_photo_files).length;
        }

        @Override public final Fragment getItem(int position) {
            // create a new instance of an image
            final Resources r = getResources();
            if (r != null) {
                final String[] photoPaths = r.getStringArray(R.array.Photogallery_1584804395_38e0e3fa8d_photo_files);
                final String[] photoTitles = r.getStringArray(R.array.Photogallery_1584804395_38e0e3fa8d_photo_titles);
                final String[] photoCaptions = r.getStringArray(R.array.Photogallery_1584804395_38e0e3fa8d_photo_captions);
                if (photoPaths != null && photoTitles != null && photoCaptions != null) {
                    // The folder prefix is the same one getPhotoAssetPath adds, so sharing and
                    // wallpaper read the same asset file that the page shows.
                    return PhotoViewerFragment.newInstance(
                            "Photogallery_1584804395_38e0e3fa8d/gallery_5/" + photoPaths[position],
                            photoTitles[position],
                            photoCaptions[position],
                            captionsVisible,
                            photoSettings);
                }
            }
            // Reached only when resources or one of the arrays is unavailable.
            return null;
        }

        /**
         * super returns the fragment the FragmentManager already holds for this position, or
         * creates one through getItem. refreshFragment also calls this method to fetch a page, so
         * that path refreshes fragmentRefs too.
         */
        @Override public final Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            if (item != null) {
                // The cast holds because getItem only ever creates PhotoViewerFragment instances.
                PhotoViewerFragment fragment = (PhotoViewerFragment) item;
                WeakReference<Fragment> ref = fragmentRefs.get(position);
                // The previous reference for this position is cleared before it is replaced, so an
                // older fragment is not reachable through the map.
                if (ref != null) ref.clear();
                fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
            }
            return item;
        }

        /**
         * The map entry stays after destruction, but its reference is cleared. The caption loop in
         * onOptionsItemSelected then gets null from ref.get() and skips that position.
         */
        @Override public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            WeakReference<Fragment> ref = fragmentRefs.get(position);
            if (ref != null) {
                ref.clear();
            }
        }
    }

    /**
     * Refreshes both the page at position and the one after it without animation. On the last
     * page, position + 1 equals getCount() and refreshFragment ignores it; for example, with 5
     * photos and position 4, index 5 fails the bound check.
     */
    @Override public final void a(int position, float offset) {
        // When scrolling (between) two images
        refreshFragment(position, captionsVisible, false);
        refreshFragment(position + 1, captionsVisible, false);
    }

    /**
     * Clears the pager's cachedPage before updating the newly chosen page.
     */
    @Override public final void b(int position) {
        // When a new page is selected
        viewPager.cachedPage = null;
        refreshFragment(position, captionsVisible, false);
    }

    @Override public final void a(int state) {}

    /**
     * Maps each unpinned detail style to its pinned counterpart, for example UnpinnedNoImage to
     * PinnedNoImage. Any other style id passes through unchanged.
     */
    @Override protected int getDetailOverridesResId() {
        int resId = super.getDetailOverridesResId();
        if (resId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            resId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (resId == R.style.DetailOverrides_UnpinnedNoImage) {
            resId = R.style.DetailOverrides_PinnedNoImage;
        }
        return resId;
    }

    @Override public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1584804395_38e0e3fa8d_activity_title);
    }

    @Override protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override protected boolean isParentReachable() {
        // The parent screen counts as reachable only when the current theme matches "material".
        return themeChecker.matchesTheme(this, "material");
    }

    @Override protected void setContentView() {
        setContentView(R.layout.photo_main);
    }

    @Override protected boolean isToolbarEnabled() {
        return true;
    }

    @Override protected boolean isDetailActivity() {
        return true;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The steps below run in a set order: caption state and settings first, then the receiver,
        // then the adapter and pager, then the initial page, then the banner.
        setToolbarTitle(R.string.Photogallery_1584804395_38e0e3fa8d_activity_title);
        // restore by way of onCreate
        captionsVisible = savedInstanceState != null ?
                savedInstanceState.getBoolean("CaptionState", true) :
                captionsEnabledDefault;
        // Must be assigned before the adapter is set below, since getItem passes photoSettings into
        // every fragment it creates.
        photoSettings = PhotoSettings.load(this);
        // Register for Wallpaper change receiver
        final IntentFilter wallpaperChangedFilter =
                new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // From here until onDestroy unregisters it, any wallpaper change reaches
        // WallpaperSetReceiver.
        registerReceiver(wallpaperChangedReceiver, wallpaperChangedFilter);

        // Gather resources and prep for showing a pager
        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        // The cast requires photo_main to hold a PhotoViewPager with the id pager.
        viewPager = (PhotoViewPager) findViewById(R.id.pager);
        // Apply specified margin
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        // The 16 dp gap between pages is converted to pixels for this screen. For example, a
        // density of 2.0 gives 32 px.
        viewPager.setPageMargin(margin);
        // The adapter is attached before setCurrentItem so that the requested index has pages to
        // select.
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        // Go to the specified index
        int initialIndex = -1;
        // The index comes from the "index_position" extra. When the extras or the key are missing
        // it stays -1, and the pager is left on whatever page it already shows.
        if (applyIntentIndex) {
            // Act on incoming intent
            Intent i = getIntent();
            Bundle extras = i.getExtras();
            if (extras != null) {
                initialIndex = extras.getInt("index_position", -1);
            }
        }
        if (initialIndex != -1) {
            // false jumps straight to the page instead of scrolling through every page in between.
            viewPager.setCurrentItem(initialIndex, false);
        }

        // The banner goes into contentAdLayout with the CONTENT ad config; onDelayedAdLoad repeats
        // this same call.
        AdLoader.loadBanner(this,
                (LinearLayout) this.findViewById(R.id.contentAdLayout),
                AdConfig.CONTENT);
    }

    /**
     * When the base class triggers a delayed ad load, the banner request is made again with the
     * same layout and config.
     */
    @Override public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdLoader.loadBanner(this,
                (LinearLayout) this.findViewById(R.id.contentAdLayout),
                AdConfig.CONTENT);
    }

    /**
     * Reads the same "CaptionState" key that onSaveInstanceState writes, falling back to true, and
     * does so before super restores the views.
     */
    @Override protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Updates the caption visibility of the fragment at the given index
     *
     * @param captionsVisible Whether the Captions TextView should be visible
     */
    private void refreshFragment(int fragmentIndex,
                                 boolean captionsVisible,
                                 boolean animate) {
        // Indices outside 0 to getCount() - 1 are ignored silently, which covers position + 1 past
        // the last page.
        if (fragmentIndex >= 0 && fragmentIndex < pagerAdapter.getCount()) {
            PhotoViewerFragment photoFragment =
                    (PhotoViewerFragment) pagerAdapter.instantiateItem(viewPager, fragmentIndex);
            if (photoFragment != null) {
                photoFragment.updateCaptions(captionsVisible, animate);
            }
        }
    }

    /**
     * Creates an exported version of the image identified by the passed index
     *
     * @param position the index of the image to export
     * @param isWallpaper whether the caller refers to a wallpaper image
     * @return a Uri to an exported version of the image
     */
    private Uri exportPhotoToStorage(int position, boolean isWallpaper) {
        String assetName = getPhotoAssetPath(position);
        if (assetName != "") {
            Uri imageUri = Uri.parse(assetName);
            if (imageUri != null) {
                String lastSegment = imageUri.getLastPathSegment();
                // The extension keeps its dot and runs from the last '.' to the end, for example
                // ".png" from "sunset.png".
                String extension = lastSegment.substring(lastSegment.lastIndexOf("."));
                String filename;
                // Wallpaper exports all use the base name "wallpaper" plus the asset's extension,
                // so repeated exports become wallpaper.png, wallpaper1.png, wallpaper2.png through
                // buildUniqueFileUri.
                if (isWallpaper) {
                    if (lastSegment == null || "".equals(lastSegment)) {
                        filename = "wallpaper";
                        extension = ".jpg";
                    } else {
                        extension = lastSegment.substring(lastSegment.lastIndexOf("."));
                        filename = "wallpaper";
                    }
                } else {
                    if (lastSegment == null || "".equals(lastSegment)) {
                        filename = "image";
                        extension = ".jpg";
                    } else {
                        filename = lastSegment;
                    }
                }
                File directory;
                // Both branches point at the same Pictures/<subfolder> location: the newer API
                // asks for the public Pictures directory, and the older branch builds the path by
                // hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    directory = new File(
                            Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_PICTURES),
                            File.separator + "Way To Success");
                } else {
                    directory = new File(Environment.getExternalStorageDirectory()
                            + File.separator + "Pictures" + File.separator + "Way To Success");
                }
                if (!directory.exists()) {
                    // The first export creates the folder along with any missing parents.
                    directory.mkdirs();
                }
                String directoryPath = directory.getAbsolutePath();
                String newFileUri = null;
                if (directoryPath != null) {
                    newFileUri = buildUniqueFileUri(directoryPath, filename, extension);
                }
                Uri shareUri = newFileUri != null ? Uri.parse(newFileUri) : null;
                File file = shareUri != null ? new File(shareUri.getPath()) : null;
                if (file != null) {
                    AssetFileDescriptor fd = null;
                    try {
                        // openFd throws an IOException for assets that are stored compressed in
                        // the package, which lands in the catch below.
                        fd = getResources().getAssets().openFd(assetName);
                        copyAssetToFile(fd, file);
                        // Notify MediaScanner...
                        Intent mediaScanIntent = new
                                Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        // The media scan broadcast makes the new file visible to gallery apps and
                        // to the MediaStore lookup in findOrInsertMediaUri.
                        mediaScanIntent.setData(shareUri);
                        sendBroadcast(mediaScanIntent);
                    } catch (IOException ioe) {
                        // Copy failures are only logged here, and the URI computed above is still
                        // returned.
                        ioe.printStackTrace();
                    }
                }
                return shareUri;
            }
        }
        return null;
    }

    /**
     * Write/copy the asset to the specified output file
     *
     * @param afd asset file descriptor
     * @param outputFile output file in filesystem
     */
    private static void copyAssetToFile(AssetFileDescriptor afd, File outputFile) throws IOException {
        // Copies the asset in 8 KiB chunks until read returns -1. The finally block closes the
        // input and then the output, and closing the output flushes any bytes still buffered.
        // Every IOException is logged and rethrown to the caller.
        BufferedOutputStream bos = null;
        BufferedInputStream bis = null;
        try {
            byte[] buffer = new byte[8 * 1024];
            int count = 0;
            bis = new BufferedInputStream(afd.createInputStream());
            bos = new BufferedOutputStream(new FileOutputStream(outputFile));
            while ((count = bis.read(buffer)) != -1) {
                bos.write(buffer, 0, count);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (bis != null) {
                    bis.close();
                }
                if (bos != null) {
                    bos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Builds a 'file://' URI given the parameters
     *
     * @param directory Directory the file is housed in
     * @param filename Filename (without extension) for inclusion in file
     * @param extension Filename extension
     * @return A unique file URI
     */
    private static String buildUniqueFileUri(String directory, String filename, String extension) {
        String full = filename + extension;
        File file = new File(directory, full);
        int uniqueifier = 0;
        while (file.exists()) {
            uniqueifier++;
            full = filename + uniqueifier + extension;
            file = new File(directory, full);
        }
        return "file://" + directory + File.separator + full;
    }

    /**
     * Shares an image through an intent
     *
     * @param position index position of image to share
     */
    private Intent createShareChooser(int position) {
        // Returns null when sharing is off or createShareIntent failed, and both menu handlers
        // skip startActivity in that case.
        if (shareEnabled) {
            Intent shareIntent = createShareIntent(position);
            if (shareIntent != null) {
                return Intent.createChooser(
                        shareIntent,
                        getString(R.string.share_using));
            }
        }
        return null;
    }

    /**
     * Creates a share intent for the image at the given position
     *
     * @param position index position of image to share
     */
    private Intent createShareIntent(int position) {
        if (shareEnabled) {
            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            String assetName = getPhotoAssetPath(position);
            if (assetName != "") {
                // The copy is named from the current time in milliseconds plus the asset's
                // extension, for example 1234.jpg for millis 1234 and a .jpg asset. Shares made in
                // different milliseconds therefore do not overwrite each other.
                String extension = assetName.substring(assetName.lastIndexOf("."));
                String fileName = (System.currentTimeMillis()) + extension;
                File outFile = new File(getFilesDir(), fileName);
                // try-with-resources closes both streams whether the copy succeeds or throws.
                try (InputStream is = getAssets().open(assetName);
                        FileOutputStream fos = new FileOutputStream(outFile)) {
                    int size = 0;
                    byte[] buffer = new byte[1024];
                    while ((size = is.read(buffer, 0, 1024)) > 0) {
                        fos.write(buffer, 0, size);
                    }
                    // The private copy is turned into a content URI under the package name plus
                    // ".provider" authority. The read-grant flag lets the receiving app open that
                    // URI.
                    Uri imageUri = FileProviderWrapper.getUriForFile(
                            getApplicationContext(),
                            getPackageName() + ".provider",
                            outFile);
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                    return shareIntent;
                } catch (Exception e) {
                    return null;
                }
            }
        }
        return null;
    }

    @Override public void onStart() {
        super.onStart();
    }

    @Override public void onResume() {
        super.onResume();
    }

    @Override public void onPause() {
        super.onPause();
    }

    @Override public void onStop() {
        super.onStop();
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // This unregister pairs with the registerReceiver call in onCreate.
        unregisterReceiver(wallpaperChangedReceiver);
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // The saved flag is read back by both onCreate and onRestoreInstanceState.
            outState.putBoolean("CaptionState", captionsVisible);
        }
    }

    /**
     * The captions item is removed when captionsEnabledDefault is false, and the wallpaper item
     * when DeviceCapabilities reports a restriction. Share is added in code rather than from the
     * menu resource and is always shown in the action bar with its icon.
     */
    @Override public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        // Remove the menu items that aren't applicable
        if (menu != null) {
            if (!captionsEnabledDefault) {
                menu.removeItem(R.id.captions);
            }
            if (!wallpaperSupported) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        if (shareEnabled) {
            MenuItem item = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
            if (item != null) {
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                if (item != null) {
                    item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    item.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        // The wallpaper action always goes through the storage permission check before anything is
        // written.
        if (i == R.id.set_as_wallpaper) {
            setWallpaperWithPermission();
            return true;
        } else if (i == R.id.share) {
            // Shares the page the pager currently shows.
            Intent chooser = createShareChooser(viewPager.getCurrentItem());
            if (chooser != null) {
                startActivity(chooser);
            }
            return true;
        } else if (i == R.id.captions) {
            // The current page switches with animation, and every other fragment still
            // reachable through fragmentRefs is updated as well. Pages created later pick up the
            // state from captionsVisible in getItem.
            captionsVisible = !captionsVisible;
            final int index = viewPager.getCurrentItem();
            refreshFragment(index, captionsVisible, true);
            for (int x = 0; x < pagerAdapter.getCount(); x++) {
                WeakReference<Fragment> ref = pagerAdapter.fragmentRefs.get(x);
                PhotoViewerFragment f = ref != null ? (PhotoViewerFragment) ref.get() : null;
                if (x != index && f != null) f.updateCaptions(captionsVisible, false);
            }
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Build the context menu
        super.onCreateContextMenu(menu, v, menuInfo);
        // Entries are told apart by group id: 1 for wallpaper and 3 for share, each with item id
        // 0. onContextItemSelected dispatches on the group, not the item id.
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperSupported) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override public boolean onContextItemSelected(MenuItem item) {
        // Handle item selection
        final int i = viewPager.getCurrentItem();
        if (i != -1) {
            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperSupported) {
                        setWallpaperWithPermission();
                    }
                    break;
                // No entry is added with group 2, but it is still consumed without any action.
                // Unknown groups are passed to super.
                case 2:
                    break;
                case 3:
                    if (shareEnabled) {
                        final Intent shareIntent = createShareChooser(i);
                        if (shareIntent != null) {
                            startActivity(shareIntent);
                        }
                    }
                    break;
                default:
                    return super.onContextItemSelected(item);
            }
            return true;
        }
        return super.onContextItemSelected(item);
    }


    @Override public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * When the permission is already granted, the wallpaper is applied straight away. Otherwise a
     * request is made with code 2, after a rationale dialog if the system asks for one, and
     * onRequestPermissionsResult finishes the job.
     */
    private void setWallpaperWithPermission() {
        permissionRequestCode = 2;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            // In the rationale path, the request is sent only when the user presses the positive
            // button.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                String message = getString(R.string.file_save_permission_request);
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            ActivityCompat.requestPermissions(Photogallery_1584804395_38e0e3fa8d_Content.this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    permissionRequestCode);
                        }
                    }
                };
                showPermissionRationale(message, listener);
            } else {
                // Request code 2 is the value that onRequestPermissionsResult handles.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        2);
            }
        } else {
            applyWallpaper(viewPager.getCurrentItem());
        }
    }

    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {

            case 2:
                // The wallpaper is applied only when the first result is a grant, using whichever
                // page is current at callback time. A denied or empty result does nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    applyWallpaper(viewPager.getCurrentItem());
                }
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * The same listener is attached twice. It acts only on BUTTON_POSITIVE, so any other button
     * just closes the dialog.
     */
    private void showPermissionRationale(String message, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(this)
                .b(message)
                .a(listener)
                .b(listener)
                .a()
                .show();
    }

    /**
     * Gets the asset path of a photo
     *
     * @param index index position of the photo
     * @return the asset path, or an empty string if there is none
     */
    private String getPhotoAssetPath(int index) {
        // The result is an empty string for an index outside the array, for example index 7 when
        // there are 5 files. Callers test for that before opening the asset.
        String assetName = "";
        final String[] photoFiles = getResources().getStringArray(R.array.Photogallery_1584804395_38e0e3fa8d_photo_files);
        if (index >= 0 && index < photoFiles.length && photoFiles[index] != "") {
            assetName = "Photogallery_1584804395_38e0e3fa8d/gallery_5/" + photoFiles[index];
        }
        return assetName;
    }

    /**
     * Sets a photo as a wallpaper
     *
     * @param index The index of the photo to set as wallpaper
     */
    private void applyWallpaper(int index) {
        // only perform this operation if required
        if (wallpaperSupported) {
            // The direct WallpaperManager path is used only below GINGERBREAD when
            // WallpaperSupport does not prefer a chooser. Every other case goes through
            // setAsWallpaperViaIntent.
            boolean legacyWallpaperHandler = false;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperSupport.isChooserPreferred()) {
                legacyWallpaperHandler = true;
            }
            CharSequence assetName = getPhotoAssetPath(index);
            if (!legacyWallpaperHandler) {
                setAsWallpaperViaIntent(index);
            } else if (assetName != "") {
                try {
                    // The flag is set before setStream so that the WALLPAPER_CHANGED broadcast
                    // this triggers shows the success toast. It is reset on failure so a later
                    // unrelated change shows nothing.
                    wallpaperPending = true;
                    try (InputStream inputStream = getResources().getAssets().open(assetName.toString())) {
                        WallpaperManager.getInstance(this).setStream(inputStream);
                    }
                    getActivityTitleForAnalytics();
                } catch (IOException e) {
                    wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    return;
                }
            }
        }
    }

    /**
     * Sets a photo as a wallpaper via Intent
     *
     * @param index The index of the photo to set as wallpaper
     */
    private void setAsWallpaperViaIntent(int index) {
        // Runs in three stages: export the asset to public storage, map the file to a MediaStore
        // content URI, then offer that URI to any app that handles ATTACH_DATA through a chooser.
        if (wallpaperSupported) {
            CharSequence assetName = getPhotoAssetPath(index);
            if (assetName != "") {
                // wallpaperSupported is true inside this branch, so the export always uses the
                // "wallpaper" base name.
                Uri imageUri = exportPhotoToStorage(index, wallpaperSupported);
                imageUri = findOrInsertMediaUri(this, new File(imageUri.getPath()));
                // When neither the MediaStore lookup nor the insert gives a URI, nothing is
                // launched.
                if (imageUri != null) {
                    // use an Intent to set as wallpaper
                    Intent attachIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                    attachIntent.setDataAndType(imageUri, "image/*");
                    attachIntent.putExtra("mimeType", "image/*");
                    attachIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    String title = getString(R.string.set_as_chooser_title);
                    Intent chooserIntent = Intent.createChooser(attachIntent, title);
                    // The chooser starts in a new task.
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();
                    try {
                        startActivity(chooserIntent);
                    } catch (ActivityNotFoundException e) {
                        // Hand over to the alternative wallpaper handler if there is one
                        final boolean hasAlternative = WallpaperSupport.hasFallback();
                        // When no activity can handle the chooser, the WallpaperSupport fallback
                        // is tried first. Only when there is none is the asset streamed straight
                        // into WallpaperManager, with the same pending-flag handling as
                        // applyWallpaper.
                        if (hasAlternative) {
                            WallpaperSupport.launchFallback(this);
                        } else {
                            // fall back to try the WallpaperManager
                            try {
                                if (assetName != "") {
                                    try {
                                        wallpaperPending = true;
                                        try (InputStream inputStream =
                                                getResources().getAssets().open(assetName.toString())) {
                                            WallpaperManager.getInstance(this).setStream(inputStream);
                                        }
                                        getActivityTitleForAnalytics();
                                    } catch (IOException e2) {
                                        wallpaperPending = false;
                                        Toast.makeText(this,
                                                R.string.failed_to_set_wallpaper,
                                                Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException e2) {
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Find a media store URI for the given image, or create a media store item.
     *
     * @param context Any context
     * @param imageFile    A File pointing to the image location.
     * @return A Uri, most likely of the form content://media/..., or null if the
     * file isn't in the media store and doesn't exist.
     */
    private static Uri findOrInsertMediaUri(Context context, File imageFile) {
        // Looks for an existing MediaStore image row whose DATA column equals the file's absolute
        // path. For example, a match with _ID 42 returns EXTERNAL_CONTENT_URI/42. With no match,
        // it inserts a new row only if the file exists, and otherwise returns null.
        final String absolutePath = imageFile.getAbsolutePath();
        Cursor c = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{ MediaStore.Images.Media._ID },
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{ absolutePath }, null);
        if (c != null && c.moveToFirst()) {
            int mediaId = c.getInt(c.getColumnIndex(MediaStore.Images.Media._ID));
            c.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(mediaId));
        }
        // The cursor is closed on both the match and no-match paths before any insert is
        // attempted.
        if (c != null) c.close();
        if (imageFile.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, absolutePath);
            return context.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        return null;
    }
}
