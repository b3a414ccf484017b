/*
 * Shows a swipeable full-screen gallery of photos bundled as assets, with per-page captions that
 * can be toggled, sharing, and setting a photo as wallpaper. Photo file names, titles and captions
 * come from parallel string-array resources indexed by page position, and PhotoPagerAdapter builds
 * one PhotoViewerFragment per position while keeping weak references so the caption toggle can
 * reach the live pages. Setting a wallpaper first passes a storage-permission check, then either
 * exports the asset to the public Pictures folder and offers it to other apps through
 * ACTION_ATTACH_DATA, or streams it straight into WallpaperManager. A receiver registered in
 * onCreate and unregistered in onDestroy turns the shared wallpaperPending flag into a success
 * toast.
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
import android.util.DisplayMetrics;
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

public class Photogallery_1583649412_e683d0125c_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {

PhotoPagerAdapter pagerAdapter;
PhotoViewPager viewPager;
int initialIndex = -1;
/**
 * When true, onCreate jumps the pager to the page given by the "index_position" intent extra.
 */
private boolean scrollToIntentIndex = true;
/**
 * Computed once per instance; it gates the wallpaper context-menu item, the options-menu item and
 * both wallpaper methods, which return early when it is false.
 */
private boolean wallpaperEnabled = !DeviceCapabilities.isWallpaperRestricted();
private boolean shareEnabled = true;
private boolean captionsAvailable = true;
private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
/**
 * Set to true just before a direct WallpaperManager.setStream call and cleared on IOException or
 * by WallpaperSetReceiver after it shows its toast, so only wallpaper changes started here produce
 * the toast.
 */
private boolean wallpaperPending = false;
/**
 * Field initializers run in declaration order, so captionsAvailable is already assigned when this
 * copies it.
 */
private boolean captionsShown = captionsAvailable;

@Override
public void onSaveInstanceState(Bundle outState) {
	super.onSaveInstanceState(outState);
	if (outState != null) {
		// Stored under "CaptionState"; both onRestoreInstanceState and onCreate read that key back
		// with a default of true.
		outState.putBoolean("CaptionState", captionsShown);
	}
}

@Override
protected void onRestoreInstanceState(Bundle savedInstanceState) {
	if (savedInstanceState != null) {
		captionsShown = savedInstanceState.getBoolean("CaptionState", true);
	}
	super.onRestoreInstanceState(savedInstanceState);
}
/**
 * Stays null until onCreate loads it, and getItem hands it to every fragment it creates, so it
 * must be loaded before the adapter builds any page.
 */
private PhotoSettings viewerSettings = null;

/**
 * Exports a photo from assets to the app's folder in the public pictures directory and returns its {@link Uri}.
 * @param index Index of the image to be exported.
 * @param forWallpaper {@code true} to name the exported file as a wallpaper.
 * @return exported URI; {@code null} if there is no such photo.
 */
