/*
 * Shows a swipeable gallery of images bundled as assets, one PhotoViewerFragment per page, built
 * from parallel arrays of file names, titles and captions. The options and context menus offer
 * sharing, a caption toggle and setting the current image as wallpaper. Sharing copies the asset
 * into the app's files folder and sends a FileProvider URI through a chooser. Setting the
 * wallpaper first checks the storage permission, then either streams the asset to WallpaperManager
 * or copies it into the public Pictures folder, registers it with MediaStore and offers it through
 * an ACTION_ATTACH_DATA chooser. captionsVisible is shared by the menu, the page callbacks and
 * each new fragment, and wallpaperSetPending links a direct wallpaper write to the success toast
 * shown by the broadcast receiver.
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

public class Photogallery_1584812864_9ea0ee8942_Content extends AndromoActivity implements
		ViewPager.OnPageChangeListener {
	Photogallery_1584812864_9ea0ee8942_Content.PhotoPagerAdapter pagerAdapter;
	PhotoViewPager pager;
	int currentPosition = -1;
	/**
	 * When true, onCreate opens the pager at the intent's index_position extra; a missing extra or
	 * -1 leaves the pager on its default first page.
	 */
	private boolean useIndexFromIntent = true;
	/**
	 * False when DeviceCapabilities.isWallpaperRestricted() returns true, which hides every wallpaper
	 * entry point.
	 */
	private boolean wallpaperEnabled = !DeviceCapabilities.isWallpaperRestricted();
	/**
	 * Gates the share menu item, the share context item and both share builders, which return null
	 * when it is false.
	 */
	private boolean shareEnabled = true;
	/**
	 * Also used in onCreateOptionsMenu: while false, the captions item is removed, so the toggle
	 * cannot be reached.
	 */
	private boolean captionsDefault = false;
	private final WallpaperChangeReceiver wallpaperReceiver = new WallpaperChangeReceiver();
	/**
	 * Set just before a direct WallpaperManager write and cleared on IOException or by the
	 * receiver once it has shown the success toast, so the toast appears only while a write from
	 * here is pending.
	 */
	private boolean wallpaperSetPending = false;
	/**
	 * Read by getItem for each new fragment, flipped by the captions menu item, and saved under
	 * "CaptionState".
	 */
	private boolean captionsVisible = captionsDefault;
	/**
	 * Null until onCreate loads it; getItem passes it to every fragment it builds.
	 */
	private PhotoSettings photoSettings = null;
	/**
	 * Static, so every instance of this activity shares one checker; isParentReachable uses it.
	 */
	private static AndromoActivity.ThemeChecker themeChecker = new AndromoActivity.ThemeChecker();

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Photogallery_1584812864_9ea0ee8942_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo";
	}

	/**
	 * Request code 2 is the one setWallpaperWithPermission uses; an empty result array, as when
	 * the request is cancelled, or a denial does nothing.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		switch (requestCode) {
		case 2:
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				applyWallpaper(pager.getCurrentItem());
			}
			break;
		default:
			super.onRequestPermissionsResult(requestCode, permissions,
					grantResults);
		}
	}

	/**
	 * Stored in a field so the dialog listener, which runs later, requests with the same code that
	 * onRequestPermissionsResult handles.
	 */
	private int permissionRequestCode;

	/**
	 * Three outcomes: permission already held applies the wallpaper at once; rationale needed
	 * shows a dialog first; otherwise the system request is made directly, and applyWallpaper then
	 * runs from onRequestPermissionsResult on grant.
	 */
	private void setWallpaperWithPermission() {
		permissionRequestCode = 2;
		if (ContextCompat.checkSelfPermission(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			if (ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				showPermissionDialog(getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener() {
                    public final void onClick(DialogInterface dialog, int which) {
                        // Any button other than BUTTON_POSITIVE closes the dialog without asking
                        // for the permission.
                        if (which == DialogInterface.BUTTON_POSITIVE)
                            ActivityCompat.requestPermissions(Photogallery_1584812864_9ea0ee8942_Content.this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                    }
                });
			} else {
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
			}
		} else {
			applyWallpaper(pager.getCurrentItem());
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setToolbarTitle(R.string.Photogallery_1584812864_9ea0ee8942_activity_title);
		// A non-null bundle without the key yields true, not captionsDefault; this must run before
		// the adapter is built because getItem reads captionsVisible.
		captionsVisible = savedInstanceState != null ? savedInstanceState.getBoolean("CaptionState", true) : captionsDefault;
		photoSettings = PhotoSettings.load(this);
		// Paired with unregisterReceiver in onDestroy; registering anywhere else would unbalance
		// that pair.
		IntentFilter intentFilter = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
		registerReceiver(wallpaperReceiver, intentFilter);

		// add the captioned pager
		pagerAdapter = new Photogallery_1584812864_9ea0ee8942_Content.PhotoPagerAdapter(getSupportFragmentManager());
		pager = (PhotoViewPager) findViewById(R.id.pager);
		// Converts 16 dp to pixels with the screen density, e.g. density 2.0 gives 32 px; the cast
		// drops any fraction.
		int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
		pager.setPageMargin(pageMargin);
		pager.setAdapter(pagerAdapter);
		// Makes this activity receive the page callbacks a and b below, which refresh captions as
		// pages move.
		pager.setOnPageChangeListener(this);
		if (useIndexFromIntent) {
			Bundle bundle = getIntent().getExtras();
			int itemIndex = -1;
			if (bundle != null) itemIndex = bundle.getInt("index_position", -1);
			// false jumps to the page without a scroll animation.
			if (itemIndex != -1) pager.setCurrentItem(itemIndex, false);
		}

		// add the ad view after everything else is set up
		LinearLayout adContainer = (LinearLayout) findViewById(R.id.contentAdLayout);
		AdLoader.loadBanner(this, adContainer, AdConfig.CONTENT);
	}

	/**
	 * Loads the banner into the same container that onCreate uses.
	 */
	@Override
	public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdLoader.loadBanner(this, adContainer, AdConfig.CONTENT);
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
	public void onStart() {
		super.onStart();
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
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
		if (menu != null) {
			// With captionsDefault false the captions item is always removed here.
			if (!captionsDefault) {
				menu.removeItem(R.id.captions);
			}
			if (!wallpaperEnabled) {
				menu.removeItem(R.id.set_as_wallpaper);
			}
		}
		if (shareEnabled) {
			// Added after inflation, so it is appended to the inflated items and shown as a
			// toolbar icon.
			MenuItem share = menu.add(0, R.id.share, 0, R.string.options_menu_share);
			if (share != null) {
				share.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				if (share != null) {
					share.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
					share.setIcon(R.drawable.ic_share_black_24dp);
				}
			}
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.share:
			// The chooser is null when the asset copy fails; the item is still reported as
			// handled.
			int showIndex = pager.getCurrentItem();
			Intent shareChooser = createShareChooser(showIndex);
			if (shareChooser != null)
				startActivity(shareChooser);
			return true;
		case R.id.captions:
			captionsVisible = !captionsVisible;
			// run the updates on the visible fragments
			int currentItemIndex = pager.getCurrentItem();
			// The current page gets toggleCaptions true; every other live page gets false in the
			// loop below.
			updateFragment(currentItemIndex, captionsVisible, true);
			// Missing or cleared weak references are skipped, so only fragments still alive are
			// updated; the current page is skipped because it was handled above.
			for (int i = 0; i < pagerAdapter.getCount(); i++) {
				Fragment cachedFragment = null;
				WeakReference<Fragment> ref = pagerAdapter.fragmentCache.get(i);
				if (ref != null) cachedFragment = ref.get();
				// The cast holds because getItem only ever builds PhotoViewerFragment instances.
				PhotoViewerFragment otherFragment = (PhotoViewerFragment) cachedFragment;
				if (i != currentItemIndex && otherFragment != null) {
					otherFragment.updateCaptions(captionsVisible, false);
				}
			}
			return true;
		case R.id.set_as_wallpaper:
			setWallpaperWithPermission();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			// Restored by onCreate and onRestoreInstanceState with the same key.
			savedInstanceState.putBoolean("CaptionState", captionsVisible);
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			// Set before super runs, so captionsVisible holds the saved value during the
			// superclass restore.
			captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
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

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		int showIndex = pager.getCurrentItem();
		if (showIndex == -1) return super.onContextItemSelected(item);
		switch (item.getGroupId()) {
		case 1:
			if (wallpaperEnabled) {
				setWallpaperWithPermission();
			}
			return true;
		// Group 2 is consumed with no action; this class adds no item in that group.
		case 2:
			return true;
		case 3:
			if (shareEnabled) {
				Intent shareIntent = createShareChooser(showIndex);
				if (shareIntent != null)
					startActivity(shareIntent);
			}
			return true;
		}
		return super.onContextItemSelected(item);
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	/**
	 * Swaps the two unpinned detail styles for their pinned counterparts and passes any other
	 * style through unchanged.
	 */
	@Override
	protected int getDetailOverridesResId() {
		int detailOverridesResId = super.getDetailOverridesResId();
        if (detailOverridesResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            detailOverridesResId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (detailOverridesResId == R.style.DetailOverrides_UnpinnedNoImage) {
            detailOverridesResId = R.style.DetailOverrides_PinnedNoImage;
        }
        return detailOverridesResId;
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_main);
	}

	@Override
	protected boolean isParentReachable() {
		// The parent screen counts as reachable only when the theme matches "material".
		return this.themeChecker.matchesTheme(this, "material");
	}

	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isDetailActivity() {
		return true;
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Indexes outside the adapter's range are ignored, which drops position + 1 on the last page.
	 * instantiateItem returns the existing fragment or creates one, and refreshes its cache entry
	 * either way.
	 */
	private void updateFragment(int fragmentIndex, boolean showCaptions, boolean toggleCaptions) {
		if (fragmentIndex < 0 || fragmentIndex >= pagerAdapter.getCount()) return;
		PhotoViewerFragment frag = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, fragmentIndex);
		if (frag != null)
			frag.updateCaptions(showCaptions, toggleCaptions);
	}

	@Override
	public final void a(int state) {
	}

	/**
	 * Refreshes captions on the page at position and on the one after it; positionOffset is not
	 * used.
	 */
	@Override
	public final void a(int position, float positionOffset) {
		updateFragment(position, captionsVisible, false);
		updateFragment(position + 1, captionsVisible, false);
	}

	@Override
	public final void b(int position) {
		pager.cachedPage = null;
		updateFragment(position, captionsVisible, false);
	}

	/**
	 * Builds one fragment per asset file and keeps position-to-fragment weak references that the
	 * caption toggle walks.
	 */
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
		/**
		 * Weak references keep this map from holding destroyed fragments alive; destroyItem clears
		 * a reference but leaves its key in place.
		 */
		Map<Integer, WeakReference<Fragment>> fragmentCache = new HashMap<>();

		public PhotoPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			// The page count comes from the files array alone; the titles and captions arrays need
			// at least as many entries or getItem throws ArrayIndexOutOfBoundsException.
			return getResources()
					.getStringArray(R.array.Photogallery_1584812864_9ea0ee8942_photo_files).length;
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = null;
			final Resources res = getResources();
			if (res != null) {
				String[] files = res
						.getStringArray(R.array.Photogallery_1584812864_9ea0ee8942_photo_files);
				String[] titles = res
						.getStringArray(R.array.Photogallery_1584812864_9ea0ee8942_photo_titles);
				String[] captions = res
						.getStringArray(R.array.Photogallery_1584812864_9ea0ee8942_photo_captions);
				if (files != null && titles != null && captions != null) {
					// Asset paths are the file name under the gallery folder, the same prefix
					// getPhotoPath builds.
					fragment = PhotoViewerFragment.newInstance(
							"Photogallery_1584812864_9ea0ee8942/gallery_11/" + files[position],
							titles[position],
							captions[position],
							captionsVisible,
							photoSettings);
				}
			}
			return fragment;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Object fragment = super.instantiateItem(container, position);
			if (fragment != null) {
				PhotoViewerFragment photoFrag = (PhotoViewerFragment) fragment;
				WeakReference<Fragment> ref = fragmentCache.get(position);
				// Clears any old reference for this position before replacing it.
				if (ref != null) ref.clear();
				fragmentCache.put(position, new WeakReference<Fragment>(photoFrag));
			}
			return fragment;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
			WeakReference<Fragment> ref = fragmentCache.get(position);
			if (ref != null) ref.clear();
		}
	}

	/**
	 * An index outside the files array yields "", e.g. index 3 with three files; callers treat ""
	 * as no photo.
	 */
	private String getPhotoPath(int index) {
		String[] files = getResources().getStringArray(R.array.Photogallery_1584812864_9ea0ee8942_photo_files);
		if (index >= 0 && index < files.length && files[index] != "")
			return "Photogallery_1584812864_9ea0ee8942/gallery_11/" + files[index];
		return "";
	}

	/**
	 * The copy is named after the current time in milliseconds plus the asset's extension, e.g.
	 * "photo.jpg" copied at 1000 ms becomes "1000.jpg" in getFilesDir().
	 */
	private Intent createShareIntent(int index) {
		Intent shareIntent = null;
		if (shareEnabled) {
			shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("image/*");
			String path = getPhotoPath(index);
			if (path != "") {
				// copy from asset folder to files folder, which is exposed via FileProvider
				String fileExtension = path.substring(path.lastIndexOf("."));
				String fileName = System.currentTimeMillis() + fileExtension;
				File tempFile = new File(getFilesDir(), fileName);
				try (InputStream is = getAssets().open(path);
						FileOutputStream fos = new FileOutputStream(tempFile)) {
					int bufferSize = 1024;
					byte[] buffer = new byte[bufferSize];
					while (true) {
						int readCount = is.read(buffer, 0, bufferSize);
						// read returns -1 at end of stream, which ends the copy.
						if (readCount <= 0) break;
						fos.write(buffer, 0, readCount);
					}
					Context context = getApplicationContext();
                    Uri tempFileUri = FileProviderWrapper.getUriForFile(context, context.getPackageName() + ".provider", tempFile);
					// The read grant lets the app chosen in the chooser open the FileProvider URI.
					shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					shareIntent.putExtra(Intent.EXTRA_STREAM, tempFileUri);
				} catch (Exception ex) {
					// Any failure in copying or building the URI yields null, and callers then
					// start nothing.
					shareIntent = null;
				}
			} else {
				shareIntent = null;
			}
		}
		return shareIntent;
	}

	/**
	 * Returns null when sharing is off or the share intent could not be built.
	 */
	private Intent createShareChooser(int index) {
		Intent shareChooser = null;
		if (shareEnabled) {
			Intent shareIntent = createShareIntent(index);
			if (shareIntent != null)
				shareChooser = Intent.createChooser(shareIntent, getString(R.string.share_using));
		}
		return shareChooser;
	}

	/**
	 * Writes the stream directly only below Gingerbread when the chooser is not preferred; every
	 * other case goes through applyWallpaperViaIntent.
	 */
	private void applyWallpaper(int index) {
		// check if enabled
		if (!wallpaperEnabled) return;
		// try to set wallpaper "the traditional way"
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperSupport.isChooserPreferred()) {
			String fileName = getPhotoPath(index);
			if (fileName != "") {
				try {
					// Set before the write so the WALLPAPER_CHANGED broadcast that follows shows
					// the success toast.
					wallpaperSetPending = true;
					try (InputStream in = getResources().getAssets().open(fileName)) {
						WallpaperManager.getInstance(this).setStream(in);
					}
					getActivityTitleForAnalytics();
				} catch (IOException ex) {
					wallpaperSetPending = false;
					Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
				}
			}
			return;
		}
		applyWallpaperViaIntent(index);
	}

	/**
	 * Copies the asset to public storage, looks up or creates its MediaStore entry, and offers it
	 * through an ACTION_ATTACH_DATA chooser; nothing happens if no MediaStore URI is found.
	 */
	private void applyWallpaperViaIntent(int index) {
		// check if enabled
		if (!wallpaperEnabled) return;
		// get the asset path
		String fileName = getPhotoPath(index);
		if (fileName == "") return;

		// save the asset as a file in the gallery folder
		Uri fileUri = saveImageFile(index, wallpaperEnabled);
		// get the file's mediastore uri
		Uri newUri = getMediaStoreUri(this, new File(fileUri.getPath()));
		// set as wallpaper using a chooser
		if (newUri != null) {

			Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
			intent.setDataAndType(newUri, "image/*");
			intent.putExtra("mimeType", "image/*");
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			String chooserTitle = getString(R.string.set_as_chooser_title);
			Intent chooserIntent = Intent.createChooser(intent, chooserTitle);
			chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getActivityTitleForAnalytics();
			// start the chooser, or set the wallpaper directly if no activity handles it
			try {
				startActivity(chooserIntent);
			} catch (ActivityNotFoundException ex) {
				// When no activity takes the chooser, a fallback from WallpaperSupport is tried
				// first, then a direct WallpaperManager write as in applyWallpaper.
				if (WallpaperSupport.hasFallback()) {
					WallpaperSupport.launchFallback(this);
				} else {
					try {
						if (fileName != "") {
							try {
								wallpaperSetPending = true;
								try (InputStream in = getResources().getAssets().open(fileName)) {
									WallpaperManager.getInstance(this).setStream(in);
								}
								getActivityTitleForAnalytics();
							} catch (IOException ex0) {
								wallpaperSetPending = false;
								Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
							}
						}
					} catch (NullPointerException e) {
					}
				}
			}
		}
	}

	/**
	 * The flag only changes the base name, "wallpaper" when true or the asset's own name when
	 * false; an existing file is never overwritten because buildUniqueFileUri picks a free name.
	 */
	private Uri saveImageFile(int index, boolean replaceExistingFile) {
		// get the asset path
		String fileName = getPhotoPath(index);
		if (fileName == "") return null;

		Uri assetUri = Uri.parse(fileName);
		if (assetUri == null) return null;

		// create the file name
		String assetFileName = assetUri.getLastPathSegment();
		String fileExtension = assetFileName.substring(assetFileName.lastIndexOf("."));
		if (replaceExistingFile) {
			if (assetFileName != null && !"".equals(assetFileName)) {
				fileExtension = assetFileName.substring(assetFileName.lastIndexOf("."));
				assetFileName = "wallpaper";
			} else {
				fileExtension = ".jpg";
				assetFileName = "wallpaper";
			}
		} else {
			if (assetFileName != null && !"".equals(assetFileName)) {
			} else {
				fileExtension = ".jpg";
				assetFileName = "image";
			}
		}

		// create the file in the Pictures folder
		File publicDir;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			// Copies go into a "Way To Success" folder under the shared Pictures directory.
			publicDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Way To Success");
		} else {
			publicDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Way To Success");
		}
		if (!publicDir.exists()) publicDir.mkdirs();
		String newFileName = publicDir.getAbsolutePath();
		if (newFileName != null) {
			newFileName = buildUniqueFileUri(newFileName, assetFileName, fileExtension);
		}
		Uri newUri = (newFileName == null ? null : Uri.parse(newFileName));
		File imageFile = (newUri == null ? null : new File(newUri.getPath()));
		// copy the file
		try {
			if (imageFile != null) {
				AssetFileDescriptor assetFile = getResources().getAssets().openFd(fileName);
				copyAssetToFile(assetFile, imageFile);
				// scan the file so that it shows up in the gallery
				Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, newUri);
				sendBroadcast(scanIntent);
			}
		} catch (IOException ioEx) {
			ioEx.printStackTrace();
		}
		return newUri;
	}

	/**
	 * Copies in 8192-byte chunks, closes both streams in finally and rethrows any IOException
	 * after printing it.
	 */
	private static void copyAssetToFile(AssetFileDescriptor fd, File file) throws IOException {
		InputStream in = null;
		OutputStream out = null;
		try {
			int BUFFER = 8192;
			byte[] data = new byte[BUFFER];
			in = new BufferedInputStream(fd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(file));
            int count;
            while ((count = in.read(data)) != -1) {
            	out.write(data, 0, count);
			}
		} catch (IOException ioEx) {
			ioEx.printStackTrace();
			throw ioEx;
		} finally {
			try {
				if (in != null) in.close();
				if (out != null) out.close();
			} catch (IOException ioEx) {
				ioEx.printStackTrace();
				throw ioEx;
			}
		}
	}

    private static String buildUniqueFileUri(String parentPath, String childName, String extension) {
		String uniqueName = childName + extension;
		int i = 0;
		File child = new File(parentPath, uniqueName);
		while (child.exists()) {
			i++;
			uniqueName = childName + i + extension;
			child = new File(parentPath, uniqueName);
		}
		return ("file://" + parentPath + File.separator + uniqueName);
    }

	/**
	 * Looks up the image row whose DATA column equals the file's absolute path and returns its
	 * content URI; when none exists, it inserts a row for a file that exists, or returns null for
	 * one that does not.
	 */
	private static Uri getMediaStoreUri(Context context, File imageFile) {
		String filePath = imageFile.getAbsolutePath();
		Cursor cursor = context
				.getContentResolver()
				.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						new String[] { MediaStore.Images.Media._ID },
						MediaStore.Images.Media.DATA + "=? ",
						new String[] { filePath }, null);
		if (cursor != null && cursor.moveToFirst()) {
			int id = cursor.getInt(cursor
					.getColumnIndex(MediaStore.MediaColumns._ID));
			cursor.close();
			return Uri.withAppendedPath(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					String.valueOf(id));
		} else {
			if (cursor != null) cursor.close();
			if (imageFile.exists()) {
				ContentValues values = new ContentValues();
				values.put(MediaStore.Images.Media.DATA, filePath);
				return context
						.getContentResolver()
						.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
								values);
			} else {
				return null;
			}
		}
	}

	/**
	 * Builds and shows an AlertDialog from the message and the listener; the listener from
	 * setWallpaperWithPermission acts only on BUTTON_POSITIVE.
	 */
	private void showPermissionDialog(String message, DialogInterface.OnClickListener listener) {
		new AlertDialog.Builder(this).b(message).a(listener).b(listener).a().show();
	}

	/**
	 * Inner class, so it reads and clears the activity's wallpaperSetPending flag directly.
	 */
	final class WallpaperChangeReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			if (wallpaperSetPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperSetPending = false;
			}
		}
	}
}
