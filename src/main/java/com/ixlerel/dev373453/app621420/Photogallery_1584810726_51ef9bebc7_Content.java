/*
 * Shows a swipeable pager of photos bundled as assets, one fragment per page, and lets the user
 * toggle captions, share the current photo, or set it as wallpaper. Pages come from a string-array
 * resource of file names, each prefixed with an asset folder path, and the adapter builds
 * fragments from parallel arrays of files, titles and captions. The adapter keeps weak references
 * to live fragments so caption changes can reach them. Sharing copies the asset into app-private
 * storage and exposes it through a file provider. Setting a wallpaper first asks for
 * external-storage write permission, then either streams the asset to WallpaperManager or exports
 * it to the public Pictures folder and opens a "set as" chooser, while a receiver registered in
 * onCreate and unregistered in onDestroy toasts when a pending change lands.
 */
package com.ixlerel.dev373453.app621420;

import android.Manifest.permission;
import android.app.Dialog;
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

public class Photogallery_1584810726_51ef9bebc7_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {
      int currentIndex = -1;
      private static ThemeChecker themeChecker = new ThemeChecker();

    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager viewPager;
  private boolean applyIntentIndex = true;

  
  /**
   * Computed once when the activity is constructed; it gates the wallpaper menu and context items
   * and both wallpaper paths.
   */
  private boolean wallpaperEnabled = !DeviceCapabilities.isWallpaperRestricted();
  private boolean shareEnabled = true;
  private boolean captionsDefault = false;
  private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
  /**
   * Set just before a stream is handed to WallpaperManager and cleared on failure or by the
   * receiver, so the success toast only follows wallpaper changes this activity started.
   */
  private boolean wallpaperPending = false;

  /**
   * Only an initial value; onCreate overwrites it from saved state or the default before the
   * adapter reads it.
   */
  private boolean captionsVisible = captionsDefault;
	/**
	 * setWallpaperWithPermission assigns 2 here before the rationale dialog uses it, and
	 * onRequestPermissionsResult matches the same value.
	 */
	private int permissionRequestCode;
	
	/**
	 * Loaded in onCreate before the adapter is built and handed to every fragment getItem creates.
	 */
	private PhotoSettings pageSettings = null;

    @Override
  protected void setContentView() {
    setContentView(R.layout.photo_main);
  }
  
  @Override
  public String[] getParentClassNamesArray() {
    return this.getResources().getStringArray(R.array.activity_000_classes);
  }
  
  @Override
  protected String getActivityTitleForAnalytics() {
	return getString(R.string.Photogallery_1584810726_51ef9bebc7_activity_title);
  }
  
  @Override
  protected String getActivityTypeForAnalytics() {
	  return "Photo";
  }
  
  /**
   * Maps a pager position to an asset path, returning an empty string for an out-of-range position
   * or an empty entry, which every caller treats as "no photo". For example, entry "a.jpg" at
   * position 0 yields the gallery folder prefix followed by "a.jpg".
   */
  private String getPhotoPath(int position) {
	  String path = "";
	  
	  Resources res = this.getResources();
	  String[] photoFiles = res.getStringArray(R.array.Photogallery_1584810726_51ef9bebc7_photo_files);
	  
	  if (position >= 0 && position < photoFiles.length) {
		  if (photoFiles[position] != "")
	  			path = "Photogallery_1584810726_51ef9bebc7/gallery_8/" + photoFiles[position];
      }
	  
	  return path;
  }
  
  /**
   * Fires on every wallpaper change, but only toasts and resets the flag when this activity
   * started the change.
   */
  private class WallpaperSetReceiver extends BroadcastReceiver {

      @Override
      public void onReceive(Context context, Intent intent) {
          if (wallpaperPending) {
        	  Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
        	  wallpaperPending = false;
          }
      }
  }
  