private Uri exportPhotoToPictures(int index, boolean forWallpaper) {
	Uri uri = null, exportedUri = null;
	String assetUri = getPhotoAssetPath(index);

	// An empty path means the index was out of range or the array entry was blank; uri then stays
	// null and the method returns null.
	if ( assetUri != "") {
		uri = Uri.parse(assetUri);
	}

	File targetFile = null;
	if (uri != null) {
		final String escapedFileName = uri.getLastPathSegment();
		String bareFileName = "image";
		// The extension keeps its leading dot, e.g. last segment "beach.jpg" gives ".jpg".
		String extension = escapedFileName.substring(escapedFileName.lastIndexOf("."));
		if (forWallpaper) {
			// With forWallpaper the export is always named "wallpaper" plus the asset's
			// extension. Repeated exports stay distinct only through uniqueFileUri's numbered
			// suffix.
			bareFileName = "wallpaper";
			if (escapedFileName != null && !"".equals(escapedFileName)) {
				final int lastDotPosition = escapedFileName.lastIndexOf(".");
				extension = escapedFileName.substring(lastDotPosition);
			}
		} else {
			if (escapedFileName != null && !"".equals(escapedFileName)) {
				bareFileName = escapedFileName;
				final int lastDotPosition = escapedFileName.lastIndexOf(".");
				extension = bareFileName.substring(lastDotPosition);
			}
		}

		File targetRoot;
		// API 8 and later ask the platform for the public Pictures directory; older builds put the
		// same subfolder under the storage root by hand.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			targetRoot = new File(Environment.getExternalStoragePublicDirectory(
					Environment.DIRECTORY_PICTURES)
					, File.separator + "Way To Success");
		} else {
			targetRoot = new File(Environment.getExternalStorageDirectory() + File.separator
					+ "Pictures" + File.separator + "Way To Success");
		}
		if (!targetRoot.exists()) targetRoot.mkdirs();
		final String targetRootPath = targetRoot.getAbsolutePath();

		String exportedUriStr = null;
		if (targetRootPath != null) {
			exportedUriStr = uniqueFileUri(targetRootPath, bareFileName, extension);
		}
		if (exportedUriStr != null) {
			exportedUri = Uri.parse(exportedUriStr);
			if (exportedUri != null) {
				targetFile = new File(exportedUri.getPath());
			}
		}

		if (targetFile != null) {
			Resources res = getResources();
			try {
			    // An IOException from opening or copying is only logged; exportedUri has already
			    // been set, so the caller still gets the planned location even when the copy did
			    // not finish.
			    AssetFileDescriptor d = res.getAssets().openFd(assetUri);
			    copyAssetToFile(d, targetFile);
			    // The media-scanner broadcast asks the system to index the new file so gallery
			    // apps and MediaStore can see it.
			    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, exportedUri));
			} catch (IOException e) {
			    e.printStackTrace();
			}
		}
	}
	return exportedUri;
}

/**
 * Returns a unique (non-existing) file by appending a numbered suffix
 * to a file name.
 * @param targetDirectoryName The parent directory for the file to be created.
 * @param exportFileNameWithoutExtension Bare file name.
 * @param exportFileNameExtension File extension including the dot.
 * @return A unique file URI as a String.
 */
private static String uniqueFileUri(String targetDirectoryName, String exportFileNameWithoutExtension, String exportFileNameExtension) {
	String fileName = exportFileNameWithoutExtension + exportFileNameExtension;
	File f = new File(targetDirectoryName, fileName);
	int counter = 0;
	while (f.exists()) {
		counter++;
		fileName = exportFileNameWithoutExtension + counter + exportFileNameExtension;
		f = new File(targetDirectoryName, fileName);
	}
	return "file://" + targetDirectoryName + File.separator + fileName;
}

/**
 * Looks up the image's MediaStore row by its absolute path in the DATA column; returns null when
 * there is no row and the file does not exist, or when the insert fails.
 */
private static Uri getMediaStoreUri(final Context context, final File imageFile) {
	String filePath = imageFile.getAbsolutePath();
	Cursor cursor = context.getContentResolver().query(
			MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
			new String[] { MediaStore.Images.Media._ID },
			MediaStore.Images.Media.DATA + "=? ",
			new String[] { filePath }, null);

	Uri uri = null;
	// Reuse an existing MediaStore entry, otherwise insert one for the file.
	if (cursor != null && cursor.moveToFirst()) {
		// The row id is appended to the images content URI, e.g. id 42 gives
		// EXTERNAL_CONTENT_URI/42.
		int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
		uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
	} else if (imageFile.exists()) {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DATA, filePath);
		uri = context.getContentResolver().insert(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	}
	if (cursor != null) cursor.close();

	return uri;
}

/**
 * Copies the asset in 8 KB chunks until read returns -1; errors are logged and rethrown so the
 * caller's catch decides what happens next.
 */
