/*
 * Shows a swipeable gallery of photos that ship as app assets, with one PhotoViewerFragment per
 * page, and lets the user share the current photo or set it as wallpaper. The adapter builds each
 * page from three parallel string arrays: file names, titles and captions. The activity owns one
 * caption-visibility flag and pushes it into live fragments through the adapter's map of weak
 * references. A wallpaper request first checks the storage permission, then either copies the
 * asset into public Pictures storage and offers it through a chooser, or streams it straight to
 * WallpaperManager. Caption visibility survives recreation under the "CaptionState" bundle key.
 */
package com.ixlerel.dev373453.app621420;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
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

public class Photogallery_1584741576_bf2fe3d88d_Content extends AndromoActivity implements
		ViewPager.OnPageChangeListener
{

	/**
	 *  ==== VARIABLE DECLARATIONS ====
	**/
	PhotoPagerAdapter adapter;
	PhotoViewPager viewPager;
	int pendingIndex = -1;

	/**
	 * When true, onCreate moves the pager to the "index_position" extra of the starting intent, if
	 * that extra is present and not -1.
	 */
	private boolean handleIntentIndex = true;
	/**
	 * Evaluated once when the activity is constructed. When false, the wallpaper menu entries are
	 * left out and both wallpaper methods return without doing anything.
	 */
	private boolean wallpaperEnabled = !DeviceCapabilities.isWallpaperRestricted();
	private boolean shareEnabled = true;
	private boolean captionsDefault = true;

	/**
	 * Registered for ACTION_WALLPAPER_CHANGED in onCreate and unregistered in onDestroy, so those
	 * two calls must stay paired.
	 */
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
	/**
	 * Set to true just before a stream-based wallpaper set, so that the next wallpaper-changed
	 * broadcast shows the success toast once. It is cleared by that toast or by a failed set.
	 */
	private boolean wallpaperPending = false;
	/**
	 * Field initializers run in declaration order, so captionsDefault must stay declared above
	 * this line for its value to be copied here.
	 */
	private boolean captionsVisible = captionsDefault;
	/**
	 * Loaded in onCreate before the adapter is created, so every fragment built by getItem
	 * receives the loaded settings.
	 */
	private PhotoSettings settings = null;
	/**
	 * Set to 2 by checkPermissionAndSetWallpaper and read later by the rationale dialog's
	 * listener. onRequestPermissionsResult matches the same literal 2.
	 */
	private int permissionRequestCode;

	/**
	 * Static, so one instance is shared by all instances of this activity. It is used only by
	 * isParentReachable.
	 */
	private static ThemeChecker themeChecker = new ThemeChecker();
	/**
	 *  ==== CLASS DECLARATIONS ====
	**/
	final class WallpaperReceiver extends BroadcastReceiver
	{

		@Override
		public void onReceive(Context context, Intent intent)
		{
			// The broadcast also fires for wallpaper changes made elsewhere. The pending flag
			// limits the toast to changes this activity started through the stream path.
			if (wallpaperPending)
			{
				Toast.makeText(context, R.string.wallpaper_set_successfully,
						Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}

		}

	}


	/**
	 * Creates pages on demand from the string arrays. It records the latest fragment for each
	 * position weakly, so the activity can reach live pages without keeping destroyed ones in
	 * memory.
	 */
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter
	{
		/**
		 * Keyed by page position. An entry stays in the map after its page is destroyed; only the
		 * reference inside it is cleared.
		 */
		@SuppressLint("UseSparseArrays")
		Map<Integer, WeakReference<Fragment>> fragments = new HashMap<Integer, WeakReference<Fragment>>();

		public PhotoPagerAdapter(FragmentManager fm)
		{
			super(fm);
		}

		@Override
		public int getCount()
		{
			// The page count is the length of the file-name array. The title and caption arrays
			// need at least as many entries, or getItem throws ArrayIndexOutOfBoundsException.
			return getResources().getStringArray(
					R.array.Photogallery_1584741576_bf2fe3d88d_photo_files).length;
		}

		@Override
		public Fragment getItem(int position)
		{
			Fragment fragment = null;
			Resources res = getResources();
			if (res != null)
			{
				String[] imageFiles = res.getStringArray(
						R.array.Photogallery_1584741576_bf2fe3d88d_photo_files);
				String[] imageTitles = res.getStringArray(
						R.array.Photogallery_1584741576_bf2fe3d88d_photo_titles);
				String[] fullDescriptions = res
						.getStringArray(
								R.array.Photogallery_1584741576_bf2fe3d88d_photo_captions);
				if (imageFiles != null && imageTitles != null && fullDescriptions != null)
				{
					// Builds the asset path the same way as getPhotoAssetPath, by putting the
					// gallery folder in front of the file name; "a.jpg" at position 0 becomes
					// ".../gallery_4/a.jpg". The fragment starts with the activity's current
					// caption state.
					fragment = PhotoViewerFragment.newInstance(
							"Photogallery_1584741576_bf2fe3d88d/gallery_4/"
									+ imageFiles[position], imageTitles[position],
							fullDescriptions[position],
							captionsVisible,
							settings);
				}
			}

			// Null is returned only when the resources or one of the arrays is unavailable.
			return fragment;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object)
		{
			super.destroyItem(container, position, object);
			if (fragments != null)
			{
				// Clearing the reference makes the caption loop in onOptionsItemSelected skip this
				// page. A recreated fragment receives the current caption state from getItem
				// instead.
				WeakReference<Fragment> frag = fragments.get(position);
				if (frag != null)
				{
					frag.clear();
				}
			}
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position)
		{
			// The superclass returns the fragment it still holds for this position or creates one
			// through getItem. The cast assumes that every page is a PhotoViewerFragment.
			Object object = super.instantiateItem(container,
					position);
			if (object != null)
			{
				PhotoViewerFragment frag = (PhotoViewerFragment)
						object;
				if (fragments != null)
				{
					WeakReference<Fragment> wFrag = fragments.get(position);
					if (wFrag != null)
					{
						// The previous reference is cleared before it is replaced, so it cannot be
						// reached again through the map.
						wFrag.clear();
					}
					fragments.put(position, new WeakReference<Fragment>(frag));
				}
			}

			return object;
		}
	}


	/**
	 *  ==== PRIVATE METHODS ====
	 */

	// copies the file at position to pictures
	private Uri copyPhotoToPictures(int position, boolean isWallpaper)
	{
		Uri fileUri = null;
		String path = getPhotoAssetPath(position);
		if (path != "")
		{
			Uri uri = Uri.parse(path);
			if (uri != null)
			{
				File file = null;
				String fullName = uri.getLastPathSegment();
				String baseImageName = fullName;
				// Takes the text from the last dot onward, dot included; "sunset.jpg" gives
				// ".jpg".
				String extension = fullName.substring(fullName.lastIndexOf("."));

				if (isWallpaper)
				{
					// Wallpaper copies share the base name "wallpaper", so repeated sets produce
					// wallpaper.jpg, wallpaper1.jpg and so on.
					baseImageName = "wallpaper";
					if (fullName == null || "".equals(fullName) == true)
					{
						extension = ".jpg";
					}
					else
					{
						extension = fullName.substring(fullName.lastIndexOf("."));
					}
				}
				else
				{
					if (fullName == null || "".equals(fullName) == true)
					{
						baseImageName = "image";
						extension = ".jpg";
					}
				}

				File photoDirectory = null;
				// FROYO and later use the public Pictures directory API. Older builds assemble the
				// same location under the external storage root.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
				{
					photoDirectory = new File(Environment.getExternalStoragePublicDirectory(
						Environment.DIRECTORY_PICTURES), File.separator + "Way To Success");
				}
				else
				{
					photoDirectory = new File(Environment.getExternalStorageDirectory() +
							File.separator + "Pictures" + File.separator + "Way To Success");
				}
				if (!photoDirectory.exists())
				{
					// The result of mkdirs is not checked. If the folder cannot be made, the copy
					// below throws an IOException, which is caught and logged.
					photoDirectory.mkdirs();
				}

				String parent = photoDirectory.getAbsolutePath();
				String fileName = null;
				if (parent != null)
				{
					fileName = uniqueFileName(parent, baseImageName, extension);
				}
				if (fileName != null)
				{
					fileUri = Uri.parse(fileName);
					if (fileUri != null)
					{
						file = new File(fileUri.getPath());
					}
				}
				if (file != null)
				{
					AssetFileDescriptor fileDescriptor;
					AssetManager manager = getResources().getAssets();
					try
					{
						// AssetManager.openFd works only for assets stored uncompressed in the
						// package. A compressed asset raises an IOException here.
						fileDescriptor = manager.openFd(path);
						copyAssetToFile(fileDescriptor, file);
						// The media scanner broadcast lets gallery apps and the media store find
						// the new file.
						Intent intent =  new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri);
						sendBroadcast(intent);
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
				}
			}
		}

		return fileUri;
	}


	private static Uri getMediaStoreUri(Context context, File file)
	{
		// Looks up the media store row whose DATA column equals this absolute path and builds a
		// content Uri from its _ID; an id of 42 gives EXTERNAL_CONTENT_URI followed by "/42". With
		// no row and an existing file, it inserts a row holding only DATA and returns the inserted
		// Uri. Otherwise it returns null.
		String path = file.getAbsolutePath();
		ContentResolver resolver = context.getContentResolver();
		Cursor cursor = resolver.query(
			MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
			new String[]
			{ MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ", new String[]
			{ path }, null);
		Uri uri = null;
		if (cursor != null && cursor.moveToFirst())
		{
			int idIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
			int mediaId = cursor.getInt(idIndex);
			uri = Uri.withAppendedPath(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(mediaId));
		}
		else
		{
			if (file.exists())
			{
				ContentValues values = new ContentValues();
				values.put(MediaStore.Images.Media.DATA, path);

				uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			}
		}
		// The cursor is closed on both the found and the not-found paths.
		if (cursor != null)
			cursor.close();

		return uri;
	}


	private static String uniqueFileName(String parent, String baseImageName, String extension)
	{
		// Tries the plain name first, then appends 1, 2 and so on. If wallpaper.jpg and
		// wallpaper1.jpg both exist, the result ends in wallpaper2.jpg.
		String fileName = baseImageName + extension;
		File file = new File(parent, fileName);
		int count = 0;
		while (file.exists())
		{
			count += 1;
			fileName = baseImageName + count + extension;
			file = new File(parent, fileName);
		}

		return "file://" + parent + File.separator + fileName;
	}


	private void checkPermissionAndSetWallpaper()
	{
		// If the permission is already granted, the wallpaper is set right away. Otherwise the set
		// waits for onRequestPermissionsResult with code 2.
		permissionRequestCode = 2;
		if (ContextCompat.checkSelfPermission(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
				PackageManager.PERMISSION_GRANTED)
		{
			// Should we show an explanation?
			if (ActivityCompat.shouldShowRequestPermissionRationale(this,
					Manifest.permission.WRITE_EXTERNAL_STORAGE))
			{
				// Show an explanation to the user; the permission is requested
				// again once the user accepts it.
				DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dlg, int id)
					{
						// Only the positive button id triggers the permission request; any other
						// id does nothing.
						if (id == DialogInterface.BUTTON_POSITIVE)
						{
							ActivityCompat.requestPermissions(Photogallery_1584741576_bf2fe3d88d_Content.this,
									new String[]
									{ Manifest.permission.WRITE_EXTERNAL_STORAGE }, permissionRequestCode);
						}
					}
				};
				String message = getString(R.string.file_save_permission_request);
				showPermissionRationale(message, positiveListener);
			}
			else
			{
				// No explanation needed, we can request the permission.
				ActivityCompat.requestPermissions(this,
						new String[]
						{ Manifest.permission.WRITE_EXTERNAL_STORAGE },
						2);
			}
		}
		else
		{
			setAsWallpaper(viewPager.getCurrentItem());
		}

	}


	private void refreshFragment(int position, boolean captionsVisible,
			boolean animateSelectionDescription)
	{
		// The range check matters because the page-offset callback also refreshes position + 1,
		// which is past the end on the last page.
		if (position >= 0 && position < adapter.getCount())
		{
			// instantiateItem returns the live fragment for the page or creates one, and it
			// records that fragment in the adapter's weak map.
			PhotoViewerFragment fragment = (PhotoViewerFragment) adapter
					.instantiateItem(viewPager, position);
			if (fragment != null)
			{
				fragment.updateCaptions(captionsVisible,
						animateSelectionDescription);
			}
		}
	}


	private static void copyAssetToFile(AssetFileDescriptor fileDescriptor, File target)
			throws IOException
	{
		// Copies in 8 KB chunks until read returns -1. Errors while copying or closing are logged
		// and then rethrown, so copyPhotoToPictures skips its scanner broadcast.
		final int BUFFER_SIZE = 8192;
		byte[] buffer;
		InputStream inputStream = null;
		OutputStream outputStream = null;
		try
		{
			buffer = new byte[BUFFER_SIZE];
			inputStream = new BufferedInputStream(fileDescriptor.createInputStream());
			outputStream = new BufferedOutputStream(new FileOutputStream(target));
			int bytesRead;
			while ((bytesRead = inputStream.read(buffer)) != -1)
			{
				outputStream.write(buffer, 0, bytesRead);
			}
		}
		catch (IOException e1)
		{
			e1.printStackTrace();
			throw e1;
		}
		finally
		{
			try
			{
				if (inputStream != null)
				{
					inputStream.close();
				}
				if (outputStream != null)
				{
					outputStream.close();
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
				throw e;
			}
		}
	}


	private void showPermissionRationale(String message,
			DialogInterface.OnClickListener positiveListener)
	{
		// The permission is requested only from inside the listener, not when the dialog is shown.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.b(message).a(positiveListener)
				.b(positiveListener);
		AlertDialog dialog = builder.a();
		dialog.show();
	}


	private Intent createShareIntent(int position)
	{
		if (shareEnabled)
		{
			Intent intent = new Intent(android.content.Intent.ACTION_SEND);
			intent.setType("image/*");
			String fullpath = getPhotoAssetPath(position);
			if (fullpath != "")
			{
				String extension = fullpath.substring(fullpath.lastIndexOf("."));
				// The copy goes into app-private storage, named by the current time in
				// milliseconds plus the asset's extension.
				String tmpFileName =  System.currentTimeMillis() + extension;
				File tmpFile = new File(getFilesDir(), tmpFileName);

				try (InputStream inputStream = getAssets().open(fullpath);
						FileOutputStream outputStream = new FileOutputStream(tmpFile))
				{
					byte buf[]= new byte[1024];
					int len;
					// Copies 1 KB at a time and stops when read returns zero or less.
					while((len = inputStream.read(buf, 0, 1024)) > 0)
					{
						outputStream.write(buf, 0, len);
					}

					// The Uri uses the package name plus ".provider" as its authority. The read
					// grant flag lets the receiving app open it.
					Uri contentUri = FileProviderWrapper.getUriForFile(getApplicationContext(),
							getPackageName() + ".provider", tmpFile);
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					intent.putExtra(Intent.EXTRA_STREAM, contentUri);

					return intent;
				}
				catch (Exception ex)
				{
					// Any failure while copying or building the Uri returns null, so callers start
					// nothing.
					return null;
				}
			}
		}

		return null;
	}


	private Intent createShareChooser(int position)
	{
		// Returns null when sharing is disabled or the share intent could not be built. Both
		// callers check for null before starting it.
		Intent intent = null;
		if (shareEnabled)
		{
			Intent shareIntent = createShareIntent(position);
			if (shareIntent != null)
			{
				intent = Intent.createChooser(shareIntent,
						getString(R.string.share_using));
			}
		}
		return intent;
	}


	private String getPhotoAssetPath(int position)
	{
		// Returns "" for a position outside the file array or for an empty entry, and every caller
		// tests for that empty value.
		String path = "";
		Resources res = getResources();
		String[] imageFiles = res.getStringArray(
				R.array.Photogallery_1584741576_bf2fe3d88d_photo_files);
		if (position >= 0 && position < imageFiles.length)
		{
			if (imageFiles[position] != "")
			{
				path = "Photogallery_1584741576_bf2fe3d88d/gallery_4/" + imageFiles[position];
			}
		}

		return path;
	}


	private void setAsWallpaper(int position)
	{
		if (wallpaperEnabled)
		{
			// On GINGERBREAD and later, or when isChooserPreferred() returns true, the intent path is
			// always taken. The stream path below runs only otherwise.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperSupport.isChooserPreferred())
			{
				setWallpaperViaIntent(position);
				return;
			}

			String path = getPhotoAssetPath(position);
			if (path != "")
			{
				AssetManager manager = getResources().getAssets();
				try
				{
					// The flag is set before setStream, because the change broadcast can arrive
					// during the call. An IOException resets it and shows the failure toast
					// instead.
					wallpaperPending = true;
					try (InputStream is = manager.open(path))
					{
						WallpaperManager wallpaper = WallpaperManager.getInstance(this);
						wallpaper.setStream(is);
					}
					getActivityTitleForAnalytics();
				}
				catch (IOException e)
				{
					wallpaperPending = false;
					Toast.makeText(this, R.string.failed_to_set_wallpaper,
							Toast.LENGTH_LONG).show();
				}
			}
		}
	}


	private void setWallpaperViaIntent(int position)
	{
		if (wallpaperEnabled)
		{
			String path = getPhotoAssetPath(position);
			if (path != "")
			{
				// wallpaperEnabled is always true at this point because of the guard above, so the
				// copy is named as a wallpaper file.
				Uri uri = copyPhotoToPictures(position, wallpaperEnabled);
				File uriAsFile = new File(uri.getPath());
				// The intent uses a media store content Uri rather than the file Uri, and the read
				// and write grants apply to it.
				Uri contentUri = getMediaStoreUri(this, uriAsFile);
				if (contentUri != null)
				{
					Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
					intent.setDataAndType(contentUri, "image/*");
					intent.putExtra("mimeType", "image/*");
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION 	);
					Intent chooser = Intent.createChooser(intent,
							getString(R.string.set_as_chooser_title));
					chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					getActivityTitleForAnalytics();
					try
					{
						startActivity(chooser);
					}
					catch (ActivityNotFoundException e)
					{
						// If no activity can handle the chooser, the WallpaperSupport fallback is
						// used when one exists. Otherwise the asset is streamed straight to
						// WallpaperManager, the same way as in setAsWallpaper.
						if (WallpaperSupport.hasFallback())
						{
							WallpaperSupport.launchFallback(this);
						}
						else
						{
							try
							{
								if (path != "")
								{
									AssetManager manager = getResources().getAssets();
									try
									{
										wallpaperPending = true;
										try (InputStream is = manager.open(path))
										{
											WallpaperManager wallpaper = WallpaperManager.getInstance(this);
											wallpaper.setStream(is);
										}
										getActivityTitleForAnalytics();
									}
									catch (IOException e2)
									{
										wallpaperPending = false;
										Toast.makeText(this, R.string.failed_to_set_wallpaper,
												Toast.LENGTH_LONG).show();
									}
								}
							}
							catch (NullPointerException e2)
							{
								// ignore
							}
						}
					}
				}
			}
		}
	}


	/**
	 *  ==== PROTECTED METHODS ====
	 */


	@Override
	protected String getActivityTitleForAnalytics()
	{
		return getString(R.string.Photogallery_1584741576_bf2fe3d88d_activity_title);
	}


	@Override
	protected String getActivityTypeForAnalytics()
	{
		return "Photo";
	}


	@Override
	protected int getDetailOverridesResId()
	{
		// Maps each unpinned overrides style to its pinned counterpart. Every other style id
		// passes through unchanged.
		int resId = super.getDetailOverridesResId();
		if (resId == R.style.DetailOverrides_UnpinnedWithBackgroundImage)
		{
			resId = R.style.DetailOverrides_PinnedWithBackgroundImage;
		}
		else if (resId == R.style.DetailOverrides_UnpinnedNoImage)
		{
			resId = R.style.DetailOverrides_PinnedNoImage;
		}

		return resId;
	}


	@Override
	protected boolean getHandleCustomWindowColor()
	{
		return false;
	}


	@Override
	public String[] getParentClassNamesArray()
	{
		return getResources().getStringArray(R.array.activity_000_classes);
	}


	@Override
	protected boolean isDetailActivity()
	{
		return true;
	}


	@Override
	protected boolean isParentReachable()
	{
		// The parent screen is reachable only when the current theme matches "material".
		return themeChecker.matchesTheme(this, "material");
	}


	@Override
	protected boolean isToolbarEnabled()
	{
		return true;
	}


	@Override
	protected void setContentView()
	{
		setContentView(R.layout.photo_main);
	}


	/**
	 *  ==== PUBLIC METHODS ====
	 */


	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}


	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		int position = viewPager.getCurrentItem();
		if (position == -1)
		{
			return super.onContextItemSelected(item);
		}

		// The group ids match those added in onCreateContextMenu: 1 is wallpaper and 3 is share.
		// Group 2 is consumed without any action.
		switch (item.getGroupId())
		{
		case 1:
			if (wallpaperEnabled)
			{
				checkPermissionAndSetWallpaper();
			}

			return true;

		case 2:
			return true;


		case 3:
			if (!shareEnabled)
			{
				return true;
			}

			Intent intent = createShareChooser(position);
			if (intent != null)
			{
				startActivity(intent);
			}

			return true;
		default:
			return super.onContextItemSelected(item);
		}
	}


	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setToolbarTitle(R.string.Photogallery_1584741576_bf2fe3d88d_activity_title);
		// Saved state takes priority over the default. A bundle without the key yields true.
		captionsVisible = savedInstanceState != null ? savedInstanceState.getBoolean("CaptionState",
				true) : captionsDefault;
		settings = PhotoSettings.load(this);
		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperReceiver, intentFilter);

		adapter = new PhotoPagerAdapter(getSupportFragmentManager());
		viewPager = (PhotoViewPager) findViewById(R.id.pager);
		// Converts 16 dp to pixels for the current display; at a density of 2.0 this gives 32 px.
		int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
		viewPager.setPageMargin(margin);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(this);
		if (handleIntentIndex)
		{
			Bundle extras = getIntent().getExtras();
			int index = -1;
			if (extras != null)
			{
				index = extras.getInt("index_position", -1);
			}
			if (index != -1)
			{
				viewPager.setCurrentItem(index, false);
			}
		}

		// The banner is loaded here and again in onDelayedAdLoad.
		AdLoader.loadBanner(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.CONTENT);

	}


	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo)
	{
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle(R.string.photo_context_menu_title);
		if (wallpaperEnabled)
		{
			// Only the group id distinguishes these entries; onContextItemSelected switches on it.
			menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
		}
		if (shareEnabled)
		{
			menu.add(3, 0, 0, R.string.photo_context_menu_share);
		}
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
	    getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
	    if (menu != null)
	    {
	    	// The captions toggle appears only when captions are shown by default.
	    	if (!captionsDefault)
	    	{
	    	    menu.removeItem(R.id.captions);
	    	}
	    	if (!wallpaperEnabled)
	    	{
	    	    menu.removeItem(R.id.set_as_wallpaper);
	    	}
	    }

	    if (shareEnabled)
	    {
	    	// The share item is added in code with the id R.id.share, which onOptionsItemSelected
	    	// handles, and it is always shown as an action.
	    	MenuItem item = menu.add(0, R.id.share, 0, R.string.options_menu_share);
	    	if (item != null)
	    	{
	    		item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
	    		if (item != null)
	    		{
	    			item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		    		item.setIcon(R.drawable.ic_share_black_24dp);
	    		}
	    	}

	    }

    	return super.onCreateOptionsMenu(menu);

	}

	@Override
	public void onDelayedAdLoad()
	{
		super.onDelayedAdLoad();
		AdLoader.loadBanner(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.CONTENT);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Matches the registration in onCreate. The receiver is unregistered after the superclass
		// teardown.
		unregisterReceiver(wallpaperReceiver);
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
		case R.id.captions:
			// The current page changes with animation. Every other page that still has a live
			// fragment in the weak map updates without animation.
			captionsVisible = !captionsVisible;
			{
				int viewPagerIndex = viewPager.getCurrentItem();
				refreshFragment(viewPagerIndex, captionsVisible, true);
				for (int i = 0; i < adapter.getCount(); ++i)
				{
					Fragment fragment = adapter.fragments.get(i) != null ? adapter.fragments.get(
							i).get() : null;
					if (i != viewPagerIndex && fragment != null)
					{
						((PhotoViewerFragment) fragment).updateCaptions(
								captionsVisible, false);
					}
				}

			}
			return true;

		case R.id.set_as_wallpaper:
			checkPermissionAndSetWallpaper();
			return true;

		case R.id.share:
			// share the current photo through a chooser
			Intent intent = createShareChooser(viewPager.getCurrentItem());
			if (intent != null) {
				startActivity(intent);
			}

			return true;

		default:
		}

		// Items not handled in the switch, and the empty default case, go to the superclass.
		return super.onOptionsItemSelected(item);
	}


	@Override
	public void a(int value)
	{
		// do nothing
	}


	@Override
	public void a(int position, float offset)
	{
		// Refreshes both the page at position and the next one, so each of them shows the current
		// caption state.
		refreshFragment(position, captionsVisible, false);
		refreshFragment(position + 1, captionsVisible, false);
	}


	@Override
	public void b(int position)
	{
		// The pager's cachedPage is reset before the page at position is refreshed.
		viewPager.cachedPage = null;
		// After the reset, only the page at position is refreshed.
		refreshFragment(position, captionsVisible, false);
	}


	@Override
	public void onPause()
	{
		super.onPause();
	}


	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults)
	{
		switch (requestCode)
		{
		case 2: {
			// If request is cancelled, the result arrays are empty.
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED)
			{
				// Only the first result is checked, because a single permission is requested. A
				// denial does nothing.
				setAsWallpaper(viewPager.getCurrentItem());
			}
			return;
		}
		default:
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			break;
		}
	}


	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		// Restore the caption visibility from savedInstanceState
		if (savedInstanceState != null)
		{
			// A missing key yields true, which matches the fallback used in onCreate.
			captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
		}
		super.onRestoreInstanceState(savedInstanceState);
	}


	@Override
	public void onResume()
	{
		super.onResume();
	}


	@Override
	public void onSaveInstanceState(Bundle savedInstanceState)
	{

		super.onSaveInstanceState(savedInstanceState);
		// Store the caption visibility in savedInstanceState
		if (savedInstanceState != null)
		{
			// The key must match the one read in onCreate and onRestoreInstanceState.
			savedInstanceState.putBoolean("CaptionState", captionsVisible);
		}

	}


	@Override
	public void onStart()
	{
		super.onStart();
	}


	@Override
	public void onStop()
	{
		super.onStop();
	}


}
