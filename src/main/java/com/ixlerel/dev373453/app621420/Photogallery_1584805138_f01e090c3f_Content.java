/*
 * Shows a swipeable gallery of photos bundled as app assets, one fragment per page, with caption
 * toggling, sharing and setting a photo as wallpaper. Photo file names, titles and captions come
 * from three parallel string-array resources indexed by pager position, and asset paths are built
 * from a fixed gallery folder plus the file name. The caption flag lives in the activity, survives
 * recreation through the saved-state bundle, and is pushed to live fragments that the adapter
 * tracks with weak references. Wallpaper requests pass a storage-permission check first, then
 * either write the asset straight to WallpaperManager or copy it into the public Pictures folder,
 * register it in MediaStore and offer it through an ATTACH_DATA chooser; a wallpaper-changed
 * receiver turns a pending flag into a success toast.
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

public class Photogallery_1584805138_f01e090c3f_Content extends AndromoActivity
	implements ViewPager.OnPageChangeListener {

	int startIndex = -1;
	/**
	 * When true, onCreate moves the pager to the position passed in the launching intent under
	 * "index_position".
	 */
	private boolean restoreIndex = true;
	/**
	 * Computed once when the activity is constructed; when false, the wallpaper menu item is
	 * removed, no wallpaper context entry is added, and applyWallpaper and setAsWallpaperViaIntent
	 * do nothing.
	 */
	private boolean wallpaperEnabled = !DeviceCapabilities.isWallpaperRestricted();
	private boolean shareEnabled = true;
	/**
	 * Starting caption state for a fresh launch; it also decides whether the captions toggle stays
	 * in the options menu.
	 */
	private boolean captionsDefault = true;
	PhotoViewPager viewPager;
	private static AndromoActivity.ThemeChecker themeChecker = new AndromoActivity.ThemeChecker();
	PhotoPagerAdapter pagerAdapter;
	/**
	 * Set just before a direct WallpaperManager write and cleared on IOException or by the
	 * receiver, so the success toast appears only for wallpaper changes this activity started
	 * itself.
	 */
	private boolean wallpaperSetPending = false;
	/**
	 * Caption state shared by all pages; getItem passes it to each new fragment and the page
	 * callbacks reapply it, so it must be set before the adapter creates pages.
	 */
	private boolean captionsVisible = captionsDefault;

    // Loaded once in onCreate and handed to every photo fragment
    private PhotoSettings fragmentSettings = null;

	/**
	 * Registered in onCreate and unregistered in onDestroy; the two calls are paired, and moving
	 * only one of them would leave it unbalanced.
	 */
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

	@Override
	protected boolean getHandleCustomWindowColor() {
	    return false;
    }

	@Override
	protected boolean isParentReachable() {
		return themeChecker.matchesTheme(this, "material");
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
	protected int getDetailOverridesResId() {
		// Swaps each of the two unpinned detail styles for its pinned counterpart, so the toolbar
		// stays pinned on this screen; any other style passes through unchanged.
		int theme = super.getDetailOverridesResId();
		if (theme == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
			theme = R.style.DetailOverrides_PinnedWithBackgroundImage;
		} else if (theme == R.style.DetailOverrides_UnpinnedNoImage) {
			theme = R.style.DetailOverrides_PinnedNoImage;
		}
		return theme;
	}

	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Photogallery_1584805138_f01e090c3f_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo";
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_main);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setToolbarTitle(R.string.Photogallery_1584805138_f01e090c3f_activity_title);

		// Restores the caption state after recreation, defaulting to visible when the key is
		// absent; it has to happen before the adapter is attached below, because getItem reads
		// captionsVisible and fragmentSettings.
		if (savedInstanceState != null) {
			captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
		} else
			captionsVisible = captionsDefault;
        fragmentSettings = PhotoSettings.load(this);

		IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperReceiver, wallpaperFilter);

		pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());

		viewPager = (PhotoViewPager) findViewById(R.id.pager);
		// Converts 16dp to pixels for the current screen; at a density of 2.0 this gives a 32 px
		// gap between pages.
		int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                16, getResources().getDisplayMetrics());
		viewPager.setPageMargin(margin);
		viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);

		if (restoreIndex) {
			int targetIndex = -1;
			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				targetIndex = extras.getInt("index_position", -1);
			}
			// -1 means the extra was missing; passing false jumps straight to the page without a
			// scroll animation.
			if (targetIndex != -1)
				viewPager.setCurrentItem(targetIndex, false);
		}

		// Add an ad.
		AdLoader.loadBanner(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.CONTENT);
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		// Loads the banner into the same container that onCreate used.
		AdLoader.loadBanner(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.CONTENT);
	}

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // Uses the "CaptionState" key, the same key that onCreate and onRestoreInstanceState
            // read back.
            savedInstanceState.putBoolean("CaptionState", captionsVisible);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Always call the superclass so it can restore the view hierarchy
        if (savedInstanceState != null) {
            // Reads the flag before delegating, so it is already set when super restores the view
            // hierarchy.
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Clean up
		unregisterReceiver(wallpaperReceiver);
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
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Supplies one PhotoViewerFragment per photo. pageFragments keeps a weak reference per
	 * position, so the caption toggle can reach pages the pager still holds without keeping
	 * destroyed fragments alive.
	 */
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

		Map<Integer, WeakReference<Fragment>> pageFragments = new HashMap<>();

		public PhotoPagerAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}

		@Override
		public int getCount() {
			Resources res = getResources();
			// The number of pages is the length of the photo-files array, which is read again on
			// every call.
			return res.getStringArray(R.array.Photogallery_1584805138_f01e090c3f_photo_files).length;
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = null;

			Resources res = getResources();
			if (res != null) {
				String[] photoFiles = res.getStringArray(R.array.Photogallery_1584805138_f01e090c3f_photo_files);
				String[] photoTitles = res.getStringArray(R.array.Photogallery_1584805138_f01e090c3f_photo_titles);
				String[] photoCaptions = res.getStringArray(R.array.Photogallery_1584805138_f01e090c3f_photo_captions);
				// The same position indexes all three arrays, so the titles and captions arrays
				// must be at least as long as the files array. For a file entry "a.jpg" the asset
				// path becomes the gallery folder, then "gallery_6", then "a.jpg", joined with the
				// file separator.
				if (photoFiles != null && photoTitles != null && photoCaptions != null)
					fragment = PhotoViewerFragment
							.newInstance("Photogallery_1584805138_f01e090c3f" + File.separator + "gallery_6"
											+ File.separator + photoFiles[position],
									photoTitles[position],
									photoCaptions[position],
									captionsVisible,
									fragmentSettings);
			}

			return fragment;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// super returns the fragment already attached for this position or creates one through
			// getItem. The cast below requires getItem to return only PhotoViewerFragment.
			Object object = super.instantiateItem(container, position);

			if (object != null) {
				PhotoViewerFragment fragment = (PhotoViewerFragment) object;
				WeakReference<Fragment> compatRef = pageFragments.get(position);
				// Clears the old weak reference before replacing it, so no earlier entry for this
				// position still reaches a fragment.
				if (compatRef != null) compatRef.clear();
				pageFragments.put(position, new WeakReference<Fragment>(fragment));
			}

			return object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);

			WeakReference<Fragment> ref = pageFragments.get(position);
			// Only the referent is cleared and the map entry stays; later lookups get null from
			// ref.get() and skip that position.
			if (ref != null) ref.clear();
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Inflate the menu; this adds items to the action bar
		getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
		// Removes the menu items whose feature is off, and adds the share action in code, pinned
		// to the action bar with its icon.
		if (menu != null) {
			if (!captionsDefault) {
				menu.removeItem(R.id.captions);
			}
			if (!wallpaperEnabled) {
				menu.removeItem(R.id.set_as_wallpaper);
			}
		}

		if (shareEnabled) {
			MenuItem menuItemShare = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
			if (menuItemShare != null) {
				menuItemShare.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				if (menuItemShare != null) {
					menuItemShare.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
					menuItemShare.setIcon(R.drawable.ic_share_black_24dp);
				}
			}
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

			case R.id.captions:
				captionsVisible = !captionsVisible;
				int index = viewPager.getCurrentItem();
				// Force an immediate update.
				updateFragmentAt(index, captionsVisible, true);

				// For the others,
				// Basically, do not force updates and
				// Set a new captions visible state for each page
				int count = pagerAdapter.getCount();
				for (int i = 0; i < count; i++) {
					WeakReference<Fragment> ref = pagerAdapter.pageFragments.get(i);
					Fragment page = ref != null ? ref.get() : null;
					PhotoViewerFragment fragment = (PhotoViewerFragment) page;
					if (i != index && fragment != null) {
						fragment.updateCaptions(captionsVisible, false);
					}
				}

				return true;

			case R.id.set_as_wallpaper:
				// Wallpaper setting always goes through the permission check, which calls
				// applyWallpaper for the current page once the permission is granted.
				ensureStoragePermission();
				return true;

			case R.id.share:
				Intent shareChooser = createShareChooser(viewPager.getCurrentItem());
				if (shareChooser != null) {
					startActivity(shareChooser);
				}
				return true;

			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu contextMenu, View view,
									ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(contextMenu, view, menuInfo);

		// Entries are told apart by group ID (1 for wallpaper, 3 for share) because every item ID
		// is 0; onContextItemSelected switches on the group ID.
		contextMenu.setHeaderTitle(R.string.photo_context_menu_title);

		if (wallpaperEnabled) {
			// Set as wallpaper
			contextMenu
					.add(1,			// This unique group ID used to associate context menu items with a MenuItem
							0,
							0,
							R.string.photo_context_menu_wallpaper
					);
		}

		if (shareEnabled) {
			// Share via
			contextMenu
					.add(3,			// This unique group ID used to associate context menu items with a MenuItem
							0,
							0,
							R.string.photo_context_menu_share
					);
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem menuItem) {

		int currentIndex = viewPager.getCurrentItem();

		// Group 2 is consumed without any action; any other group goes to the superclass.
		if (currentIndex != -1) {
			switch (menuItem.getGroupId()) {
				case 1:
					// Set as wallpaper
					if (!wallpaperEnabled) {
						return true;
					}
                    // Save the image to the external pictures folder, then execute the ATTACH_DATA action
					ensureStoragePermission();
					return true;
				case 2:
					return true;
				case 3:
					// Share via
					if (!shareEnabled) {
						return true;
					}
					Intent shareChooser = createShareChooser(currentIndex);
					if (shareChooser != null) {
						startActivity(shareChooser);
					}
					return true;
			}
		}

		return super.onContextItemSelected(menuItem);
	}

	private Uri saveImageToPictures(int index, boolean isWallpaper) {
		// Save a wallpaper image to the external pictures storage folder and get the URI of the file.
		String photoFile = getPhotoPath(index);

		if (!photoFile.equals("")) {
			// Convert the photo path into a URI
			Uri uri = Uri.parse(photoFile);

			if (uri != null) {
				String fileName = uri.getLastPathSegment();
				String baseName = fileName;
				String extension = fileName.substring(fileName.lastIndexOf("."));

				if (isWallpaper) {
					if (fileName == null || "".equals(fileName)) {
						baseName = "wallpaper";
						extension = ".jpg";
					} else {
						baseName = "wallpaper";
						extension = fileName.substring(fileName.lastIndexOf("."));
					}
				} else {
					if (fileName == null || "".equals(fileName)) {
						baseName = "image";
						extension = ".jpg";
					}
				}

				File picturesDirectory;
				// Uses the public Pictures directory API where it exists and otherwise builds the
				// same Pictures path under external storage; both branches end in the same
				// subfolder.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					picturesDirectory = new File(Environment
							.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
							File.separator + "Way To Success");
				} else {
					picturesDirectory = new File(Environment
							.getExternalStorageDirectory() + File.separator + "Pictures"
							+ File.separator + "Way To Success");
				}

				if (!picturesDirectory.exists()) {
					picturesDirectory.mkdirs();
				}

				String directory = picturesDirectory.getAbsolutePath();
				String targetUri = null;
				Uri targetFileUri = null;
				File targetFile = null;

				if (directory != null)
					targetUri = buildUniqueFileUri(directory, baseName, extension);

				if (targetUri != null) {
					targetFileUri = Uri.parse(targetUri);
					if (targetFileUri != null) {
						targetFile = new File(targetFileUri.getPath());
					}
				}

				if (targetFile != null) {
					try {
						// The copy and the media-scanner broadcast run only when a target file was
						// built. The URI is returned even if the copy threw, so findMediaStoreUri
						// checks whether the file exists before it inserts a row.
						AssetFileDescriptor fd = getResources().getAssets().openFd(photoFile);
						copyAssetToFile(fd, targetFile);

						// Send a broadcast to the media scanner in order for the image to be shown in the user' gallery app.
						Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, targetFileUri);
						sendBroadcast(intent);

					} catch (IOException e) {
						e.printStackTrace();
					}
				}

				return targetFileUri;
			}
		}

		return null;
	}

	private static String buildUniqueFileUri(String fileDir, String fileName, String extension) {
		String name = fileName + extension;
		File file = new File(fileDir, name);
		int count = 0;

		while (file.exists()) {
			count++;
			name = fileName + count + extension;
			file = new File(fileDir, name);
		}

		return "file://" + fileDir + File.separator + name;
	}

	// Offers the saved image through the ATTACH_DATA chooser using its MediaStore URI.
	private void setAsWallpaperViaIntent(int index) {

		// Saves the photo, looks up or creates its MediaStore row, and sends a chooser for
		// ATTACH_DATA with read and write grants. If no activity handles it, it tries
		// WallpaperSupport's fallback and otherwise writes the asset straight to WallpaperManager,
		// as applyWallpaper does.
		if (!wallpaperEnabled) {
			return;
		}

		String photoFile = getPhotoPath(index);

		if (!photoFile.equals("")) {
			// Save the image to the Pictures folder, and get the URI of the file.
			Uri uri = saveImageToPictures(index, wallpaperEnabled);

			// Get the media store URI for the file
			Uri mediaStoreUri = findMediaStoreUri(this, new File(uri.getPath()));

			if (mediaStoreUri != null) {
				// The main intent for the wallpaper chooser to the MediaStore URI for the selected image.
				Intent intentAttach = new Intent(Intent.ACTION_ATTACH_DATA);
				intentAttach.setDataAndType(mediaStoreUri, "image/*");
				intentAttach.putExtra("mimeType", "image/*");
				intentAttach.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				Intent attachChooserIntent = Intent.createChooser(intentAttach, getString(R.string.set_as_chooser_title));
				attachChooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getActivityTitleForAnalytics();
				try {
					startActivity(attachChooserIntent);
				} catch (ActivityNotFoundException e) {
					// Open the wallpaper chooser where available.
					if (WallpaperSupport.hasFallback()) {
						WallpaperSupport.launchFallback(this);
					} else { // Otherwise set the wallpaper directly
						try {
							if (!photoFile.equals("")) {
								try {
                                    // Lets the receiver show a toast once the wallpaper has changed.
									wallpaperSetPending = true;
                                    // try-with-resources closes the asset stream after setStream;
                                    // the pending flag is set beforehand, so the receiver can show
                                    // the success toast.
                                    try (InputStream stream = getResources().getAssets().open(photoFile)) {
										WallpaperManager wm = WallpaperManager.getInstance(this);
										wm.setStream(stream);
									}
                                    getActivityTitleForAnalytics();
                                } catch (IOException e2) {
                                    wallpaperSetPending = false;
									Toast.makeText(this,
											R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG)
											.show();
								}
							}
						} catch (NullPointerException e2) {
							// Exit silently
						}
					}
				}
			}
		}
	}

	/**
	 * Looks up the image row whose DATA column equals the file's absolute path and builds its
	 * content URI from _ID, so id 42 gives EXTERNAL_CONTENT_URI/42. If there is no row and the
	 * file exists, it inserts a row holding only the path and returns the new URI; otherwise it
	 * returns null.
	 */
	private static Uri findMediaStoreUri(Context context, File file) {
		String where = MediaStore.Images.Media.DATA + "=? ";
		String path = file.getAbsolutePath();
		String[] projection = new String[]{MediaStore.Images.Media._ID};
		Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, where, new String[]{path}, null);

		if (cursor != null && cursor.moveToFirst()) {
			int idColumn = cursor.getColumnIndex(MediaStore.Images.Media._ID);
			int id = cursor.getInt(idColumn);
			cursor.close();
			return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
		} else {
			// The cursor is closed on both branches before the method returns or inserts.
			if (cursor != null) cursor.close();
			if (file.exists()) {
				ContentValues values = new ContentValues();
				values.put(MediaStore.Images.Media.DATA, path);
				return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			}
		}

		return null;
	}

	final class WallpaperReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Fires on every wallpaper change, including ones made by other apps; the pending flag
			// limits the toast to changes this activity started.
			if (wallpaperSetPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG)
						.show();
				wallpaperSetPending = false;
			}
		}
	}

	private void ensureStoragePermission() {
		// Request code 2 must match the case in onRequestPermissionsResult, which resumes the
		// wallpaper flow after the user answers.
		permissionRequestCode = 2;
		int writeExternalStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		if (writeExternalStoragePermission != PackageManager.PERMISSION_GRANTED) {
			// Should we show an explanation?
			if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				showPermissionRationale(getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Only the positive button asks for the permission; the negative button
						// ends the flow with nothing set.
						switch (which) {
							case DialogInterface.BUTTON_POSITIVE:
								ActivityCompat.requestPermissions(Photogallery_1584805138_f01e090c3f_Content.this,
										new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
										permissionRequestCode);
								break;
							case DialogInterface.BUTTON_NEGATIVE:
								break;
						}
					}
				});
			} else {
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
			}
		} else {
			// Permission already held, so the wallpaper for the visible page is applied at once.
			applyWallpaper(viewPager.getCurrentItem());
		}
	}

	private int permissionRequestCode;

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 2: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {

					applyWallpaper(viewPager.getCurrentItem());

				}
				break;
			}
			default: {
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			}
		}
	}

	private String getPhotoPath(int index) {
		String photoFile = "";

		Resources res = getResources();
		String[] photoFiles = res.getStringArray(R.array.Photogallery_1584805138_f01e090c3f_photo_files);

		// Returns "" for an index outside the files array; every caller treats "" as no photo and
		// skips its work.
		if (index >= 0 && index < photoFiles.length) {
			if (photoFiles[index] != "") {
				String dirPath = "Photogallery_1584805138_f01e090c3f" + File.separator + "gallery_6";
				photoFile = dirPath + File.separator + photoFiles[index];
			}
		}

		return photoFile;
	}

	/**
	 * Copies the asset into the app's private files directory under the current millisecond count
	 * plus the asset's extension, then shares it through a content URI from FileProviderWrapper.
	 * The authority is the package name plus ".provider". Any exception during the copy or URI
	 * lookup gives null, so no chooser is started.
	 */
	private Intent createShareIntent(int index) {
		Intent intent = null;
		if (shareEnabled) {
			intent = new Intent(Intent.ACTION_SEND);
			intent.setType("image/*");

			String photoFile = getPhotoPath(index);
			if (!photoFile.equals("")) {
				// Embedded photos are copied to a file before sharing
				String ext = photoFile.substring(photoFile.lastIndexOf("."));
				String fileName = System.currentTimeMillis() + ext;
				// Save to app files dir
				File imageFileToShare = new File(getFilesDir(), fileName);

				try (InputStream stream = getAssets().open(photoFile);
						FileOutputStream fileOutputStream =
								new FileOutputStream(imageFileToShare)) {
					byte[] buffer = new byte[1024];
					int n;

					// Copies in 1 KB chunks until read returns a count of zero or less.
					while ((n = stream.read(buffer, 0, buffer.length)) > 0) {
						fileOutputStream.write(buffer, 0, n);
					}

					String authority = getPackageName();

					authority += ".provider";

					Uri uri = FileProviderWrapper.getUriForFile(getApplicationContext(), authority,
							imageFileToShare);
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					intent.putExtra(Intent.EXTRA_STREAM, uri);
					return intent;

				} catch (Exception e) {
					return null;
				}
			}
		}

		return null;
	}

	private Intent createShareChooser(int index) {
		Intent intent = null;
		if (shareEnabled) {
			intent = createShareIntent(index);
			if (intent != null) {
				// Returns null when sharing is off or the share intent could not be built; both
				// callers check for null before starting the activity.
				intent = Intent.createChooser(intent, getString(R.string.share_using));
			}
		}
		return intent;
	}

	private static final int BUFFER_SIZE = 8192;

	/**
	 * Copies through 8 KB buffers until end of stream. Both streams are closed in finally, and any
	 * IOException is printed and then rethrown to the caller.
	 */
	private static void copyAssetToFile(AssetFileDescriptor fd, File outFile) throws IOException {
		byte[] buf = new byte[BUFFER_SIZE];
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new BufferedInputStream(fd.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(outFile));

			int n;

			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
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
		}
	}

	private void showPermissionRationale(String message, DialogInterface.OnClickListener okListener) {
		new AlertDialog.Builder(this)
				.b(message)
				.a(okListener)
				.b(okListener)
				.a()
				.show();
	}

	// Sets the wallpaper directly on old platforms, otherwise through the set-as chooser
	private void applyWallpaper(int index) {
		// On GINGERBREAD or later, or when isChooserPreferred() is true, the request goes to
		// setAsWallpaperViaIntent.
		if (wallpaperEnabled) {
			// The direct WallpaperManager path is used only below GINGERBREAD, and only when
			// isChooserPreferred() is false. Every other case goes through the chooser.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD
					&& !WallpaperSupport.isChooserPreferred()) {
				// Set a static wallpaper directly
				String photoFile = getPhotoPath(index);

				if (!photoFile.equals("")) {
					try {
						// Lets the receiver show a toast once the wallpaper has changed.
						wallpaperSetPending = true;
                        // Setting the pending flag first means the toast can come from the
                        // receiver; an IOException clears the flag and shows a failure toast
                        // instead.
                        try (InputStream stream = getResources().getAssets().open(photoFile)) {
							WallpaperManager wm = WallpaperManager.getInstance(this);
							wm.setStream(stream);
						}
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        wallpaperSetPending = false;
						Toast.makeText(this,
								R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG)
								.show();
					}
				}
			} else {
				// Use the intent method
				setAsWallpaperViaIntent(index);
			}
		}
	}

	@Override
	public void a(int position, float positionOffset) {
		// Refreshes the page at position and the one after it without forcing; past the last page,
		// the bounds check in updateFragmentAt ignores position + 1.
		updateFragmentAt(position, captionsVisible, false);
		updateFragmentAt(position + 1, captionsVisible, false);
	}

	@Override
	public void b(int position) {
	    // Clears the pager's cachedPage before refreshing the page at position.
	    viewPager.cachedPage = null;
		// cachedPage is cleared first, then the page at position is refreshed with the current
		// caption state.
		updateFragmentAt(position, captionsVisible, false);
	}

	@Override
	public void a(int state) {

	}

	private void updateFragmentAt(int index, boolean captionsVisible, boolean force) {
		// Out-of-range indexes, including -1 and count, are ignored.
		if (index < 0 || index >= pagerAdapter.getCount())
			return;

		// instantiateItem returns the attached fragment or creates one, and it also refreshes that
		// position's weak reference in pageFragments.
		PhotoViewerFragment fragment = (PhotoViewerFragment)
				pagerAdapter.instantiateItem(viewPager, index);
		if (fragment != null)
			fragment.updateCaptions(captionsVisible, force);
	}

}