private static void copyAssetToFile(AssetFileDescriptor d, File target) throws IOException {
	InputStream inputStream = null;
	OutputStream outputStream = null;

	try {
		byte[] buff = new byte[8192];
		int len;
		inputStream = new BufferedInputStream(d.createInputStream());
		outputStream = new BufferedOutputStream(new FileOutputStream(target));
		while ((len = inputStream.read(buff)) != -1) {
			outputStream.write(buff, 0, len);
		}
	} catch (IOException e) {
		e.printStackTrace();
		throw e;
	} finally {
		try {
			// Both streams are closed in finally so the file handles are released on success and
			// on failure.
			if (inputStream != null) inputStream.close();
			if (outputStream != null) outputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
	}
}

/**
 * Has no body; nothing here reacts to this callback.
 */
@Override
public void a(int state) {
}

// Keeps the caption state of the visible pages in sync while scrolling.
@Override
public void a(int position, float positionOffset) {
	// On the last page position + 1 equals the page count, and updateFragmentState's range check
	// drops that call.
	final boolean fromMenu = false;
	updateFragmentState(position, captionsShown, fromMenu);
	updateFragmentState(position + 1, captionsShown, fromMenu);
}

@Override
public void b(int position) {
	// Clears the pager's cachedPage before refreshing only the page at the new position, with
	// fromMenu false as in the scroll callback.
	viewPager.cachedPage = null;
	final boolean fromMenu = false;
	updateFragmentState(position, captionsShown, fromMenu);
}

@Override
public void onRequestPermissionsResult(int requestCode, String permissions[],
										int[] grantResults) {
	switch (requestCode) {
		case FILE_SAVE_PERMISSION_REQUEST_CODE:
			// An empty grantResults array, which a cancelled request can give, counts as a denial;
			// a denial does nothing, and a grant retries setAsWallpaper on the page now showing.
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				setAsWallpaper(viewPager.getCurrentItem());
			}
			break;
		default:
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			break;
	}
}

/**
 * Set just before the rationale dialog, whose listener reads it when it requests the permission;
 * it holds the same code that onRequestPermissionsResult matches.
 */
private int permissionRequestCode;
private static final int FILE_SAVE_PERMISSION_REQUEST_CODE = 2;

/**
 * Takes one of three paths: with the permission already granted it sets the wallpaper at once;
 * when a rationale is due it shows a dialog first; otherwise it requests the permission directly
 * and the result arrives in onRequestPermissionsResult.
 */
private void checkStoragePermissionAndSetWallpaper() {
	permissionRequestCode = FILE_SAVE_PERMISSION_REQUEST_CODE;
	if (ContextCompat.checkSelfPermission(this,
			Manifest.permission.WRITE_EXTERNAL_STORAGE)
			!= PackageManager.PERMISSION_GRANTED) {
		if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			final DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					switch (which){
						case DialogInterface.BUTTON_POSITIVE:
							ActivityCompat.requestPermissions(
									Photogallery_1583649412_e683d0125c_Content.this,
									new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
									permissionRequestCode);
							break;

						// Declining in the dialog asks for nothing, so the wallpaper is not set.
						case DialogInterface.BUTTON_NEGATIVE:
							break;
					}
				}
			};
			showPermissionRationale(getString(R.string.file_save_permission_request), onClickListener);
		} else {
			ActivityCompat.requestPermissions(this,
					new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
					FILE_SAVE_PERMISSION_REQUEST_CODE);
		}
	} else {
		setAsWallpaper(viewPager.getCurrentItem());
	}
}

/**
 * Updates the caption texts for the specified page.
 * @param index page position
 * @param showCaptions whether captions are shown or not
 * @param fromMenu whether given call originated from menu
 */
private void updateFragmentState(int index, boolean showCaptions, boolean fromMenu) {
	// Indexes below 0 or at or above the count are ignored. instantiateItem returns the existing
	// fragment for the position or creates one through getItem, and it also refreshes the
	// adapter's weak-reference entry.
	if ((index >= 0) && (index < pagerAdapter.getCount())) {
		PhotoViewerFragment f = (PhotoViewerFragment) pagerAdapter.instantiateItem(viewPager, index);
		if (f != null) {
			f.updateCaptions(showCaptions, fromMenu);
		}
	}
}

