/*
 * A full-screen viewer that pages through photos bundled as assets and lets the user toggle
 * captions, share a photo or set it as wallpaper. The file names come from one string-array
 * resource, and titles and captions come from two parallel arrays. The pager adapter builds one
 * viewer fragment per position and keeps weak references to them, so the shared caption flag can
 * be pushed to every live page from page callbacks and the options menu. Sharing copies the asset
 * into app-private storage and exposes it through a file provider. Setting a wallpaper first asks
 * for storage write permission, then either offers a "set as" chooser on a copy saved under
 * Pictures or writes the asset straight to WallpaperManager, with a broadcast receiver confirming
 * direct writes.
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
import android.content.res.AssetManager;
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
import android.view.MenuInflater;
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

public class Photogallery_1584740827_40e94e14bc_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {

    /**
     * Static, so one checker is shared by every instance of this activity; it is read only by
     * isParentReachable.
     */
    private static AndromoActivity.ThemeChecker themeHelper = new AndromoActivity.ThemeChecker();

    private boolean openAtIndex = true;
    /**
     * Evaluated once per instance when it is constructed; it gates the wallpaper context-menu
     * entry, the wallpaper options item and both wallpaper paths.
     */
    private boolean wallpaperEnabled = !DeviceCapabilities.isWallpaperRestricted();
    private boolean shareEnabled = true;
    /**
     * Besides seeding captionsVisible, a false value removes the captions toggle from the options
     * menu.
     */
    private boolean captionsDefault = true;

    int currentPosition = -1;
    /**
     * Caption visibility for every page, saved and restored under the key "CaptionState" and
     * handed to each fragment when getItem creates it.
     */
    private boolean captionsVisible = captionsDefault;
    private PhotoSettings captionPrefs = null;
    PhotoViewPager viewPager;
    /**
     * Set to 2 before a rationale dialog asks for permission; onRequestPermissionsResult only acts
     * on request code 2.
     */
    private int permissionRequestCode;
    PhotoPagerAdapter pagerAdapter;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
    /**
     * True only between the start of a direct WallpaperManager write and either its failure or the
     * next wallpaper-changed broadcast, so the success toast appears only for wallpapers this
     * activity set.
     */
    private boolean wallpaperPending = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Photogallery_1584740827_40e94e14bc_activity_title);
        // A restored bundle without the key yields true, while a fresh start uses captionsDefault.
        captionsVisible = savedInstanceState != null ? savedInstanceState.getBoolean("CaptionState", true) : captionsDefault;
        captionPrefs = PhotoSettings.load(this);
        // The receiver stays registered for the whole life of the activity and is unregistered in
        // onDestroy, which must stay paired with this call.
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, intentFilter);
        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        viewPager = (PhotoViewPager) findViewById(R.id.pager);
        // Converts 16 dp into pixels for the gap between pages; at a density of 2.0 that gives a
        // margin of 32 px.
        int pixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, getResources().getDisplayMetrics());
        viewPager.setPageMargin(pixels);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        if(openAtIndex) {
            Bundle extras = getIntent().getExtras();
            // The caller may pass a start page as the "index_position" extra; -1 stands for "not
            // given", and the pager then stays on page 0.
            int startPosition = extras != null ? extras.getInt("index_position", -1) : -1;
            if(startPosition != -1) {
                viewPager.setCurrentItem(startPosition, false);
            }
        }
        LinearLayout contentAdLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdLoader.loadBanner(this, contentAdLayout, AdConfig.CONTENT);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedState) {
        if(savedState != null) {
            // Reads the same key and the same true default as onCreate, so the flag matches
            // whichever callback restores it.
            captionsVisible = savedState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(outState != null) {
            outState.putBoolean("CaptionState", captionsVisible);
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Each action is told apart by its group id (1 for wallpaper, 3 for share) and not by its
        // item id, which is 0 for both; onContextItemSelected switches on the group.
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if(wallpaperEnabled) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if(shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        Intent intent;
        // The action always applies to the page currently shown, not to the view that opened the
        // menu.
        int position = viewPager.getCurrentItem();
        if(position == -1) {
            return super.onContextItemSelected(item);
        }
        switch(item.getGroupId()) {
            case 1:
                if(wallpaperEnabled) {
                    requestPermissionAndSetWallpaper();
                }
                return true;
            // No item in group 2 is added in onCreateContextMenu; if one were, it would be
            // consumed with no action.
            case 2:
                return true;
            case 3:
                if(shareEnabled) {
                    intent = createShareChooser(position);
                    if(intent != null) {
                        startActivity(intent);
                    }
                }
                return true;
        }
        return super.onContextItemSelected(item);
    }

    private Uri saveToPictures(int position, boolean forWallpaper) {
        Uri resultUri=null;
        String photoFilePath = getPhotoPath(position);
        if(photoFilePath!="") {
            Uri photoUri = Uri.parse(photoFilePath);
            if(photoUri!=null) {
                String fileName = photoUri.getLastPathSegment();
                String fileExt = fileName.substring(fileName.lastIndexOf("."));
                if(forWallpaper) {
                    if(fileName==null || "".equals(fileName)) {
                        fileName="wallpaper";
                        fileExt=".jpg";
                    } else {
                        fileExt = fileName.substring(fileName.lastIndexOf("."));
                        fileName="wallpaper";
                    }
                } else if(fileName==null || "".equals(fileName)) {
                    fileName="image";
                    fileExt=".jpg";
                }
                File picturesDir = null;
                // The public-directory API used here exists only from Froyo onwards; older systems
                // get the same path built by hand from the storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    picturesDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Way To Success");
                } else {
                    picturesDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Way To Success");
                }
                if (!picturesDir.exists()) {
                    picturesDir.mkdirs();
                }
                String dirPath = picturesDir.getAbsolutePath();
                if (dirPath != null)
                    dirPath = buildUniqueFileUri(dirPath, fileName, fileExt);
                if (dirPath != null) {
                    resultUri = Uri.parse(dirPath);
                }

                File thisFile = null;
                if (resultUri != null) {
                    thisFile = new File(resultUri.getPath());
                }
                if (thisFile != null) {
                    try {
                        // openFd works only for assets stored uncompressed in the package; for
                        // others it throws IOException, which is caught below.
                        AssetFileDescriptor afd = getResources().getAssets().openFd(photoFilePath);
                        copyAssetFile(afd, thisFile);
                        // The media-scan broadcast makes the new file visible to gallery apps and
                        // lets queryOrInsertMediaUri find its row later.
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, resultUri);
                        sendBroadcast(mediaScanIntent);
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
        return resultUri;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        switch (item.getItemId()) {
            case R.id.share:
                intent = createShareChooser(viewPager.getCurrentItem());
                if (intent != null) {
                    startActivity(intent);
                }
                return true;
            case R.id.captions:
                // Flips the shared flag first, so fragments built later by getItem also get the
                // new value.
                captionsVisible = !captionsVisible;
                int selected = viewPager.getCurrentItem();
                // Only the visible page animates its caption change; the loop below updates the
                // other cached pages without animation.
                updateFragmentAt(selected, captionsVisible, true);
                for (int i = 0; i < pagerAdapter.getCount(); ++i) {
                    // Pages whose fragment has been collected or destroyed give a null reference
                    // and are skipped; they take up the flag again when they are rebuilt.
                    WeakReference<Fragment> reference = pagerAdapter.fragmentCache.get(i);
                    PhotoViewerFragment f = reference == null ? null : (PhotoViewerFragment) reference.get();
                    if ((i != selected) && (f != null)) {
                        f.updateCaptions(captionsVisible, false);
                    }
                }
                return true;
            case R.id.set_as_wallpaper:
                requestPermissionAndSetWallpaper();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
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
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1584740827_40e94e14bc_activity_title);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void a(int position, float positionOffset) {
        // Refreshes the captions of the page at position and of the next one, neither animated. On
        // the last page position + 1 is out of range, and updateFragmentAt simply ignores it.
        updateFragmentAt(position, captionsVisible, false);
        updateFragmentAt(position + 1, captionsVisible, false);
    }

    @Override
    public final void b(int position) {
        // Drops the pager's cachedPage reference before the page at position gets its captions
        // refreshed.
        viewPager.cachedPage=null;
        updateFragmentAt(position, captionsVisible, false);
    }

    @Override
    public final void a(int state) {}

    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Keyed by page position; weak references let the adapter's own removal of fragments free
         * them instead of this map keeping them alive.
         */
        Map<Integer, WeakReference<Fragment>> fragmentCache = new HashMap<Integer, WeakReference<Fragment>>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // Only the reference is cleared and the map entry stays, so later lookups get a
            // reference whose get() returns null.
            WeakReference<Fragment> weakReference = fragmentCache.get(position);
            if (weakReference != null) {
                weakReference.clear();
            }
        }

        @Override public final Object instantiateItem(ViewGroup container, int position) {
            // super returns the fragment the adapter already holds for this position or builds one
            // through getItem; either way the cache entry is replaced so it points to the current
            // instance.
            Object object = super.instantiateItem(container, position);
            if (object != null) {
                PhotoViewerFragment fragment = (PhotoViewerFragment) object;
                WeakReference<Fragment> weakReference = fragmentCache.get(position);
                if (weakReference != null) {
                    weakReference.clear();
                }
                weakReference = new WeakReference<Fragment>(fragment);
                fragmentCache.put(position, weakReference);
            }
            return object;
        }

        @Override
        public final Fragment getItem(int position) {
            PhotoViewerFragment fragment = null;
            String filePrefix = "Photogallery_1584740827_40e94e14bc" + "/gallery_3/";
            Resources res = getResources();
            if (res != null) {
                String[] files = res.getStringArray(R.array.Photogallery_1584740827_40e94e14bc_photo_files);
                String[] titles = res.getStringArray(R.array.Photogallery_1584740827_40e94e14bc_photo_titles);
                String[] captions = res.getStringArray(R.array.Photogallery_1584740827_40e94e14bc_photo_captions);
                // The titles and captions arrays are indexed by the same position as files, so
                // each must have at least as many entries as files, since getCount counts only
                // files.
                if ((files != null) && (titles != null) && (captions != null)) {
                    fragment = PhotoViewerFragment.newInstance(filePrefix + files[position],
                            titles[position], captions[position], captionsVisible, captionPrefs);
                }
            }
            return fragment;
        }

        @Override
        public final int getCount() {
            // Reads the files array on every call; the page count is its length.
            int count = getResources().getStringArray(R.array.Photogallery_1584740827_40e94e14bc_photo_files).length;
            return count;
        }
    }

    final class WallpaperChangeReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            // Wallpaper changes made by other apps also send this broadcast, but they show no
            // toast unless a direct write from this activity is pending.
            if(wallpaperPending == true) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    @Override
    protected void setContentView() {
        Photogallery_1584740827_40e94e14bc_Content.this.setContentView(R.layout.photo_main);
    }

    private static Uri queryOrInsertMediaUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) cursor.close();
            Uri uriResult = null;
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                uriResult = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }

            return uriResult;
        }
    }

    // Appends a counter to the name until no file of that name exists in the directory.
    private static  String buildUniqueFileUri(String dirPath, String fileName, String fileExt) {
        // The counter is appended with no separator: if image.jpg and image1.jpg already exist,
        // the loop stops at image2.jpg.
        String thisFileName = fileName + fileExt;
        File thisFile = new File(dirPath, thisFileName);
        int duplicateCounter = 0;

        while (thisFile.exists()) {
            duplicateCounter++;

            thisFileName = fileName + duplicateCounter + fileExt;
            thisFile = new File(dirPath, thisFileName);
        }
        return "file://" + dirPath + File.separator + thisFileName;
    }

    /**
     * Checks storage write permission before any wallpaper work. If it is already granted, the
     * wallpaper is applied at once. Otherwise either a rationale dialog is shown first or the
     * permission is requested directly, and the answer arrives in onRequestPermissionsResult under
     * code 2.
     */
    private void requestPermissionAndSetWallpaper() {
        this.permissionRequestCode = 2;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        // Any answer other than the positive button closes the dialog without
                        // asking for permission, so nothing further happens.
                        if (i == DialogInterface.BUTTON_POSITIVE) {
                            ActivityCompat.requestPermissions(Photogallery_1584740827_40e94e14bc_Content.this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, permissionRequestCode);
                        }
                    }
                };

                String permissionRequestString = getString(R.string.file_save_permission_request);
                showPermissionRationale(permissionRequestString, dialogClickListener);
            } else {
                ActivityCompat.requestPermissions(Photogallery_1584740827_40e94e14bc_Content.this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 2);
            }
        } else {
            applyWallpaper(viewPager.getCurrentItem());
        }
    }

    private void showPermissionRationale(String message, DialogInterface.OnClickListener listener) {
        // Whatever the dialog reports to the listener, only BUTTON_POSITIVE leads to a permission
        // request.
        new AlertDialog.Builder(this).b(message).a(listener).b(listener).a().show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:
                // The length is checked first because an empty result array means no decision was
                // made; a denial only skips the wallpaper without any message.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    applyWallpaper(viewPager.getCurrentItem());
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Streams the asset into the file through an 8 KB buffer. Both streams are closed in finally,
     * and any IOException from copying or closing is printed and then rethrown to the caller.
     */
    private static void copyAssetFile(AssetFileDescriptor afd, File f) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            int BUFFER_SIZE = 1024 * 8;
            byte[] buffer = new byte[BUFFER_SIZE];
            in = new BufferedInputStream(afd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(f));

            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            throw ex;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
                throw ex;
            }
        }
    }

    private void updateFragmentAt(int position, boolean withCaption, boolean animate) {
        // Guards the calls from the page callbacks and the caption toggle, so a position of -1 or
        // one past the last page does nothing.
        if ((position < 0) || (position >= pagerAdapter.getCount())) {
            return;
        }
        // Going through instantiateItem returns the fragment the adapter holds and refreshes the
        // weak cache, or builds the page if it does not exist yet.
        PhotoViewerFragment photoFragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(viewPager, position);
        if (photoFragment != null) {
            photoFragment.updateCaptions(withCaption, animate);
        }
    }

    /**
     * Wraps the share intent in a system chooser titled with share_using; a null from
     * createShareIntent passes through, and callers then start nothing.
     */
    private Intent createShareChooser(int position) {
        if(shareEnabled) {
            Intent intent = createShareIntent(position);
            if (intent != null) {
                intent = Intent.createChooser(intent, getString(R.string.share_using));
            }
            return intent;
        }
        else return null;
    }

    /**
     * Copies the asset into the app's private files directory under a name made of the current
     * time in milliseconds plus the original extension, so photo.png becomes <millis>.png. It then
     * shares that copy as a content URI. Any failure while copying or building the URI returns
     * null instead of an intent.
     */
    private Intent createShareIntent(int position) {
        if(shareEnabled) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            String pathOfFile = getPhotoPath(position);
            if (pathOfFile != "") {
                String fileExtension = pathOfFile.substring(pathOfFile.lastIndexOf("."));
                String fileName = System.currentTimeMillis() + fileExtension;
                File shareFile = new File(getFilesDir(), fileName);
                try (InputStream is = getAssets().open(pathOfFile);
                        FileOutputStream fOut = new FileOutputStream(shareFile)) {
                    int size = 0;
                    byte[] buffer = new byte[1024];
                    while ((size = is.read(buffer, 0, buffer.length)) > 0) {
                        fOut.write(buffer, 0, size);
                    }
                    // The authority is the package name plus ".provider"; FileProviderWrapper
                    // turns the private file into a content URI that the receiving app can read
                    // through the granted read flag.
                    String authority = getPackageName() + ".provider";
                    Uri contentUri = FileProviderWrapper.getUriForFile(getApplicationContext(), authority, shareFile);
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                    return shareIntent;
                } catch (Exception e) {
                    return null;
                }
            } else {
                return null;
            }
        }
        else return null;
    }

    private String getPhotoPath(int position) {
        String photoPath = "Photogallery_1584740827_40e94e14bc" + "/gallery_3/";
        String[] photoFiles = getResources().getStringArray(R.array.Photogallery_1584740827_40e94e14bc_photo_files);
        if((position >= 0 && position < photoFiles.length) && (photoFiles[position] != "")) {
            photoPath += photoFiles[position];
        } else {
            photoPath = "";
        }
        return photoPath;
    }

    private void applyWallpaper(int position){
        if(wallpaperEnabled) {
            // On Gingerbread and later, or when WallpaperSupport prefers a chooser, the user picks
            // the app that sets the wallpaper. Only older systems without that preference write
            // the asset straight to WallpaperManager.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperSupport.isChooserPreferred()) {
                launchSetAsWallpaper(position);
            } else {
                String pathOfFile = getPhotoPath(position);
                if (pathOfFile != "") {
                    try {
                        // Set before the write so that the wallpaper-changed broadcast it triggers
                        // shows the success toast; the catch clears it again so a failed write
                        // shows no success toast.
                        wallpaperPending = true;
                        AssetManager am = getResources().getAssets();
                        try (InputStream is = am.open(pathOfFile)) {
                            WallpaperManager wm = WallpaperManager.getInstance(this);
                            wm.setStream(is);
                        }
                        getActivityTitleForAnalytics();
                    } catch (IOException ex) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        return;
                    }
                }
            }
        }
    }

    /**
     * Saves a copy named "wallpaper" under Pictures, looks up or creates its media-store URI and
     * offers ACTION_ATTACH_DATA through a chooser, granting read and write access to that URI. If
     * no activity can handle the chooser, it launches the WallpaperSupport fallback when there is
     * one, and otherwise writes the asset directly just as applyWallpaper does.
     */
    private void launchSetAsWallpaper(int position){
        if(wallpaperEnabled) {
            String pathOfFile = getPhotoPath(position);
            if(pathOfFile!="") {
                Uri resultUri = saveToPictures(position, wallpaperEnabled);
                Uri contentUri = queryOrInsertMediaUri(this, new File(resultUri.getPath()));
                if (contentUri != null) {
                    Intent wallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                    wallpaperIntent.setDataAndType(contentUri, "image/*");
                    wallpaperIntent.putExtra("mimeType", "image/*");
                    wallpaperIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooserIntent = Intent.createChooser(wallpaperIntent, getString(R.string.set_as_chooser_title));
                    // NEW_TASK makes the chooser start as a new task and not inside this
                    // activity's task.
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();
                    try {
                        startActivity(chooserIntent);
                    } catch (ActivityNotFoundException ex) {
                        if (WallpaperSupport.hasFallback()) {
                            WallpaperSupport.launchFallback(this);
                        } else {
                            try {
                                if (pathOfFile != "") {
                                    try {
                                        // The pending flag again brackets the direct write, so
                                        // only a completed write shows the success toast through
                                        // the receiver.
                                        wallpaperPending = true;
                                        AssetManager am = getResources().getAssets();
                                        try (InputStream is = am.open(pathOfFile)) {
                                            WallpaperManager wm = WallpaperManager.getInstance(this);
                                            wm.setStream(is);
                                        }
                                        getActivityTitleForAnalytics();
                                    } catch (IOException ioEx) {
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        return;
                                    }
                                }
                            } catch(NullPointerException nex){}
                        }
                    }
                }
            }
        }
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
    protected boolean isParentReachable() {
        // The parent screen counts as reachable only when the current theme matches "material".
        return themeHelper.matchesTheme(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected int getDetailOverridesResId() {
        int res = super.getDetailOverridesResId();
        if (res == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            res = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (res == R.style.DetailOverrides_UnpinnedNoImage) {
            res = R.style.DetailOverrides_PinnedNoImage;
        }
        return res;
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        // Loads the same banner configuration into the same container as onCreate, for the case
        // where ad loading was deferred.
        LinearLayout contentAdLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdLoader.loadBanner(this, contentAdLayout, AdConfig.CONTENT);
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // The menu is inflated first and then trimmed: the captions toggle goes when
        // captionsDefault is false, and the wallpaper item goes when wallpaper is disabled for
        // this device.
        inflater.inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null){
            if(captionsDefault == false){
                menu.removeItem(R.id.captions);
            }
            if(!wallpaperEnabled){
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        if(shareEnabled) {
            // The share item is added in code and not inflated, so it exists only while sharing is
            // enabled; it is kept on the toolbar with a share icon.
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
}
