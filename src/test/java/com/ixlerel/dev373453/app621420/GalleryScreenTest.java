/*
 * Parameterised Robolectric suite. screens() yields one run per id in IDS. Each test opens the
 * matching Photogallery_<id>_Content class by reflection, then drives it through the options menu,
 * the context menu, touch events or the pager. It then checks what the screen shows or starts.
 * Helpers read the expected titles, captions and file names from the gallery's string arrays by
 * name, so the checks follow the resources. A path-keyed media store provider and a
 * WallpaperManager shadow replace the platform's own for the tests that register them.
 */
package com.ixlerel.dev373453.app621420;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The jobs of every gallery screen, run through each of the twelve screens.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class GalleryScreenTest {
    /** Screens whose captions are off by default: they offer no Captions item. */
    private static final List<String> CAPTIONS_OFF = Arrays.asList(
            "1584810726_51ef9bebc7", "1584811513_31e0c10242", "1584812864_9ea0ee8942");

    /** The screens' ids, gallery_0 to gallery_11. */
    private static final String[] IDS = {"1583649412_e683d0125c", "1584696018_561ab106aa", "1584740352_f1ebbdba10",
            "1584740827_40e94e14bc", "1584741576_bf2fe3d88d", "1584804395_38e0e3fa8d",
            "1584805138_f01e090c3f", "1584809751_db3e7b082e", "1584810726_51ef9bebc7",
            "1584811513_31e0c10242", "1584812442_aa39bfd7b2", "1584812864_9ea0ee8942"};

    /**
     * The name pattern "{0}" labels each run with its id, so a failure report names the screen.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> screens() {
        // Each parameter set is a one-element array, which matches the constructor's single String
        // argument.
        List<Object[]> screens = new ArrayList<Object[]>();
        for (String id : IDS) {
            screens.add(new Object[] {id});
        }
        return screens;
    }

    private final String id;
    /**
     * The runner builds a new instance for each test, so this field is read per test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The controller is kept so a test can recreate the screen and then read the new activity.
     */
    private ActivityController<? extends Activity> controller;
    private Activity activity;

    public GalleryScreenTest(String id) {
        this.id = id;
    }

    /**
     * An index below 0 leaves out index_position, which tests the screen's default. For example,
     * open(2) asks for the third photo.
     */
    private Activity open(int index) throws ClassNotFoundException {
        // The class name is built from the test's own package, so every screen must live in that
        // package.
        Class<? extends Activity> screen = Class.forName(getClass().getPackage().getName()
                + ".Photogallery_" + id + "_Content").asSubclass(Activity.class);
        Intent intent = new Intent(app, screen);
        if (index >= 0) {
            intent.putExtra("index_position", index);
        }
        // setup takes the screen to resumed. The idle that follows runs posted work such as
        // onDelayedAdLoad and page layout.
        controller = Robolectric.buildActivity(screen, intent).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    private static void idle() {
        // idleFor runs every main-looper task due within one second on Robolectric's paused clock,
        // including delayed posts and short animations.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
    }

    private String[] array(String name) {
        // getIdentifier looks the array up by name; for example, array("titles") reads
        // Photogallery_<id>_photo_titles. An unknown name gives id 0, and getStringArray then
        // throws.
        return app.getResources().getStringArray(app.getResources().getIdentifier(
                "Photogallery_" + id + "_photo_" + name, "array", app.getPackageName()));
    }

    private PhotoViewPager pager() {
        return (PhotoViewPager) activity.findViewById(R.id.pager);
    }

    /** The page shown, the one laid out at the pager's left edge. */
    private View shownPage() {
        PhotoViewPager pager = pager();
        // The pager's neighbouring pages are children too, so the first child is not assumed to be
        // the shown page. Children not yet measured have width 0 and are skipped.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == 0 && page.getWidth() > 0) {
                return page;
            }
        }
        // Reached when no child sits at the left edge, for example before the first layout.
        throw new AssertionError("no page shown");
    }

    private static String text(View page, int viewId) {
        // The cast fails at once if the id names a view that is not a TextView.
        return ((TextView) page.findViewById(viewId)).getText().toString();
    }

    /** Whether the captions of every live page are shown; fails when pages disagree. */
    private boolean captionsShown() {
        PhotoViewPager pager = pager();
        // A Boolean rather than a boolean, so the first page sets the reference value. With no
        // pages, the unboxing at the return throws NullPointerException.
        Boolean shown = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            boolean visible = pager.getChildAt(i).findViewById(R.id.caption_panel).getVisibility() == View.VISIBLE;
            if (shown != null) {
                // Every live page must agree, so pages built after a toggle are checked too.
                assertEquals("pages disagree", shown, visible);
            }
            shown = visible;
        }
        return shown;
    }

    private byte[] photoBytes(int index) throws IOException {
        // The gallery number is the id's position in IDS; for example, the fifth id reads from the
        // folder Photogallery_<id>/gallery_4.
        int gallery = Arrays.asList(IDS).indexOf(id);
        try (InputStream in = app.getAssets().open("Photogallery_" + id + "/gallery_" + gallery + "/" + array("files")[index])) {
            // readAllBytes needs Java 9 or later.
            return in.readAllBytes();
        }
    }

    private void drag(float fromX, float toX) {
        PhotoViewPager pager = pager();
        long t = SystemClock.uptimeMillis();
        float y = pager.getHeight() / 2f;
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        // Four MOVE events, each a quarter of the distance and 10 ms apart, come between DOWN and
        // UP. For a drag from 0.9 to 0.1 of the width, each step covers 0.2 of the width.
        for (int step = 1; step <= 4; step++) {
            float x = fromX + (toX - fromX) * step / 4;
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, toX, y, 0));
        // Idling lets the pager finish its settle scroll before the test reads the current item.
        idle();
    }

    /**
     * The device's media store, taking rows by file path as Android's did before scoped storage
     * (SDK 35's, and Robolectric's fake of it, refuse a row given by path).
     */
    public static class PathMediaStore extends ContentProvider {
        /**
         * Paths are kept in insertion order. A path's row id is its index plus one, so the first
         * insert gets id 1.
         */
        private final List<String> paths = new ArrayList<String>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.MediaColumns._ID});
            // args[0] is the path the query selects on. A path not yet inserted gives an empty
            // cursor.
            if (paths.contains(args[0])) {
                cursor.addRow(new Object[] {paths.indexOf(args[0]) + 1});
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            paths.add(values.getAsString(MediaStore.MediaColumns.DATA));
            // The returned Uri ends in the new size, which is the same id that query later gives
            // for this path.
            return ContentUris.withAppendedId(uri, paths.size());
        }

        @Override
        public String getType(Uri uri) {
            // The operations the screens do not use answer null or 0 rows.
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * The wallpaper service: Robolectric 4.18.1's own shadow of it cannot load on SDK 35 (it names
     * an Android 16 class), so this one keeps the photo set with setStream.
     */
    @Implements(WallpaperManager.class)
    public static class WallpaperService {
        /**
         * Static, so the test reads it without reaching the shadow instance.
         */
        static Bitmap wallpaper;

        @Implementation
        protected int setStream(InputStream data, Rect visibleCropHint, boolean allowBackup, int which) {
            // Decoding keeps the pixels for the sameAs comparison. 1 is returned as a nonzero
            // wallpaper id.
            wallpaper = BitmapFactory.decodeStream(data);
            return 1;
        }
    }

    private Intent startedChooser(String action) {
        // Robolectric records starts from activities and from the application in one queue, so
        // this reads what the screen started.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real intent in EXTRA_INTENT. Its action is checked here, and it
        // is returned for further checks.
        Intent target = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(action, target.getAction());
        return target;
    }

    @Test
    public void opensOnTheIndexedPhotoWithTitleAndCaption() throws Exception {
        // Index 2 must show item 2, whose title and caption are entry 2 of the arrays.
        open(2);
        assertEquals(2, pager().getCurrentItem());
        String title = app.getString(app.getResources().getIdentifier(
                "Photogallery_" + id + "_activity_title", "string", app.getPackageName()));
        // The action bar title is the screen's activity_title string, looked up by name.
        assertEquals(title, activity.getActionBar().getTitle().toString());
        assertEquals(array("titles")[2], text(shownPage(), R.id.photo_title));
        assertEquals(array("captions")[2], text(shownPage(), R.id.photo_caption));
        // A drawable shows that the asset was decoded.
        assertNotNull(((android.widget.ImageView) shownPage().findViewById(R.id.photo)).getDrawable());

        // Without index_position the screen starts at item 0.
        open(-1);
        assertEquals(0, pager().getCurrentItem());
        assertEquals(array("titles")[0], text(shownPage(), R.id.photo_title));
    }

    @Test
    public void contentBannerShowsNoAd() throws Exception {
        // contentAdLayout is the content banner's container, and it stays empty under AdConfig's
        // disabled helper.
        open(-1);
        // onCreate has loaded the banner, and the posted onDelayedAdLoad has run by now.
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.contentAdLayout)).getChildCount());
    }

    @Test
    public void dragAndSetCurrentItemChangePages() throws Exception {
        open(-1);
        int width = pager().getWidth();
        // Dragging from 0.9 to 0.1 of the width is a leftward swipe, which moves to item 1.
        drag(width * 0.9f, width * 0.1f);
        assertEquals(1, pager().getCurrentItem());
        assertEquals(array("titles")[1], text(shownPage(), R.id.photo_title));

        // A tenth of the width to the right is too short to switch back.
        drag(width * 0.4f, width * 0.5f);
        assertEquals("a short drag stays on the page", 1, pager().getCurrentItem());

        // false skips the smooth scroll, so one idle settles the page.
        pager().setCurrentItem(0, false);
        idle();
        assertEquals(array("titles")[0], text(shownPage(), R.id.photo_title));
    }

    @Test
    public void captionsSwitchAndPageFollowPagesAndRecreation() throws Exception {
        open(-1);
        // Screens in CAPTIONS_OFF offer no Captions item and start with captions hidden. The other
        // screens start shown, and the click hides them, so captions are hidden before the page
        // switch in both cases.
        boolean offered = !CAPTIONS_OFF.contains(id);
        assertEquals(offered, shadowOf(activity).getOptionsMenu().findItem(R.id.captions) != null);
        assertEquals(offered, captionsShown());
        if (offered) {
            assertTrue(shadowOf(activity).clickMenuItem(R.id.captions));
            idle();
            assertFalse(captionsShown());
        }

        // Item 2 is two pages from the start, so its page is built after the toggle and must take
        // the hidden state.
        pager().setCurrentItem(2, false);
        idle();
        assertFalse("a page made later starts hidden", captionsShown());

        // recreate destroys and rebuilds the activity as a configuration change would. The new
        // instance replaces the old one in the activity field.
        controller.recreate();
        activity = controller.get();
        idle();
        // The current item survives recreation, and the captions stay hidden.
        assertEquals("the shown page stays", 2, pager().getCurrentItem());
        assertEquals(array("titles")[2], text(shownPage(), R.id.photo_title));
        assertFalse(captionsShown());
        if (offered) {
            // One more toggle must show the captions again on every live page.
            assertTrue(shadowOf(activity).clickMenuItem(R.id.captions));
            idle();
            assertTrue(captionsShown());
        }
    }

    @Test
    public void upGoesToActivity000() throws Exception {
        open(-1);
        // The Up arrow must be enabled before the home item is clicked.
        assertTrue((activity.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
        // Up must start MainActivity, the screen listed first in getParentClassNamesArray.
        assertEquals(MainActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareOffersTheCurrentPhotoToOtherApps() throws Exception {
        // Shares item 1, whose asset bytes are compared below.
        open(1);
        assertTrue(shadowOf(activity).clickMenuItem(R.id.share));
        Intent send = startedChooser(Intent.ACTION_SEND);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // The authority is <package>.provider, served by FileProviderWrapper, so the Uri is read
        // back through the app's own provider.
        assertEquals(app.getPackageName() + ".provider", uri.getAuthority());
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            // The shared content must match the asset byte for byte.
            assertArrayEquals(photoBytes(1), in.readAllBytes());
        }
    }

    @Test
    public void shareStartsNothingWhenThePhotoCannotBeCopied() throws Exception {
        open(1);
        // A plain file where the files folder stands, so the share copy cannot be written.
        File files = activity.getFilesDir();
        // delete succeeds on the empty files folder, and a plain file then takes its name.
        assertTrue(files.delete() && files.createNewFile());
        assertTrue(shadowOf(activity).clickMenuItem(R.id.share));
        // The click still reports it was handled, but no chooser starts.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void contextMenuOffersWallpaperAndShare() throws Exception {
        open(-1);
        // Builds the context menu as a long press on the photo would.
        ContextMenuBuilder menu = new ContextMenuBuilder(activity);
        shownPage().findViewById(R.id.photo).createContextMenu(menu);
        // Two entries: wallpaper and share.
        assertEquals(2, menu.size());
        MenuItem share = null;
        for (int i = 0; i < menu.size(); i++) {
            // Share is found by its group id 3, not by its position.
            if (menu.getItem(i).getGroupId() == 3) {
                share = menu.getItem(i);
            }
        }
        assertTrue(activity.onContextItemSelected(share));
        // Selecting it starts the same ACTION_SEND chooser as the options item does.
        startedChooser(Intent.ACTION_SEND);
    }

    @Test
    public void wallpaperAsksForStorageFirst() throws Exception {
        open(-1);
        assertTrue(shadowOf(activity).clickMenuItem(R.id.set_as_wallpaper));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Request code 2, for WRITE_EXTERNAL_STORAGE alone.
        assertEquals(2, request.requestCode);
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);

        // After a denial the rationale comes first: its negative button does nothing.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        // A fresh screen, because the rationale flag now makes it show the dialog before any
        // request.
        open(-1);
        assertTrue(shadowOf(activity).clickMenuItem(R.id.set_as_wallpaper));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // No permission is requested while the dialog is up.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertNull(shadowOf(activity).getLastRequestedPermission());
        // A second attempt brings the dialog back. Its positive button then makes the request with
        // code 2.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.set_as_wallpaper));
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void wallpaperWithStorageIsOfferedAsAttachment() throws Exception {
        // With the permission granted, export can go ahead to the ACTION_ATTACH_DATA chooser.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registers PathMediaStore under MediaStore.AUTHORITY, so the export's path-keyed insert
        // gets a content Uri.
        Robolectric.setupContentProvider(PathMediaStore.class, MediaStore.AUTHORITY);
        open(2);
        assertTrue(shadowOf(activity).clickMenuItem(R.id.set_as_wallpaper));
        // The attached data is the exported file's content Uri.
        assertNotNull(startedChooser(Intent.ACTION_ATTACH_DATA).getData());
        File exported = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Way To Success/wallpaper.png");
        // The export under Pictures must hold the asset's exact bytes.
        assertArrayEquals(photoBytes(2), Files.readAllBytes(exported.toPath()));
        // A second export does not overwrite the first.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.set_as_wallpaper));
        // The second export is named wallpaper1.png, which leaves the first file in place.
        assertTrue(new File(exported.getParentFile(), "wallpaper1.png").exists());
    }

    @Test
    @Config(shadows = WallpaperService.class)
    public void wallpaperIsSetDirectlyWhenNoAppTakesIt() throws Exception {
        // This test's Config swaps in WallpaperService as the WallpaperManager shadow.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // checkActivities(true) makes startActivity throw when nothing resolves the intent. That
        // is how the screen learns that no app takes ATTACH_DATA.
        shadowOf(app).checkActivities(true);
        Robolectric.setupContentProvider(PathMediaStore.class, MediaStore.AUTHORITY);
        open(-1);
        assertTrue(shadowOf(activity).clickMenuItem(R.id.set_as_wallpaper));
        byte[] photo = photoBytes(0);
        // The wallpaper set must equal the decoded photo pixel for pixel.
        assertTrue(WallpaperService.wallpaper.sameAs(BitmapFactory.decodeByteArray(photo, 0, photo.length)));
        // No toast yet, because success is shown only after the broadcast.
        assertNull(ShadowToast.getLatestToast());
        // The toast comes once the looper runs the receiver for ACTION_WALLPAPER_CHANGED.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        idle();
        assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void restrictedDeviceOffersNoWallpaper() throws Exception {
        // The Amazon manufacturer makes DeviceCapabilities.isWallpaperRestricted true.
        ShadowBuild.setManufacturer("Amazon");
        open(-1);
        // The options menu drops the wallpaper item.
        assertNull(shadowOf(activity).getOptionsMenu().findItem(R.id.set_as_wallpaper));
        ContextMenuBuilder menu = new ContextMenuBuilder(activity);
        shownPage().findViewById(R.id.photo).createContextMenu(menu);
        // The context menu keeps only share, in group 3.
        assertEquals(1, menu.size());
        assertEquals(3, menu.getItem(0).getGroupId());
    }
}