private void showPermissionRationale(String message, DialogInterface.OnClickListener listener) {
	// The same listener is passed to the builder twice; it tells the clicks apart by its which
	// argument.
	final AlertDialog.Builder permissionDia = new AlertDialog.Builder(Photogallery_1583649412_e683d0125c_Content.this);
	permissionDia.b(message)
			.a(listener)
			.b(listener)
			.a().show();
}



/**
 * Copies the asset into the app's private files directory under the current time in milliseconds
 * plus the extension, e.g. 123456789.jpg, then shares it through a FileProvider URI with the
 * authority packageName + ".provider" and a read grant. Any exception makes the method return
 * null, so callers start nothing.
 */
private Intent buildShareIntent(int index) {
	Intent shareIntent = null;
	if (shareEnabled) {
		shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("image/*");
		String assetUri = getPhotoAssetPath(index);
		if (assetUri != "") {
			final String extension = assetUri.substring(assetUri.lastIndexOf("."));
			final String tempFilename = System.currentTimeMillis() + extension;
			final File tempFile = new File(getFilesDir(), tempFilename);
			try (InputStream is = getAssets().open(assetUri);
					FileOutputStream fo = new FileOutputStream(tempFile)) {
				int size;
				final byte[] buffer = new byte[1024];
				do {
					// Reads up to 1024 bytes at a time; the loop ends when read returns -1 at end
					// of stream.
					size = is.read(buffer, 0, 1024);
					if (size > 0) {
						fo.write(buffer, 0, size);
					}
				} while (0 < size);
				final Uri uri = FileProviderWrapper.getUriForFile(getApplicationContext(), getPackageName() + ".provider", tempFile);
				shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
			} catch (Exception e) {
				shareIntent = null;
			}
		} else {
			shareIntent = null;
		}
	}
	return shareIntent;
}

/**
 * Returns null when sharing is disabled or the share intent could not be built, and both menu
 * handlers check for null before starting it.
 */
private Intent createShareChooser(int position) {
	if (shareEnabled) {
		final Intent chooserIntent = buildShareIntent(position);
		if (chooserIntent != null) {
			final String chooserTitle = getString(R.string.share_using);
			return Intent.createChooser(chooserIntent, chooserTitle);
		}
	}
	return null;
}

/**
 * Builds the asset path from the fixed gallery folder and the file-name array, e.g. entry "a.jpg"
 * at index 0 gives ".../gallery_0/a.jpg"; an out-of-range index or blank entry gives "".
 */
private String getPhotoAssetPath(int index) {
	String assetName = "";
	final String pathPrefix = "Photogallery_1583649412_e683d0125c/gallery_0/";
	final Resources res = getResources();
	final String[] assetFileNames = res.getStringArray(R.array.Photogallery_1583649412_e683d0125c_photo_files);
	if ((index >= 0) && (index < assetFileNames.length)) {
		final String fileName = assetFileNames[index];
		if (fileName != "") {
			assetName = pathPrefix + fileName;
		}
	}
	return assetName;
}

private void setAsWallpaper(int position) {
	final String assetUri;
	if (!wallpaperEnabled) return;

	// On API 9 and later, or when WallpaperSupport prefers the chooser, the attach-data chooser
	// path is used; only older devices without that preference stream the asset straight into
	// WallpaperManager.
	if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) || WallpaperSupport.isChooserPreferred()) {
		attachAsWallpaper(position);
		return;
	}
	assetUri = getPhotoAssetPath(position);
	if (assetUri != "") {
		try {
			// Set before setStream so that the wallpaper-changed broadcast finds it true and shows
			// the success toast.
			wallpaperPending = true;

			Resources res = getResources();
			try (InputStream is = res.getAssets().open(assetUri)) {
				WallpaperManager.getInstance(this).setStream(is);
			}
			getActivityTitleForAnalytics();
		} catch (IOException e) {
			wallpaperPending = false;
			Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
		}	
	}
}

