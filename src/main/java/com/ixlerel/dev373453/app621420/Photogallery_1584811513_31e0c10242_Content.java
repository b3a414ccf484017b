/*
 * Shows a swipeable gallery of bundled asset images, one PhotoViewerFragment per page, built from
 * three parallel string-array resources (file names, titles, captions) whose file names are joined
 * to a fixed asset folder prefix. A shared captionsVisible flag is pushed into fragments as pages
 * move or settle and when the options menu toggles it, and it is saved and restored across
 * recreation. Sharing copies the current asset into the app's files directory and sends it through
 * a provider URI. Setting a wallpaper first checks the storage write permission, then either saves
 * a copy under the public pictures folder and offers an attach-data chooser, or streams the asset
 * straight into WallpaperManager, with a receiver reporting success for direct writes.
 */
package com.ixlerel.dev373453.app621420;

import android.Manifest.permission;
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

public class Photogallery_1584811513_31e0c10242_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {
	PhotoViewPager pager;
	PhotoPagerAdapter pagerAdapter;
	int savedPosition = -1;
	/**
	 * When true, onCreate jumps to the page given by the "index_position" intent extra.
	 */
	private boolean restorePosition = true;
	/**
	 * Computed once per instance; gates the wallpaper menu entries as well as both setWallpaper
	 * and setAsWallpaper.
	 */
	private boolean wallpaperEnabled = !DeviceCapabilities.isWallpaperRestricted();
	private boolean shareEnabled = true;

	/**
	 * When false, onCreateOptionsMenu removes the captions toggle, and a start without saved state
	 * begins with captions hidden.
	 */
	private boolean captionsDefault = false;

	private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
	/**
	 * Set just before a direct WallpaperManager write; cleared on IOException, or by the receiver
	 * once it has shown the success toast.
	 */
	private boolean wallpaperPending = false;

	/**
	 * Overwritten in onCreate from saved state or captionsDefault before any fragment is created.
	 */
	private boolean captionsVisible = captionsDefault;

	/**
	 * Loaded in onCreate before the adapter exists, so every fragment from getItem receives the
	 * loaded settings.
	 */
	private PhotoSettings photoSettings = null;

	private static AndromoActivity.ThemeChecker themeChecker = new AndromoActivity.ThemeChecker();

	/**
	 * Besides the normal state-saving paging, keeps a weak reference to each live fragment by
	 * position so the caption toggle can reach them without keeping them alive.
	 */
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
		/**
		 * A destroyed page's reference is cleared but its entry stays, so get() on it yields null
		 * and callers must check.
		 */
		Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