  private Uri exportPhotoToStorage (int position, boolean setWallpaper) {
	  Uri fileUri = null;
	  String photoPath = getPhotoPath(position);
	  if (photoPath != "") {
          Uri photoUri = Uri.parse(photoPath);
      	    if (photoUri != null) {
      	    	String lastSegment = photoUri.getLastPathSegment();
      	    	// The extension keeps its dot, so "sunset.png" gives ".png".
      	    	String extension = lastSegment.substring(lastSegment.lastIndexOf("."));
      	    	if (setWallpaper) {
      	    		if (lastSegment != null && !"".equals(lastSegment)) {
                        extension = lastSegment.substring(lastSegment.lastIndexOf("."));
                        lastSegment = "wallpaper";
                    }
      	    		else {
      	    			lastSegment = "wallpaper";
      	    			extension = ".jpg";
      	    		}
      	    	} else if (lastSegment == null || "".equals(lastSegment)) {
      	    		lastSegment = "image";
	    			extension = ".jpg";
      	    	}
      	    	
      	    	File exportDir;
      	    	// From API 8 the public Pictures directory comes from the platform; older releases
      	    	// build the same path from the storage root by hand.
      	    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
      	  			exportDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
   	        		    , File.separator + "Way To Success");
      	    	else
      	    		exportDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator
      	        		    + "Way To Success");

                // The folder must exist before uniqueFileUri probes names in it and before the
                // copy opens the destination.
                if (!exportDir.exists()) {
                	exportDir.mkdirs();
                }

                String uniqueUri = exportDir.getAbsolutePath();
                if (uniqueUri != null)
                	uniqueUri = uniqueFileUri(uniqueUri, lastSegment, extension);
                if (uniqueUri != null)
                	fileUri = Uri.parse(uniqueUri);

            	if (fileUri != null) {
                	File destFile = new File(fileUri.getPath());
                	try {
           			 	AssetFileDescriptor srcFd = this.getResources().getAssets().openFd(photoPath);
           			 	copyAssetToFile(srcFd, destFile);
           			 	// The scan request lets MediaStore pick up the new file, which
           			 	// findOrInsertMediaUri then queries.
           			 	Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri);
           			 	sendBroadcast(scanIntent);
               		}  catch (IOException ioe) {
               			ioe.printStackTrace();
               		}
            	}  
      	    }
	  }
	  return fileUri;
  }
  
  /**
   * Resolves a file to a MediaStore content Uri by matching its DATA path: an existing row gives
   * EXTERNAL_CONTENT_URI with the row id appended, otherwise a new row is inserted if the file
   * exists, and null is returned when neither applies.
   */
  private static Uri findOrInsertMediaUri(Context context, File file) {
      String filePath = file.getAbsolutePath();
      final String[] projection = {MediaStore.Images.Media._ID};
      String selection = MediaStore.Images.Media.DATA + "=? ";
      String[] selectionArgs = new String[]{filePath};
      Cursor cur = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
              projection, selection, selectionArgs, null);
      
      if ( (null != cur) && cur.moveToFirst() ) {
    	  int id = cur.getInt(cur.getColumnIndex(MediaStore.Images.Media._ID));
          cur.close();
          return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
      }

      // Not found, so create a new entry
      if (cur != null) cur.close();
      // Covers a file the scan requested just before has not indexed yet, since that broadcast
      // returns without waiting.
      if (file.exists()) {
          ContentValues values = new ContentValues();
          values.put(MediaStore.Images.Media.DATA, filePath);
          return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
      }
      
      return null;
  }

  /**
   * Streams the asset to the destination in 8 KB chunks, closing both streams in the finally block
   * and rethrowing any IOException after logging it.
   */
  private static void copyAssetToFile(AssetFileDescriptor assetFd, File destFile) throws IOException
  {
      InputStream inputStream = null;
      OutputStream outputStream = null;
      try {
          byte[] buffer = new byte[8192];
          inputStream = new BufferedInputStream(assetFd.createInputStream());
          outputStream = new BufferedOutputStream(new FileOutputStream(destFile));
          int read;
          while ((read = inputStream.read(buffer)) != -1) {
              outputStream.write(buffer, 0, read);
          }
      } catch (IOException ioe) {
          ioe.printStackTrace();
          throw ioe;
      } finally {
          try {
              if (inputStream != null) inputStream.close();
              if (outputStream != null) outputStream.close();
          } catch (IOException ioe) {
              ioe.printStackTrace();
              throw ioe;
          }
      }
  }

    private static String uniqueFileUri(String folderPath, final String baseName, final String extension) {
        String fullName = baseName + extension;
        int copy = 0;
        File f = new File(folderPath, fullName);
        while (f.exists()) {
            fullName = baseName + ++copy + extension;
            f = new File(folderPath, fullName);
        }

        return "file://" + folderPath + File.separator + fullName;
    }

    /**
     * Sets the wallpaper for the current page at once when write permission is held; otherwise it
     * requests the permission, first showing a rationale dialog when the system asks for one. A
     * grant arrives in onRequestPermissionsResult with code 2, which then sets the wallpaper.
     */
    private void setWallpaperWithPermission() {
	    permissionRequestCode = 2;
	    if (ContextCompat.checkSelfPermission(this, permission.WRITE_EXTERNAL_STORAGE)
			    != PackageManager.PERMISSION_GRANTED) {
		    if (ActivityCompat.shouldShowRequestPermissionRationale(this,
				    permission.WRITE_EXTERNAL_STORAGE)) {
			    String message = getString(R.string.file_save_permission_request);
			    showPermissionRationale(message, new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialog, int which) {
					    switch (which) {
						    case Dialog.BUTTON_POSITIVE:
							    ActivityCompat.requestPermissions(Photogallery_1584810726_51ef9bebc7_Content.this,
									    new String[]{permission.WRITE_EXTERNAL_STORAGE},
									    permissionRequestCode);
							    break;
						    case Dialog.BUTTON_NEGATIVE:
							    break;
					    }
				    }
			    });
		    } else {
			    ActivityCompat.requestPermissions(this,
					    new String[]{permission.WRITE_EXTERNAL_STORAGE},
					    2);
		    }
	    } else {
		    setWallpaper(this.viewPager.getCurrentItem());
	    }
    }

   /**
    * Before Gingerbread, unless WallpaperSupport prefers the chooser, the asset stream goes straight to
    * WallpaperManager. Every other case exports the file and opens the "set as" chooser.
    */
   private void setWallpaper(int position) {
	   if (wallpaperEnabled) {
		   if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperSupport.isChooserPreferred()) {
			   String photoPath = getPhotoPath(position);
			   if (photoPath != "") {
				   try {
					   // The flag is raised before setStream so the receiver already sees it when
					   // the change broadcast arrives.
					   wallpaperPending = true;
					   try (InputStream is = this.getResources().getAssets().open(photoPath)) {
						   WallpaperManager.getInstance(this).setStream(is);
					   }

					   getActivityTitleForAnalytics();
				   } catch(IOException ioe) {
					   // A failed stream leaves no change pending, so a later unrelated wallpaper
					   // change will not toast success.
					   wallpaperPending = false;
					   Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
				   }
			   }
		   }
		   else
			   openSetAsWallpaperChooser(position);
	   }
   }
   
   /**
    * Exports the photo under the wallpaper name, resolves it to a MediaStore content Uri and
    * offers it through an ACTION_ATTACH_DATA chooser. When no activity can handle the chooser,
    * WallpaperSupport's fallback runs if it has one, else the asset is streamed to
    * WallpaperManager as in setWallpaper.
    */
   private void openSetAsWallpaperChooser(int position) {
	 if (wallpaperEnabled) {
	   String photoPath = getPhotoPath(position);
	   if (photoPath != "") {
	   	 Uri wallpaperUri = exportPhotoToStorage(position, wallpaperEnabled);
	   	 Uri uri = findOrInsertMediaUri(this, new File(wallpaperUri.getPath()));
	   	 if (uri != null) {
	   		 final String mimeType = "image/*";
	   		 final Intent intent = new Intent(Intent.ACTION_ATTACH_DATA).setDataAndType(uri,  mimeType);
	         intent.putExtra("mimeType", mimeType);
	         // The receiving app gets access to the content Uri through these grants rather than
	         // through storage permissions of its own.
	         intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
	         Intent setAsIntent = Intent.createChooser(intent,  getString(R.string.set_as_chooser_title));
	         setAsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 

	          getActivityTitleForAnalytics();
	          try {
	             startActivity(setAsIntent);
	             return;
	          } catch (ActivityNotFoundException anfe) {
                // A fallback returns at once, so the direct stream below only runs when
                // WallpaperSupport offers none.
                if (WallpaperSupport.hasFallback()) {
                	WallpaperSupport.launchFallback(this);
                	return;
                }
            	String wallpaperPath = getPhotoPath(position);
            	try{
		             if (wallpaperPath != "") {
		                 try {
		                	 wallpaperPending = true;
		               	 	try (InputStream is = this.getResources().getAssets().open(wallpaperPath)) {
			               	 	WallpaperManager.getInstance(this).setStream(is);
		               	 	}
		               	 
	
		               	 	getActivityTitleForAnalytics();
		                 } catch(IOException ioe) {
		               	wallpaperPending = false;
		                	 Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
		                 }
		             }
            	} catch (NullPointerException npe) {}
            }
	   	 }
	   }
	 }
   }
	
	 /**
	  * Builds an AlertDialog from the rationale text and the handler, then shows it; the handler
	  * tells the buttons apart by the which value it receives.
	  */
	 private void showPermissionRationale(String rationale
		     , DialogInterface.OnClickListener handler) {
		    new AlertDialog.Builder(this)
		        .b(rationale)
		        .a(handler)
		        .b(handler)
		        .a()
		        .show();
	 }
	 
  
  /**
   * Copies the asset into getFilesDir under the current millisecond time plus the original
   * extension, such as 12345.png, then attaches a file-provider Uri with authority package name
   * plus ".provider" and grants read access. An empty path or any exception during the copy gives
   * null.
   */
  private Intent createShareIntent(int position) {
	  Intent sendIntent = null;
	  if (shareEnabled) {
      		sendIntent = new Intent(android.content.Intent.ACTION_SEND);
      		sendIntent.setType("image/*");
     		String photoPath = getPhotoPath(position);
     		if (photoPath != "") {
                String extension = photoPath.substring(photoPath.lastIndexOf("."));
                String filename = System.currentTimeMillis() + extension;
                File f = new File(this.getFilesDir(), filename);
                try (InputStream is = this.getAssets().open(photoPath);
                        FileOutputStream os = new FileOutputStream(f)) {
               	  int size = 1024;
               	  byte[] buffer = new byte[size];

                  int length;
                  // Copies in 1 KB chunks until read reports no more bytes.
                  while ((length = is.read(buffer, 0, size)) > 0) {
                      os.write(buffer, 0, length);
                	}

                  Uri uri = FileProviderWrapper.getUriForFile(
                          getApplicationContext(), getPackageName() + ".provider", f);
					sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                  sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
             	} catch (Exception e) {
             		sendIntent = null;
             	}
     		} else {
     			sendIntent = null;
     		}
   		}
	  
	  return sendIntent;
  }
  
  /**
   * Returns null when sharing is off or the send intent could not be built, so both callers check
   * before starting it.
   */
  private Intent createShareChooser(int position) {
	  Intent chooser = null;
	  if (shareEnabled) {
		  Intent sendIntent = createShareIntent(position);
	 	  if (sendIntent != null) {
	 		  chooser = Intent.createChooser(sendIntent, getString(R.string.share_using));
	 	  }
	  }
	  return chooser;
  }

  /**
   * Inflates the menu, drops the captions item because captionsDefault is false, drops the
   * wallpaper item when wallpaper is disabled, and adds a share action pinned to the bar with an
   * icon.
   */
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
	MenuInflater inflater = getMenuInflater();
	inflater.inflate(R.menu.photo_viewer_options_menu, menu);
	
	if (menu != null) {
		if (!captionsDefault)
		  menu.removeItem(R.id.captions);

		if (!wallpaperEnabled)
		  menu.removeItem(R.id.set_as_wallpaper);
	}
		
	if (shareEnabled) {
	  MenuItem shareMenuItem;
	  shareMenuItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
	  if (shareMenuItem != null) {
		shareMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

	        if (shareMenuItem != null) {
	        	shareMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
	        	shareMenuItem.setIcon(R.drawable.ic_share_black_24dp);
	        }
	  }
	}
	return super.onCreateOptionsMenu(menu);
  }
  
  /**
   * Items are told apart by group, 1 for wallpaper and 3 for share, since each item id is 0;
   * onContextItemSelected switches on the same groups.
   */
  @Override
  public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
	  super.onCreateContextMenu(menu, view,  menuInfo);
	  
	  menu.setHeaderTitle(R.string.photo_context_menu_title);
	  if (wallpaperEnabled)
		menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
	  if (shareEnabled)
		menu.add(3, 0, 0, R.string.photo_context_menu_share);
  }
  
  @Override
  public boolean onContextItemSelected(MenuItem item) {
	  
	  int index = this.viewPager.getCurrentItem();
	  if (index != -1)
	    switch (item.getGroupId()) {
	    	case 1: {
	    		if (wallpaperEnabled)
	    		  setWallpaperWithPermission();
	   		    return true;
	    	}
	    	// Group 2 is consumed without any action.
	    	case 2:
	    		return true;
	    	case 3: {
	    		if (shareEnabled) {
	    			Intent chooser = createShareChooser(index);
	    			if (chooser != null)
	    				startActivity(chooser);
		   		}
	    		return true;
	    	}
	    }
	  
	  return super.onContextItemSelected(item);
  }
  
  /**
   * Order matters here: caption state and page settings must be set before the adapter exists,
   * because getItem reads both when it builds each fragment.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setToolbarTitle(R.string.Photogallery_1584810726_51ef9bebc7_activity_title);
     
    if (savedInstanceState != null) {
      // A saved state without the key shows captions, while a fresh start uses the default.
      captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
    } else {
      captionsVisible = captionsDefault;
    }
    
    pageSettings = PhotoSettings.load(this);

    // Watch for wallpaper changes.
    IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
    // Paired with unregisterReceiver in onDestroy.
    registerReceiver(wallpaperReceiver, intentFilter);

    pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());

    // Set up the ViewPager with the pager adapter.
    viewPager = (PhotoViewPager) findViewById(R.id.pager);
    // Converts a 16 dp gap to pixels; at density 2.0 this is 32 px between pages.
    int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
            getResources().getDisplayMetrics());
    viewPager.setPageMargin(pageMargin);
    viewPager.setAdapter(pagerAdapter);
    viewPager.setOnPageChangeListener(this);

	// An "index_position" extra jumps straight to that page without animation; -1 stands for no
	// extra.
	if (applyIntentIndex) {
        Bundle extras = getIntent().getExtras();
        int startIndex = -1;
        if (extras != null)
           startIndex = extras.getInt("index_position", -1);
	    if (startIndex != -1)
		  viewPager.setCurrentItem(startIndex, false);
	}

    // A banner goes into the content ad layout here and again in onDelayedAdLoad.
    LinearLayout adContentLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
    AdLoader.loadBanner(this, adContentLayout, AdConfig.CONTENT);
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
  
  /**
   * Toggling captions animates only the current page and updates other cached fragments without
   * animation; pages not yet built pick up the new state because getItem reads captionsVisible.
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
      switch (item.getItemId()) {
          case R.id.captions:
              captionsVisible = !captionsVisible;
              int current = viewPager.getCurrentItem();
              refreshFragment(current, captionsVisible, true);
              for (int i = 0; i < pagerAdapter.getCount(); i++) {
                  Fragment cached = null;
                  // destroyItem clears these references, so a page that has left the pager gives
                  // null and is skipped.
                  WeakReference<Fragment> weakRefItem = pagerAdapter.fragmentCache.get(i);
                  if (weakRefItem != null)
                      cached = weakRefItem.get();
                  PhotoViewerFragment f = (PhotoViewerFragment) cached;
                  if (i != current && f != null)
                      f.updateCaptions(captionsVisible, false);
              }
              return true;
          case R.id.set_as_wallpaper:
        	  setWallpaperWithPermission();
              return true;
          case R.id.share:
        	  Intent chooser = createShareChooser(this.viewPager.getCurrentItem());
        	  if (chooser != null)
        	      startActivity(chooser);
        	  return true;
          default:
              return super.onOptionsItemSelected(item);
      }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);

      if (outState != null) {
          // Read back under the same key by onCreate and onRestoreInstanceState.
          outState.putBoolean("CaptionState", captionsVisible);
      }
  }
  
	/**
	 * Both permission request paths use code 2; only the first result is checked, matching the
	 * single permission requested.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	  if (requestCode == 2) {
	    if (grantResults.length > 0
	  	      && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
	  	    setWallpaper(this.viewPager.getCurrentItem());
	    }
	  } else {
	    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	  }
	}
	
	@Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
      if (savedInstanceState != null) {
          // Restores the flag before the superclass restores fragments.
          captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
      }
      super.onRestoreInstanceState(savedInstanceState);
  }
  
  /**
   * Keeps a map from position to a weak reference to the last fragment instantiated there,
   * replaced in instantiateItem and cleared in destroyItem, so caption toggles reach live pages
   * without holding them in memory.
   */
  public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
	  Map<Integer, WeakReference<Fragment>> fragmentCache = new HashMap<Integer, WeakReference<Fragment>>();

	public PhotoPagerAdapter(FragmentManager fm) {
      super(fm);
    }
    
    @Override 
    public void destroyItem(ViewGroup container, int position, Object object) {
    	super.destroyItem(container, position, object);
    	
        WeakReference<Fragment> weakRefItem = fragmentCache.get(position);

        if (weakRefItem != null)
            weakRefItem.clear();
    }
    
    @Override 
    public Object instantiateItem (ViewGroup container, int position) {
    	PhotoViewerFragment fragment = null;
    	// The state adapter returns the fragment already attached for this position or builds one
    	// through getItem; either way the cache is pointed at it.
    	Object obj = super.instantiateItem(container, position);
        if (obj != null) {
        	fragment = (PhotoViewerFragment) obj;
        	WeakReference<Fragment> weakRefItem = fragmentCache.get(position);

            if (weakRefItem != null)
              weakRefItem.clear();
            
            fragmentCache.put(position, new WeakReference<Fragment>(fragment));
        }
        
        return fragment;
    }

    /**
     * Builds the fragment from the same index in the file, title and caption arrays; the title and
     * caption arrays must be at least as long as the file array, whose length getCount reports.
     */
    @Override
    public Fragment getItem(int position) {
        Fragment item = null;

        Resources res = Photogallery_1584810726_51ef9bebc7_Content.this.getResources();
        if (res != null) {
	        String[] photoFiles = res.getStringArray(R.array.Photogallery_1584810726_51ef9bebc7_photo_files);
	        String[] photoTitles = res.getStringArray(R.array.Photogallery_1584810726_51ef9bebc7_photo_titles);
	        String[] photoCaptions = res.getStringArray(R.array.Photogallery_1584810726_51ef9bebc7_photo_captions);
	        if (photoFiles != null && photoTitles != null && photoCaptions != null) {
	    		item = PhotoViewerFragment.newInstance(
						"Photogallery_1584810726_51ef9bebc7/gallery_8/" + photoFiles[position]
		            , photoTitles[position]
		            , photoCaptions[position]
		            , captionsVisible
					,  pageSettings );
	        }
        }
        
        return item;
    }
    
    @Override
    public int getCount() {
    	// The page count is re-read from the resource on each call, so it always equals the file
    	// array length.
    	return Photogallery_1584810726_51ef9bebc7_Content.this.getResources().getStringArray(R.array.Photogallery_1584810726_51ef9bebc7_photo_files).length;
    }
  }
  
  @Override
  public void onBackPressed() {
	super.onBackPressed();
	
 }

  // Called when a new page becomes selected.
  @Override
  public void b(int position) {
    // Clears the pager's cachedPage before the newly selected page's captions are synced.
    viewPager.cachedPage = null;
    refreshFragment(position, captionsVisible, false);
  }

  // Called while the pager scrolls between pages.
  @Override
  public void a(int position, float positionOffset) {
    // While scrolling, pages at position and position + 1 can both be on screen, so both are
    // synced; refreshFragment ignores position + 1 past the last page.
    refreshFragment(position, captionsVisible, false);
    refreshFragment(position + 1, captionsVisible, false);
  }

  // Called when the scroll state changes.
  @Override
  public void a(int state) {
  }
  
  /**
   * Skips positions outside the adapter's range; instantiateItem hands back the existing fragment
   * or builds one, so the caption state always lands on a fragment.
   */
  private void refreshFragment(int position, boolean captionsVisible, boolean animate) {
      if (position >= 0 && position < pagerAdapter.getCount()) {
          final PhotoViewerFragment f = (PhotoViewerFragment) pagerAdapter.instantiateItem(viewPager, position);
          if (f != null) {
              f.updateCaptions(captionsVisible, animate);
          }
      }
  }

  protected boolean isToolbarEnabled() {
	  return true;
	}

  protected boolean isParentReachable() {
	  // The parent screen counts as reachable only when the theme check matches "material".
	  return themeChecker.matchesTheme(this, "material");
	}
  
  protected boolean isDetailActivity() {
	  return true;
  }
	
  protected boolean getHandleCustomWindowColor() {
		return false;
  }

  /**
   * Swaps the unpinned detail styles for their pinned versions and leaves any other style
   * unchanged.
   */
  protected int getDetailOverridesResId() {
	      int resId = super.getDetailOverridesResId();
	      // Override with pinned versions
		  if (resId == R.style.DetailOverrides_UnpinnedWithBackgroundImage)
	          resId = R.style.DetailOverrides_PinnedWithBackgroundImage;
	      else if (resId == R.style.DetailOverrides_UnpinnedNoImage)
	          resId = R.style.DetailOverrides_PinnedNoImage;
		
		  return resId;
  }

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		// Reloads the content banner once the delayed ad load is triggered.
		LinearLayout adContentLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
	    AdLoader.loadBanner(this, adContentLayout, AdConfig.CONTENT);
	}

}