/**
 * Exports the photo, resolves a MediaStore content URI for it and offers it through an
 * ACTION_ATTACH_DATA chooser with read and write grants. If no activity can handle it, the method
 * uses WallpaperSupport's fallback when there is one, otherwise it sets the wallpaper directly.
 */
private void attachAsWallpaper(int position) {
	final String assetUri;
	if (!wallpaperEnabled) return;

	assetUri = getPhotoAssetPath(position);
	if (assetUri != "") {
		final String Extra_Mimetype = "mimeType";
		final String Mimetype_Image_All = "image/*";
		// wallpaperEnabled is always true at this point because of the early return above, so the
		// export is named as a wallpaper.
		Uri exportedUri = exportPhotoToPictures(position, wallpaperEnabled);
		File exportedFile = new File(exportedUri.getPath());
		final Uri attachUri = getMediaStoreUri(this, exportedFile);
		if (attachUri != null) {
			final Intent setDataIntent = new Intent(Intent.ACTION_ATTACH_DATA);
			setDataIntent.setDataAndType(attachUri, Mimetype_Image_All);
			setDataIntent.putExtra(Extra_Mimetype, Mimetype_Image_All);
			setDataIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			Intent chooserIntent = Intent.createChooser(setDataIntent, getString(R.string.set_as_chooser_title));
			// FLAG_ACTIVITY_NEW_TASK starts the chooser in its own task.
			chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getActivityTitleForAnalytics();
			try {
				startActivity(chooserIntent);
			} catch (ActivityNotFoundException exc) {
				if (WallpaperSupport.hasFallback()) {
					WallpaperSupport.launchFallback(this);
					return;
				}

				// No app handles the chooser: set the wallpaper directly.
				try {
					if (assetUri != "") {
						try {
							// Only this direct path sets wallpaperPending; the chooser path leaves
							// it false, so a wallpaper set through another app shows no toast from
							// the receiver.
							wallpaperPending = true;

							Resources res = getResources();
							try (InputStream is = res.getAssets().open(assetUri)) {
								WallpaperManager.getInstance(this).setStream(is);
							}
							getActivityTitleForAnalytics();
						} catch (IOException e) {
							wallpaperPending = false;
							Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
						}
					}
				} catch (NullPointerException e) {
					// error - not much we can do here
				}
			}
		}
	}
}



/**
 * The page count is the length of the file-name array; titles and captions are read at the same
 * position, so they must have at least as many entries as the file names.
 */
public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
	/**
	 * Maps each page position to a weak reference to its fragment so the caption toggle can reach
	 * live pages without keeping destroyed fragments in memory.
	 */
	Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

	public PhotoPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public int getCount() {
		Resources res = getResources();
		final String[] fileNames = res.getStringArray(R.array.Photogallery_1583649412_e683d0125c_photo_files);
		return fileNames.length;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment result = null;
		Resources res = getResources();
		if (res != null) {
			String fileName = null;
			String title = null;
			String caption = null;
			String[] fileNames = res.getStringArray(R.array.Photogallery_1583649412_e683d0125c_photo_files);
			String[] titles = res.getStringArray(R.array.Photogallery_1583649412_e683d0125c_photo_titles);
			String[] captions = res.getStringArray(R.array.Photogallery_1583649412_e683d0125c_photo_captions);
			if ((fileNames != null) && (titles != null) && (captions != null)) {
				fileName = "Photogallery_1583649412_e683d0125c/gallery_0/" + fileNames[position];
				title = titles[position];
				caption = captions[position];
				// New pages take the current captionsShown value, so pages created after a toggle
				// start in the toggled state.
				result = PhotoViewerFragment.newInstance(fileName, title, caption, captionsShown, viewerSettings);
			}
		}
		return result;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
		// The map entry stays but its reference is cleared, so the caption loop gets null from it
		// and skips that position.
		WeakReference<Fragment> ref = fragmentRefs.get(position);
		if (ref != null) {
			ref.clear();
		}
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Object obj = super.instantiateItem(container, position);
		if (obj != null) {
			PhotoViewerFragment f = (PhotoViewerFragment) obj;
			final WeakReference<Fragment> cur = fragmentRefs.get(position);
			if (cur != null) {
				// Clears any older reference before storing the new one, so each position maps to
				// exactly one fragment.
				cur.clear();
			}
			fragmentRefs.put(position, new WeakReference<Fragment>(f));
		}
		return obj;
	}
}

