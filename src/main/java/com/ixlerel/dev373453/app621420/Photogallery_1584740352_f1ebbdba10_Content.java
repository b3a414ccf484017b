/*
 * Shows a swipeable gallery of photos bundled as app assets, each with a title and caption, and
 * lets the user share the current photo or use it as wallpaper. Three parallel string-array
 * resources (file names, titles, captions) are indexed by page position; the pager adapter builds
 * one viewer fragment per position and keeps weak references so caption changes can reach pages
 * that are still alive. Sharing copies the asset into private storage and exposes it through a
 * file provider. Wallpaper first needs the write-storage permission, then either streams the asset
 * straight to WallpaperManager or copies it into public Pictures, registers it in MediaStore and
 * opens a Set-as chooser. A wallpaper-changed receiver, registered in onCreate and removed in
 * onDestroy, shows a success toast only while wallpaperPending is raised.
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

public class Photogallery_1584740352_f1ebbdba10_Content extends AndromoActivity 
                    implements ViewPager.OnPageChangeListener {

    // global parent navigation stuff
    private static ThemeChecker parentNavHelper = new ThemeChecker();

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1584740352_f1ebbdba10_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

	/**
	 * Maps the two unpinned detail styles to their pinned counterparts and returns any other
	 * superclass style unchanged; for example UnpinnedNoImage becomes PinnedNoImage.
	 */
	@Override
	protected int getDetailOverridesResId() {
		int resId = super.getDetailOverridesResId();
		if (resId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
			resId = R.style.DetailOverrides_PinnedWithBackgroundImage;
		} else if (resId == R.style.DetailOverrides_UnpinnedNoImage) {
			resId = R.style.DetailOverrides_PinnedNoImage;
		}
		return resId;
	}

    /**
     * Parent navigation is offered only when the shared ThemeChecker reports that this activity
     * uses the "material" theme.
     */
    @Override
    protected boolean isParentReachable() {
        return parentNavHelper.matchesTheme(this, "material");
    }

    @Override
    public String[] getParentClassNamesArray() {
        String[] parents = getResources().getStringArray(R.array.activity_000_classes);
        return parents;
    }

    /**
     * Prefixes the gallery asset folder to the file-name array entry at position; for example an
     * entry "a.jpg" at position 0 gives ".../gallery_2/a.jpg". An out-of-range position returns an
     * empty string, which share and wallpaper callers test before touching assets.
     */
    private String getPhotoAssetPath(int position) {
        String rv = "";
        String[] photoFiles = getResources().getStringArray(R.array.Photogallery_1584740352_f1ebbdba10_photo_files);
        if (position >= 0 && position < photoFiles.length && photoFiles[position] != "")
        {
            rv = "Photogallery_1584740352_f1ebbdba10/gallery_2/" + photoFiles[position];
        }
        return rv;
    }

    /**
     * Gates the share context-menu entry, the share options item and share intent creation;
     * nothing in this class changes it after initialisation.
     */
    private boolean shareEnabled = true;
    /**
     * Wallpaper actions are offered only when DeviceCapabilities.isWallpaperRestricted() returns false.
     */
    private boolean wallpaperEnabled = !DeviceCapabilities.isWallpaperRestricted();
    /**
     * Caption visibility on a fresh launch; when false, the captions toggle is removed from the
     * options menu.
     */
    private boolean captionsDefault = true;
    /**
     * Loaded in onCreate before the adapter is built, then handed to every viewer fragment that
     * getItem creates.
     */
    private PhotoSettings viewerSettings = null;
    private int currentPosition = -1;
    /**
     * Set to 2 by checkStoragePermission so that the rationale dialog's request matches case 2 in
     * onRequestPermissionsResult.
     */
    private int permissionRequestCode;
    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager viewPager;
    /**
     * Always true in this class, so onCreate always honours an "index_position" extra.
     */
    private boolean restorePosition = true;

    private static final String STATE_CAPTIONS = "CaptionState";
    /**
     * Current caption state: flipped by the captions option, saved across recreation and passed to
     * each newly created fragment.
     */
    private boolean captionsVisible = captionsDefault;

    /**
     * The layout must provide a PhotoViewPager with id pager and a LinearLayout with id
     * contentAdLayout, because onCreate casts both views to those types.
     */
    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_main);
    }

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(R.string.Photogallery_1584740352_f1ebbdba10_activity_title);

        // A saved state without the key yields visible captions (default true); only a fresh
        // launch uses captionsDefault.
        if (savedInstanceState != null) {
            captionsVisible = savedInstanceState.getBoolean(STATE_CAPTIONS, true);
        } else {
            captionsVisible = captionsDefault;
        }
        // Settings must be loaded before the adapter exists, since getItem reads viewerSettings
        // when building each fragment.
        viewerSettings = PhotoSettings.load(this);

        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // This registration is paired with unregisterReceiver in onDestroy; removing one side
        // without the other breaks that pairing.
        registerReceiver(wallpaperReceiver, filter);
        
        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());

        viewPager = (PhotoViewPager) findViewById(R.id.pager);
        // Converts a 16dp gap between pages to pixels for the current screen density; at density
        // 2.0 this gives 32 pixels.
        viewPager.setPageMargin((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
        viewPager.setAdapter(pagerAdapter);
        
        // register callbacks
        viewPager.setOnPageChangeListener(this);

        // jump to selection index if requested
        if (restorePosition) {
            int index = -1;
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // A missing extra leaves index at -1, which keeps the pager on its first page;
                // otherwise the pager jumps to index without a scroll animation.
                index = extras.getInt("index_position", -1);
            }
            if (index != -1) {
                viewPager.setCurrentItem(index, false);
            }
        }

        // onDelayedAdLoad repeats this same banner load into the same container.
        AdLoader.loadBanner(this, (LinearLayout)findViewById(R.id.contentAdLayout), AdConfig.CONTENT);
    }

    /**
     * Reads the caption flag before the superclass restores view state, using the same default of
     * true as onCreate.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            captionsVisible = savedInstanceState.getBoolean(STATE_CAPTIONS, true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (outState != null) {
            outState.putBoolean(STATE_CAPTIONS, captionsVisible);
        }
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
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdLoader.loadBanner(this, (LinearLayout)findViewById(R.id.contentAdLayout), AdConfig.CONTENT);
    }

    /**
     * Creates a viewer fragment for each position from the three parallel arrays and records the
     * live instance per position through weak references, so the activity can reach current pages
     * without holding destroyed ones.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Keyed by page position. destroyItem clears entries but never removes them, so a lookup
         * can return a reference whose get() is null.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment rv = null;
            final Resources resources = getResources();
            
            if (resources != null) {
                // The arrays are read again on every call, and position indexes all three, so the
                // titles and captions arrays must be at least as long as the file array that
                // getCount uses.
                final String[] imageArray = resources.getStringArray(R.array.Photogallery_1584740352_f1ebbdba10_photo_files);
                final String[] imageTitlesArray = resources.getStringArray(R.array.Photogallery_1584740352_f1ebbdba10_photo_titles);
                final String[] imageCaptionsArray = resources.getStringArray(R.array.Photogallery_1584740352_f1ebbdba10_photo_captions);
                if (imageArray != null && imageTitlesArray != null && imageCaptionsArray != null) {
                    // The fragment receives captionsVisible as it is at creation time, so pages
                    // built after a toggle already match it.
                    rv = PhotoViewerFragment.newInstance("Photogallery_1584740352_f1ebbdba10/gallery_2/" + imageArray[position],
                            imageTitlesArray[position], imageCaptionsArray[position], captionsVisible, viewerSettings);
                }
            }
            
            return rv;
        }

        @Override
        public int getCount() {
            return getResources().getStringArray(R.array.Photogallery_1584740352_f1ebbdba10_photo_files).length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object rv = null;
            // The superclass returns the fragment already held for this position or builds one
            // through getItem; the result is cast to PhotoViewerFragment, and any older reference
            // for the position is cleared before the new one is stored.
            rv = super.instantiateItem(container, position);
            if (rv != null) {
                PhotoViewerFragment frag = (PhotoViewerFragment) rv;
                WeakReference<Fragment> wr = fragmentRefs.get(position);
                if (wr != null) {
                    wr.clear();
                }
                fragmentRefs.put(position, new WeakReference<Fragment>(frag));
            }
            return rv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            
            // Clearing here makes the captions loop in onOptionsItemSelected skip pages the
            // superclass has just destroyed.
            WeakReference<Fragment> wr = fragmentRefs.get(position);
            if (wr != null) {
                wr.clear();
            }
        }
    }

    @Override
    public final void a(int state) {
    }

    /**
     * Applies the current caption visibility, without animation, to the page at position and to
     * the next one; updateFragmentCaption ignores position + 1 when it is past the last page.
     */
    @Override
    public final void a(int position, float positionOffset) {
        updateFragmentCaption(position, captionsVisible, false);
        updateFragmentCaption(position + 1, captionsVisible, false);
    }

    @Override
    public final void b(int position) {
        // Resets the pager's cachedPage to null before applying the current caption visibility,
        // without animation, to the page at position.
        viewPager.cachedPage = null;
        updateFragmentCaption(position, captionsVisible, false);
    }

    /**
     * Raised just before a direct WallpaperManager call and lowered by the receiver after toasting
     * or by an IOException handler, so wallpaper changes this activity did not start show no
     * toast.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();

    /**
     * Toasts only while wallpaperPending is raised and then lowers it, so each direct wallpaper
     * request produces at most one success toast.
     */
    final class WallpaperSetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperEnabled) {
            // Every item has id 0, so the group id (1 for wallpaper, 3 for share) is the only key
            // onContextItemSelected can use to tell them apart.
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean rv = false;
        
        // Both actions act on the page currently shown; group 2 is consumed with no action because
        // no item in that group is added here.
        int position = viewPager.getCurrentItem();
        if (position != -1) {
            switch (item.getGroupId()) {
                case 1: {
                    if (wallpaperEnabled) {
                        checkStoragePermission();
                    }
                    rv = true;
                    break;
                }
                case 2: {
                    rv = true;
                    break;
                }
                case 3: {
                    if (shareEnabled) {
                        // A null chooser means the asset could not be copied or exposed, so
                        // nothing is started.
                        Intent intent = createShareChooser(position);
                        if (intent != null) {
                            startActivity(intent);
                            }
                    }
                    rv = true;
                    break;
                }
                default:
                    rv = super.onContextItemSelected(item);
                    break;
            }
        } else {
            rv = super.onContextItemSelected(item);
        }
        
        return rv;
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            // Items from the inflated menu are removed according to the flags, while the share
            // item is added in code, always shown as an action with the share icon.
            if (!captionsDefault)
                menu.removeItem(R.id.captions);
            if (!wallpaperEnabled)
                menu.removeItem(R.id.set_as_wallpaper);
        }
        
        if (shareEnabled) {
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
        case R.id.set_as_wallpaper:
            
            checkStoragePermission();
            
            return true;
        case R.id.share:
            Intent intent = createShareChooser(viewPager.getCurrentItem());
            if (intent != null) {
                startActivity(intent);
            }
            return true;
        case R.id.captions:
            // The current page animates its caption change; other pages still tracked in
            // fragmentRefs switch without animation, and positions whose reference is missing or
            // cleared are skipped.
            captionsVisible = !captionsVisible;
            int currpos = viewPager.getCurrentItem();
            updateFragmentCaption(currpos, captionsVisible, true);
            for (int i = 0; i < pagerAdapter.getCount(); ++i) {
                Fragment fragment = null;
                WeakReference<Fragment> wr = pagerAdapter.fragmentRefs.get(i);
                if (wr != null) {
                    fragment = wr.get();
                }
                PhotoViewerFragment frag = (PhotoViewerFragment) fragment;
                if (i != currpos && frag != null) {
                    frag.updateCaptions(captionsVisible, false);
                }
            }
            return true;
        default:
            return super.onOptionsItemSelected(item);
        }
    }
    
    /**
     * Ignores positions outside 0..getCount()-1; for example on the last page the position + 1
     * call from the scroll callback does nothing. instantiateItem returns the fragment already
     * held for the position or builds one, and refreshes its fragmentRefs entry.
     */
    private void updateFragmentCaption(int position,  boolean visible, boolean smooth) {
        if (position >= 0 && position < pagerAdapter.getCount()) {
            PhotoViewerFragment frag = (PhotoViewerFragment) pagerAdapter.instantiateItem(viewPager, position);
            if (frag != null) {
                frag.updateCaptions(visible, smooth);
            }
        }
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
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

    /**
     * Wraps the share intent in a chooser titled with share_using; a null share intent passes
     * through as null.
     */
    private Intent createShareChooser(int position) {
        Intent intent = null;
        if (shareEnabled) {
            intent = createShareIntent(position);
            if (intent != null) {
                intent = Intent.createChooser(intent, getString(R.string.share_using));
            }
        }
        return intent;
    }
    
    /**
     * Copies the asset into the app's internal files directory under a timestamp name with the
     * asset's extension, so "gallery_2/x.png" becomes "<millis>.png", then attaches a content URI
     * from the package name plus ".provider" authority with read permission granted. Each share
     * writes a new file, and any failure during copy or URI lookup returns null.
     */
    private Intent createShareIntent(int position) {
        Intent intent = null;
        if (shareEnabled) {
            intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            String assetPath = getPhotoAssetPath(position);
            if (assetPath != "") {
                // The extension keeps its leading dot, so "x.png" gives ".png".
                String fext = assetPath.substring(assetPath.lastIndexOf("."));
                String shareFilename = System.currentTimeMillis() + fext;
                File file = new File(getFilesDir(), shareFilename);
                try (InputStream is = getAssets().open(assetPath);
                        FileOutputStream os = new FileOutputStream(file)) {
                    byte[] bf = new byte[1024];
                    int read;
                    // Copies in 1024-byte chunks until read returns 0 or -1; try-with-resources
                    // closes both streams whether or not the copy succeeds.
                    while ((read = is.read(bf, 0, 1024)) > 0) {
                        os.write(bf, 0, read);
                    }
                    
                    Uri uri = FileProviderWrapper.getUriForFile(getApplicationContext(),
                            getPackageName() + ".provider", file);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                } catch (Exception e) {
                    intent = null;
                }
            } else {
                intent = null;
            }
        }
        return intent;
    }

    /**
     * Request code 2 ties this request to case 2 in onRequestPermissionsResult. With permission
     * already held the wallpaper is set at once; otherwise it is set only after the user grants
     * it, either directly or after the rationale dialog.
     */
    private void checkStoragePermission() {
        permissionRequestCode = 2;
    	
        if (ContextCompat.checkSelfPermission(Photogallery_1584740352_f1ebbdba10_Content.this,
                                   Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    Photogallery_1584740352_f1ebbdba10_Content.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showPermissionRationale(getString(R.string.file_save_permission_request),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only the positive button requests the permission; any other
                                // button just dismisses the dialog and nothing is set.
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    ActivityCompat.requestPermissions(
                                            Photogallery_1584740352_f1ebbdba10_Content.this,
                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            permissionRequestCode);
                                }
                            }
                        });
            } else {
                ActivityCompat.requestPermissions(Photogallery_1584740352_f1ebbdba10_Content.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        2);
            }
            
        } else {
            // permission granted already
            setWallpaperAt(viewPager.getCurrentItem());
        }
    }

    /**
     * Shows an AlertDialog built from msgStr and listener; the listener itself decides what to do
     * by checking which button was pressed.
     */
    private void showPermissionRationale(String msgStr,
                                         DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(Photogallery_1584740352_f1ebbdba10_Content.this)
                .b(msgStr)
                .a(listener)
                .b(listener)
                .a()
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // An empty grantResults, as when the request is interrupted, or a denial sets
                // nothing; the page used is the one shown when the result arrives.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setWallpaperAt(viewPager.getCurrentItem());
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Calls WallpaperManager directly only below Gingerbread and when the chooser is not
     * preferred. Every other case goes through the Set-as chooser. wallpaperPending is raised
     * before setStream so the resulting broadcast shows the success toast. It is lowered again if
     * opening the asset fails.
     */
    private void setWallpaperAt(int position) {
        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD
               && !WallpaperSupport.isChooserPreferred()) {
            	
                // An empty asset path, from an out-of-range position, makes this path do nothing.
                String assetPath = getPhotoAssetPath(position);
                if (assetPath != "") {
                    try {
                        wallpaperPending = true;
                        try (InputStream is = getResources().getAssets().open(assetPath)) {
                            WallpaperManager.getInstance(this).setStream(is);
                        }
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                openSetAsChooser(position);
            }
        }
    }

    /**
     * Copies the asset into public Pictures, resolves its MediaStore content URI and launches an
     * ACTION_ATTACH_DATA chooser with read and write grants. With no media URI nothing happens. If
     * no activity can handle the chooser, WallpaperSupport's fallback is launched when available,
     * else the asset is streamed directly to WallpaperManager with wallpaperPending raised as in
     * setWallpaperAt.
     */
    private void openSetAsChooser(int position) {
        if (wallpaperEnabled) {
            String assetPath = getPhotoAssetPath(position);
            if (assetPath != "") {
                Uri fileUri = saveImageToGallery(position, wallpaperEnabled);
                Uri mediaUri = findMediaStoreUri(this, new File(fileUri.getPath()));
                if (mediaUri != null) {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(mediaUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    intent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException ex) {
                        // This recovery branch is reached only when startActivity throws
                        // ActivityNotFoundException; on success the receiving app handles the
                        // image.
                        if (WallpaperSupport.hasFallback()) {
                            WallpaperSupport.launchFallback(this);
                        } else {
                            try {
                                if (assetPath != "") {
                                    wallpaperPending = true;
                                    try (InputStream is = getResources().getAssets().open(assetPath)) {
                                        WallpaperManager.getInstance(this).setStream(is);
                                    }
                                    getActivityTitleForAnalytics();
                                }
                            } catch (IOException ioEx) {
                                wallpaperPending = false;
                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            } catch (NullPointerException npe) {
                            }
                        }
                    }
                }
            }
        }
    }

    private Uri saveImageToGallery(int position, boolean isWallpaper) {
        Uri uri = null;
        String assetPath = getPhotoAssetPath(position);
        if (assetPath != "") {
            uri = Uri.parse(assetPath);
            if (uri != null) {
                String name = uri.getLastPathSegment();
                // The extension includes its dot, so "photo.png" gives ".png".
                String fext = name.substring(name.lastIndexOf("."));
                if (isWallpaper) {
                    if (name != null && !"".equals(name)) {
                        fext = name.substring(name.lastIndexOf("."));
                        name = "wallpaper";
                    } else {
                        name = "wallpaper";
                        fext = ".jpg";
                    }
                } else {
                    if (name == null || "".equals(name)) {
                        name = "image";
                        fext = ".jpg";
                    }
                }
                // ensure share dir exists:
                String shareDirFilename = "";
                File shareDir = null;
                // From Froyo on the public Pictures directory comes from the platform; earlier
                // versions build the same "Pictures" path under the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    shareDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                                        File.separator + "Way To Success");
                } else {
                    shareDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures"
                                        + File.separator + "Way To Success");
                }
                
                // Creates the folder and any missing parent folders when absent.
                if (!shareDir.exists()) {
                    shareDir.mkdirs();
                }
                // gen share fullname:
                shareDirFilename = shareDir.getAbsolutePath();
                if (shareDirFilename != null) {
                    // Picks a name no existing file uses, so earlier copies are never overwritten.
                    shareDirFilename = uniqueFilePath(shareDirFilename, name, fext);
                }
                // replace share uri:
                uri = null;
                if (shareDirFilename != null) {
                    uri = Uri.parse(shareDirFilename);
                }
                File shareFile = null;
                if (uri != null) {
                    shareFile = new File(uri.getPath());
                }
                // save image to gallery
                if (shareFile != null) {
                    try {
                        AssetManager assetMgr = getResources().getAssets();
                        // AssetManager.openFd works only for assets stored uncompressed in the
                        // APK; otherwise it throws an IOException, which is caught below.
                        AssetFileDescriptor assetFd = assetMgr.openFd(assetPath);
                        copyAssetToFile(assetFd, shareFile);
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return uri;
    }

    /**
     * Copies through buffered streams in 8192-byte chunks until read returns -1, closes both
     * streams in finally, and prints then rethrows any IOException to the caller.
     */
    private static void copyAssetToFile(AssetFileDescriptor afd, File file) throws IOException {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            inputStream = new BufferedInputStream(afd.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(file));
            byte[] buffer = new byte[8192];
            int length = 0;
            while ((length = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Looks up an image row whose DATA column equals the file's absolute path and returns its
     * content URI. If no row exists yet, for example because the scan requested in
     * saveImageToGallery has not run, but the file exists, a row with that path is inserted and
     * its URI returned; otherwise null. The cursor is closed before returning on every branch.
     */
    private static Uri findMediaStoreUri(Context context, File newFile) {
        String filePath = newFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 
            new String[] { MediaStore.Images.Media._ID },
            MediaStore.Images.Media.DATA + "=? ",
            new String[] { filePath }, null);
        Uri uri;
        
        // A row with _ID 42 yields EXTERNAL_CONTENT_URI with "/42" appended.
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        } else if (newFile.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, filePath);
            uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            uri = null;
        }
        if (cursor != null) cursor.close();
        return uri;
    }

    private static String uniqueFilePath(String path, String fname, String fext) {
        String uniqueFilePath;
        File file = null;
        String fileName = fname + fext;
        file = new File(path, fileName);
        int i = 0;
        // For example, with wallpaper.jpg and wallpaper1.jpg both present the loop stops at
        // wallpaper2.jpg; counting restarts at 1 on every call.
        while (file.exists()) {
            i++;
            fileName = fname + i + fext;
            file = new File(path, fileName);
        }
        uniqueFilePath = "file://" + path + File.separator + fileName;
        return uniqueFilePath;
    }
}