		public PhotoPagerAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}
		@Override
		public Fragment getItem(int position) {

			Resources res = getResources();

			if (res != null) {
				String[] photoFiles = res.getStringArray(R.array.Photogallery_1584811513_31e0c10242_photo_files);
				String[] photoTitles = res.getStringArray(R.array.Photogallery_1584811513_31e0c10242_photo_titles);
				String[] photoCaptions = res.getStringArray(R.array.Photogallery_1584811513_31e0c10242_photo_captions);
				if (photoFiles != null && photoTitles != null && photoCaptions != null) {
					return PhotoViewerFragment.newInstance("Photogallery_1584811513_31e0c10242" + "/gallery_9" + "/" + photoFiles[position],
							photoTitles[position], photoCaptions[position], captionsVisible, photoSettings);
				}
			}
			return null;
		}

		@Override
		public int getCount() {
			// The page count is the length of the photo file array; titles and captions do not
			// affect it.
			return getResources().getStringArray(R.array.Photogallery_1584811513_31e0c10242_photo_files).length;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Object object = super.instantiateItem(container, position);
			if (object != null) {
				PhotoViewerFragment fragment = (PhotoViewerFragment) object;
				WeakReference<Fragment> wr = fragmentRefs.get(position);
				if (wr != null)
					wr.clear();
				fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
			}
			return object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
			WeakReference<Fragment> wr = fragmentRefs.get(position);
			if (wr != null)
				wr.clear();
		}
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_main);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo";
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setToolbarTitle(R.string.Photogallery_1584811513_31e0c10242_activity_title);
		// Saved state defaults to true when the key is missing, while a fresh start uses
		// captionsDefault; this runs before the adapter is made so new fragments get the right
		// flag.
		captionsVisible = savedInstanceState != null ? savedInstanceState.getBoolean("CaptionState", true) : captionsDefault;
		photoSettings = PhotoSettings.load(this);
		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Paired with unregisterReceiver in onDestroy; without it the wallpaper success toast
		// never appears.
		registerReceiver(wallpaperReceiver, filter);
		pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
		pager = (PhotoViewPager) findViewById(R.id.pager);
		// Converts 16dp to pixels for the gap between pages, e.g. 32 px at a density of 2.0.
		int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				16, getResources().getDisplayMetrics());
		pager.setPageMargin(margin);
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(this);
		if (restorePosition) {
			Bundle extras = getIntent().getExtras();
			int index = -1;
			if (extras != null) {
				// -1 means no starting page was passed, and the pager then stays on page 0;
				// setCurrentItem with false jumps there without animating.
				index = extras.getInt("index_position", -1);
			}
			if (index != -1) {
				pager.setCurrentItem(index, false);
			}
		}

		AdLoader.loadBanner(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.CONTENT);
	}

	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isParentReachable() {
		// The parent is reachable only when the current theme matches "material".
		return themeChecker.matchesTheme(this, "material");
	}

	@Override
	protected boolean isDetailActivity() {
		return true;
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();

		AdLoader.loadBanner(this, (LinearLayout) findViewById(R.id.contentAdLayout),
				AdConfig.CONTENT);
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Photogallery_1584811513_31e0c10242_activity_title);
	}

	@Override
	public void a(int state) {
	}

	@Override
	public void a(int position, float positionOffset) {
		updateFragmentState(position, captionsVisible, false);
		updateFragmentState(position + 1, captionsVisible, false);
	}

	@Override
	public void b(int position) {
		// Sets the pager's cachedPage to null before refreshing captions on the page at position.
		pager.cachedPage = null;
		updateFragmentState(position, captionsVisible, false);
	}

	/**
	 * Out-of-range positions are ignored; instantiateItem may create a fragment if the pager holds
	 * none for the position.
	 */
	private void updateFragmentState(int position, boolean captionsVisible, boolean animate) {
		if (position >= 0 && position < pagerAdapter.getCount()) {
			PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, position);
			if (fragment != null)
				fragment.updateCaptions(captionsVisible, animate);
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
									ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// The action is encoded in the group id while every item id is 0: Menu.FIRST is wallpaper
		// and Menu.FIRST + 2 is share, matched in onContextItemSelected.
		menu.setHeaderTitle(R.string.photo_context_menu_title);
		if (wallpaperEnabled) {
			menu.add(Menu.FIRST, 0, 0, R.string.photo_context_menu_wallpaper);
		}
		if (shareEnabled) {
			menu.add(Menu.FIRST + 2, 0, 0, R.string.photo_context_menu_share);
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		int currentPosition = pager.getCurrentItem();
		if (currentPosition != -1) {
			switch (item.getGroupId()) {
				case Menu.FIRST:
					if (wallpaperEnabled) {
						checkStoragePermission();
					}
					return true;
				// Group Menu.FIRST + 1 is consumed without doing anything.
				case Menu.FIRST + 1:
					return true;
				case Menu.FIRST + 2:
					if (shareEnabled) {
						Intent intent = createShareChooser(currentPosition);
						if (intent != null) {
							startActivity(intent);
						}
					}
					return true;
			}
		}
		return super.onContextItemSelected(item);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		// The inflated menu may hold captions and wallpaper items, removed below when their
		// features are off.
		inflater.inflate(R.menu.photo_viewer_options_menu, menu);
		if (menu != null) {
			if (!captionsDefault) {
				menu.removeItem(R.id.captions);
			}
			if (!wallpaperEnabled) {
				menu.removeItem(R.id.set_as_wallpaper);
			}
		}
		if (shareEnabled) {
			// Share is added in code with the R.id.share id so onOptionsItemSelected routes it
			// like an inflated item.
			MenuItem item = menu.add(0, R.id.share, 0, R.string.options_menu_share);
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

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.share:
				Intent intent = createShareChooser(pager.getCurrentItem());
				if (intent != null) {
					startActivity(intent);
				}
				return true;
			case R.id.set_as_wallpaper:
				checkStoragePermission();
				return true;
			case R.id.captions:
				// The current page gets an animated update; the loop then reaches every other live
				// fragment through the weak references and updates it without animation, skipping
				// cleared ones.
				captionsVisible = !captionsVisible;
				int currentPosition = pager.getCurrentItem();
				updateFragmentState(currentPosition, captionsVisible, true);
				for (int i = 0; i < pagerAdapter.getCount(); i++) {
					Fragment cached = null;
					WeakReference<Fragment> wr = pagerAdapter.fragmentRefs.get(i);
					if (wr != null)
						cached = wr.get();
					PhotoViewerFragment fragment = (PhotoViewerFragment) cached;
					if (i != currentPosition && fragment != null)
						fragment.updateCaptions(captionsVisible, false);
				}
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Returns null when sharing is off or no share intent could be built, so both callers check
	 * before startActivity.
	 */
	private Intent createShareChooser(int currentPosition) {
		if (shareEnabled) {
			Intent intent = createShareIntent(currentPosition);
			if (intent != null)
				return Intent.createChooser(intent, getString(R.string.share_using));
		}
		return null;
	}

	private Intent createShareIntent(int currentPosition) {
		if (shareEnabled) {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("image/*");
			String photoPath = getPhotoPath(currentPosition);
			if (photoPath != "") {
				// Keeps the asset's extension, e.g. "b.png" gives "<current millis>.png" in
				// getFilesDir(); the timestamp name keeps each share in its own file.
				String fileExtension = photoPath.substring(photoPath.lastIndexOf("."));
				File mediaFile = new File(getFilesDir(), System.currentTimeMillis() + fileExtension);
				try (InputStream stream = getAssets().open(photoPath);
						FileOutputStream fos = new FileOutputStream(mediaFile)) {
					int read;
					byte[] bytes = new byte[1024];
					// Copies in 1024-byte chunks until read returns no more bytes.
					while ((read = stream.read(bytes, 0, 1024)) > 0) {
						fos.write(bytes, 0, read);
					}
					// The authority is the package name plus ".provider"; the read grant lets the
					// chosen app open the copied file.
					Uri uri = FileProviderWrapper.getUriForFile(getApplicationContext(),
							getPackageName()
									+ ".provider", mediaFile);
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					intent.putExtra(Intent.EXTRA_STREAM, uri);
					return intent;
				}
				// TODO Handle IO exceptions somehow
				catch (Exception e) {
				}
			}
		}
		return null;
	}

	/**
	 * Returns the full asset path, or an empty string for an out-of-range position or empty entry,
	 * which callers test for.
	 */
	private String getPhotoPath(int position) {
		String path = "";
		String[] photoFiles = getResources().getStringArray(R.array.Photogallery_1584811513_31e0c10242_photo_files);
		if (position >= 0 && position < photoFiles.length && photoFiles[position] != "") {
			path = "Photogallery_1584811513_31e0c10242" + "/gallery_9" + "/" + photoFiles[position];
		}
		return path;
	}

	/**
	 * Three outcomes: already granted sets the wallpaper now; a needed rationale shows a dialog
	 * whose positive button requests the permission; otherwise the request is made directly.
	 * Requests finish in onRequestPermissionsResult under code 2.
	 */
	private void checkStoragePermission() {
		storagePermissionRequestCode = 2;
		if (ContextCompat.checkSelfPermission(this, permission.WRITE_EXTERNAL_STORAGE)
				!= PackageManager.PERMISSION_GRANTED) {
			if (ActivityCompat.shouldShowRequestPermissionRationale(this,
					permission.WRITE_EXTERNAL_STORAGE)) {
				DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == DialogInterface.BUTTON_POSITIVE) {
							ActivityCompat.requestPermissions(Photogallery_1584811513_31e0c10242_Content.this,
									new String[] {
											permission.WRITE_EXTERNAL_STORAGE
									},
									storagePermissionRequestCode);
						}
					}
				};
				showPermissionRationale(getString(R.string.file_save_permission_request), listener);
			} else {
				ActivityCompat.requestPermissions(this, new String[] {
						permission.WRITE_EXTERNAL_STORAGE
				}, 2);
			}
		} else {
			setWallpaper(pager.getCurrentItem());
		}
	}

	private void showPermissionRationale(String message, DialogInterface.OnClickListener listener) {
		new AlertDialog.Builder(this)
				.b(message)
				.a(listener)
				.b(listener)
				.a()
				.show();
	}

	/**
	 * Assigned 2 in checkStoragePermission; the rationale dialog's request uses it.
	 */
	private int storagePermissionRequestCode;

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 2: {
				if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					setWallpaper(pager.getCurrentItem());
				}
				return;
			}

			default: {
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
			}
		}
	}

	private void setWallpaper(int position) {
		if (wallpaperEnabled) {
			// API level 9 and up, or a preferred chooser, takes the save-and-chooser route;
			// otherwise the asset is streamed directly.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperSupport.isChooserPreferred()) {
				setAsWallpaper(position);
			} else {
				String photoPath = getPhotoPath(position);
				if (photoPath != "") {
					try {
						// Set before setStream so the wallpaper-changed broadcast finds it true
						// and shows the success toast.
						wallpaperPending = true;
						try (InputStream stream = getResources().getAssets().open(photoPath)) {
							WallpaperManager.getInstance(this).setStream(stream);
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
	 * Saves a public copy of the image, resolves its MediaStore content URI and offers it through
	 * an attach-data chooser with read and write grants. When no activity handles the chooser, a
	 * WallpaperSupport fallback is launched if present, else the asset is streamed into
	 * WallpaperManager as in setWallpaper.
	 */
	private void setAsWallpaper(int currentPosition) {
		if (wallpaperEnabled) {
			String photoPath = getPhotoPath(currentPosition);
			if (photoPath != "") {
				Uri uri = saveImageToPictures(currentPosition, wallpaperEnabled);
				Uri contentUri = getMediaStoreUri(this, new File(uri.getPath()));
				if (contentUri != null) {
					Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
					intent.setDataAndType(contentUri, "image/*");
					intent.putExtra("mimeType", "image/*");
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
							| Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
					chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					getActivityTitleForAnalytics();
					try {
						startActivity(chooser);
					} catch (ActivityNotFoundException e) {
						if (WallpaperSupport.hasFallback()) {
							WallpaperSupport.launchFallback(this);
						} else {
							try {
								if (photoPath != "") {
									try {
										wallpaperPending = true;
										try (InputStream stream = getResources().getAssets().open(photoPath)) {
											WallpaperManager.getInstance(this).setStream(stream);
										}
										getActivityTitleForAnalytics();
									} catch (IOException ex) {
										wallpaperPending = false;
										Toast.makeText(this, R.string.failed_to_set_wallpaper,
												Toast.LENGTH_LONG).show();
									}
								}
							} catch (NullPointerException ex) {
							}
						}
					}
				}
			}
		}
	}

	private Uri saveImageToPictures(int currentPosition, boolean forWallpaper) {
		String photoPath = getPhotoPath(currentPosition);
		File savedImageFile = null;

		if (photoPath != "") {
			Uri uri = Uri.parse(photoPath);
			if (uri != null) {
				String fileName = uri.getLastPathSegment();
				String ext = fileName.substring(fileName.lastIndexOf("."));
				String name;
				if (forWallpaper) {
					if (fileName != null && !"".equals(fileName)) {
						name = "wallpaper";
						ext = fileName.substring(fileName.lastIndexOf("."));
					} else {
						name = "wallpaper";
						ext = ".jpg";
					}
				} else if (fileName != null && !"".equals(fileName)) {
					name = fileName;
				} else {
					name = "image";
					ext = ".jpg";
				}

				File pictureDir;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					pictureDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Way To Success");
				} else {
					pictureDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Way To Success");
				}
				// Creates the pictures subfolder when absent so the copy has somewhere to go.
				if (!pictureDir.exists()) {
					pictureDir.mkdirs();
				}

				String fileUrl = pictureDir.getAbsolutePath();
				if (fileUrl != null) {
					fileUrl = buildUniqueFileUrl(fileUrl, name, ext);
				}
				Uri savedImageUri = null;
				if (fileUrl != null) {
					savedImageUri = Uri.parse(fileUrl);
					if (savedImageUri != null) {
						savedImageFile = new File(savedImageUri.getPath());
					}
				}

				if (savedImageFile != null) {
					try {
						copyAssetToFile(getResources().getAssets().openFd(photoPath), savedImageFile);
						// The media scanner broadcast is sent only after copyAssetToFile returns
						// without throwing.
						sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, savedImageUri));
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				return savedImageUri;
			}
		}
		return null;
	}

	private static String buildUniqueFileUrl(String directory, String name, String extension) {
		String uniqueFileName = name + extension;
		File file = new File(directory, uniqueFileName);
		int i = 0;
		while (file.exists()) {
			i++;
			uniqueFileName = name + i + extension;
			file = new File(directory, uniqueFileName);
		}
		return "file://" + directory + File.separator + uniqueFileName;
	}

	/**
	 * Copies through buffered streams in 8192-byte chunks; both streams are closed in finally, and
	 * any IOException is printed and rethrown to the caller.
	 */
	private static void copyAssetToFile(AssetFileDescriptor fromFd, File toFile) throws IOException {
		InputStream assetIs = null;
		OutputStream assetOs = null;
		try {
			byte[] buf = new byte[8192];
			assetIs = new BufferedInputStream(fromFd.createInputStream());
			assetOs = new BufferedOutputStream(new FileOutputStream(toFile));
			int read;
			while ((read = assetIs.read(buf)) != -1) {
				assetOs.write(buf, 0, read);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (assetIs != null) {
					assetIs.close();
				}
				if (assetOs != null) {
					assetOs.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	/**
	 * Looks up the MediaStore row whose DATA column equals the file's absolute path; a hit returns
	 * the images URI with its id appended, e.g. id 42 gives ".../42". With no hit it inserts a row
	 * for an existing file or returns null for a missing one. The cursor is closed on both
	 * branches.
	 */
	private static Uri getMediaStoreUri(Context context, File validFile) {
		String imagePath = validFile.getAbsolutePath();
		Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI
				, new String[]{MediaStore.Images.Media._ID},
				MediaStore.Images.Media.DATA + "=? ",
				new String[]{imagePath}, null);
		if (cursor != null && cursor.moveToFirst()) {
			int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
			cursor.close();
			return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					String.valueOf(id));
		} else {
			if (cursor != null) cursor.close();
			if (validFile.exists()) {
				ContentValues values = new ContentValues();
				values.put(MediaStore.Images.Media.DATA, imagePath);
				return context.getContentResolver().insert(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			} else {
				return null;
			}
		}
	}

	/**
	 * Fires on every wallpaper change, but toasts only when this activity started a direct write,
	 * then clears the flag so later changes stay silent.
	 */
	final class WallpaperChangeReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG)
						.show();
				wallpaperPending = false;
			}
		}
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
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			savedInstanceState.putBoolean("CaptionState", captionsVisible);
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			// Missing keys default to captions shown, matching onCreate's read of saved state.
			captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected int getDetailOverridesResId() {
		int resId = super.getDetailOverridesResId();
		switch (resId) {
			case R.style.DetailOverrides_UnpinnedWithBackgroundImage:
				return R.style.DetailOverrides_PinnedWithBackgroundImage;
			case R.style.DetailOverrides_UnpinnedNoImage:
				return R.style.DetailOverrides_PinnedNoImage;
		}
		return resId;
	}
}