/**
 * As an inner class it reads and resets the activity's wallpaperPending flag; a broadcast while
 * the flag is false shows nothing.
 */
final class WallpaperSetReceiver extends BroadcastReceiver {
	/* (non-Javadoc)
	 * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		if (wallpaperPending) {
			Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
			wallpaperPending = false;
		}
	}
}

/**
 * Static, so one checker is shared by every instance of this activity; isParentReachable asks it
 * whether the theme matches "material".
 */
private static AndromoActivity.ThemeChecker parentChecker = new AndromoActivity.ThemeChecker();

@Override
public String[] getParentClassNamesArray() {
	return getResources().getStringArray(R.array.activity_000_classes);
}

@Override
protected boolean getHandleCustomWindowColor() {
	return false;
}

@Override
protected int getDetailOverridesResId() {
	int resId = super.getDetailOverridesResId();
	// Each unpinned detail style is swapped for its pinned counterpart; any other id passes
	// through unchanged.
	if (resId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
		resId = R.style.DetailOverrides_PinnedWithBackgroundImage;
	} else if (resId == R.style.DetailOverrides_UnpinnedNoImage) {
		resId = R.style.DetailOverrides_PinnedNoImage;
	}
	return resId;
}

@Override
protected boolean isToolbarEnabled() {
	return true;
}

@Override
protected boolean isParentReachable() {
	return parentChecker.matchesTheme(this, "material");
}

@Override
protected boolean isDetailActivity() {
	return true;
}

@Override
protected void setContentView() {
	setContentView(R.layout.photo_main);
}

@Override
public void onCreateContextMenu (ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
	super.onCreateContextMenu(menu, v, menuInfo);
	menu.setHeaderTitle(R.string.photo_context_menu_title);
	if (wallpaperEnabled) {
		// Items are told apart by group id (1 wallpaper, 3 share) because they all share item id
		// 0; onContextItemSelected switches on the group.
		menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
	}
	if (shareEnabled) {
		menu.add(3, 0, 0, R.string.photo_context_menu_share);
	}
}

@Override
public boolean onContextItemSelected(MenuItem item) {
	final int currentPosition  = viewPager.getCurrentItem();
	// A current item of -1 means there is no page to act on, so the base class handles the item.
	if (-1 == currentPosition) return super.onContextItemSelected(item);
	switch (item.getGroupId()) {
		case 1: // wallpaper
			if (wallpaperEnabled) {
				checkStoragePermissionAndSetWallpaper();
			}
			break;

		// This activity adds no group 2 item; a selection in that group is still consumed by
		// returning true.
		case 2:
			break;

		case 3: // share
			if (shareEnabled) {
				Intent chooserIntent = createShareChooser(currentPosition );
				if (chooserIntent != null) {
					startActivity(chooserIntent);
				}
			}
			break;
		default:
			return super.onContextItemSelected(item);
	}
	return true;
}

@Override
public boolean onOptionsItemSelected(MenuItem item) {
	switch (item.getItemId()) {
		case R.id.set_as_wallpaper:
			checkStoragePermissionAndSetWallpaper();
			return true;

		case R.id.share:
			Intent chooserIntent = createShareChooser(viewPager.getCurrentItem());
			if (chooserIntent != null) {
				startActivity(chooserIntent);
			}
			return true;

		case R.id.captions: {
			// The current page is updated with fromMenu true, and every other live fragment with
			// false. Walking the weak-reference map reaches only fragments that already exist;
			// calling updateFragmentState for every index would instantiate a fragment for each
			// page.
			captionsShown = !captionsShown;
			int currentPosition = viewPager.getCurrentItem();

			updateFragmentState(currentPosition, captionsShown, true);

			for (int i = 0; i < pagerAdapter.getCount(); i++) {
				Fragment fragment = null;
				WeakReference<Fragment> ref = pagerAdapter.fragmentRefs.get(i);
				if (ref != null) {
					fragment = ref.get();
				}
				PhotoViewerFragment f = (PhotoViewerFragment) fragment;
				if ( (i != currentPosition) && (f != null)) {
					f.updateCaptions(captionsShown, false);
				}
			}
			return true;
		}
	}
	return super.onOptionsItemSelected(item);
}

@Override
public boolean onCreateOptionsMenu(Menu menu) {
	MenuInflater menuInflater = getMenuInflater();
	menuInflater.inflate(R.menu.photo_viewer_options_menu, menu);
	final MenuItem shareButton;

	// Items for features that are off are removed from the inflated menu; the share action is
	// added here instead, with id R.id.share so onOptionsItemSelected handles it.
	if (menu != null) {
		if (!captionsAvailable) {
			menu.removeItem(R.id.captions);
		}
		if (!wallpaperEnabled) {
			menu.removeItem(R.id.set_as_wallpaper);
		}
	}

	if (shareEnabled) {
		shareButton = menu.add(0, R.id.share, 0, R.string.options_menu_share);
		if (shareButton != null) {
			shareButton.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			if (shareButton != null) {
				shareButton.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				shareButton.setIcon(R.drawable.ic_share_black_24dp);
			}
		}
	}

	return super.onCreateOptionsMenu(menu);
}

/* (non-Javadoc)
 * @see android.app.Activity#onCreate(android.os.Bundle)
 */
@Override
public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	this.setToolbarTitle(R.string.Photogallery_1583649412_e683d0125c_activity_title);

	// captionsShown must be settled before the adapter is created, because getItem reads it when
	// building each page.
	if (savedInstanceState != null) {
		captionsShown = savedInstanceState.getBoolean("CaptionState", true);
	} else {
		captionsShown = captionsAvailable;
	}

	viewerSettings = PhotoSettings.load(this);

	IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
	// Registered here and unregistered in onDestroy so the receiver's lifetime matches the
	// activity's.
	registerReceiver(wallpaperReceiver, intentFilter);

	pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());

	viewPager = (PhotoViewPager) findViewById(R.id.pager);
	final DisplayMetrics dm = getResources().getDisplayMetrics();
	// Converts 16 dp to pixels for the gap between pages, e.g. a display density of 2.0 gives 32
	// px.
	final int margin = (int) TypedValue.applyDimension(
			TypedValue.COMPLEX_UNIT_DIP, 16.0f, dm);
	viewPager.setPageMargin(margin);
	viewPager.setAdapter(pagerAdapter);
	viewPager.setOnPageChangeListener(this);

	if (scrollToIntentIndex) {
		int index = -1;
		final Bundle extras = getIntent().getExtras();
		if (extras != null) {
			index = extras.getInt("index_position", -1);
		}
		// setCurrentItem with false jumps straight to the page without a scroll animation; a
		// missing extra leaves the pager at page 0.
		if (index != -1)
			viewPager.setCurrentItem(index, false);
	}

	// Loads the content banner into contentAdLayout; onDelayedAdLoad loads it again into the same
	// layout.
	AdLoader.loadBanner(this,
			(LinearLayout) findViewById(R.id.contentAdLayout),
			AdConfig.CONTENT);
}

@Override
protected String getActivityTypeForAnalytics() {
	return "Photo";
}

@Override
protected String getActivityTitleForAnalytics() {
	return getString(R.string.Photogallery_1583649412_e683d0125c_activity_title);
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
public void onBackPressed() {
	super.onBackPressed();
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
public void onDestroy() {
	super.onDestroy();
	unregisterReceiver(wallpaperReceiver);
}

@Override
public void onDelayedAdLoad() {
	super.onDelayedAdLoad();
	AdLoader.loadBanner(this,
			(LinearLayout) findViewById(R.id.contentAdLayout),
			AdConfig.CONTENT);
}

}
