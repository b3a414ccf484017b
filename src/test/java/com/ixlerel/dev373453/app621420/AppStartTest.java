/*
 * Robolectric test of the launch path, run with native graphics so the screen pictures hold real
 * pixels. It resolves the launcher activity through the package manager instead of naming it, then
 * checks the list. It taps the fifth row with real touch events and follows the started intent
 * into the gallery. Finally it reads the first page's title and caption. Each screen is drawn from
 * its decor view into a PNG under target.
 */
package com.ixlerel.dev373453.app621420;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The app's start, as a launcher and a user do it: the launch intent's activity, set up with the
 * manifest's Application, lists the galleries; a tap on the fifth row opens gallery_4. The README's
 * start command runs this class; it prints what each screen shows and writes a picture of each to
 * target/app-start-list.png and target/app-start-gallery.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void launcherListsTheGalleriesAndATapOnARowOpensItsGallery() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Robolectric builds the Application named in the manifest, so this confirms that
        // GalleryApplication is the one declared there.
        assertTrue(app instanceof GalleryApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity main = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        assertEquals(MainActivity.class, main.getClass());

        // The ListView is set directly as the content view, so it is the first child of
        // android.R.id.content.
        ListView list = (ListView) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        System.out.println("Screen: " + main.getTitle());
        for (int i = 0; i < list.getCount(); i++) {
            System.out.println("  " + list.getItemAtPosition(i));
        }
        // Twelve rows, one for each entry of MainActivity's TITLES, with gallery_0's title first.
        assertEquals(12, list.getCount());
        assertEquals(app.getString(R.string.Photogallery_1583649412_e683d0125c_activity_title), list.getItemAtPosition(0));
        picture(main, "app-start-list.png");

        // getChildAt sees only laid-out rows, so this needs at least five rows to fit on the test
        // screen.
        View row = list.getChildAt(4);
        long t = SystemClock.uptimeMillis();
        float x = row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        // A DOWN and an UP 50 ms apart at the row's centre make a tap. x is measured within the
        // row, and y within the list, because getTop is relative to the list.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idling the main looper for a second lets the list run the click it posts after the UP.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Photogallery_1584741576_bf2fe3d88d_Content.class.getName(), opened.getComponent().getClassName());
        // With no extras, no index_position reaches the gallery, so the compared title is the
        // first entry of its photo titles.
        assertNull(opened.getExtras());

        Activity gallery = Robolectric.buildActivity(Photogallery_1584741576_bf2fe3d88d_Content.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        // The pager's first child is taken as the page for item 0, because the intent chose no
        // index.
        View page = ((PhotoViewPager) gallery.findViewById(R.id.pager)).getChildAt(0);
        String title = ((TextView) page.findViewById(R.id.photo_title)).getText().toString();
        String caption = ((TextView) page.findViewById(R.id.photo_caption)).getText().toString();
        System.out.println("Tapped row 5, screen: " + gallery.getTitle());
        System.out.println("Photo: " + title + " - " + caption);
        assertEquals(app.getString(R.string.Photogallery_1584741576_bf2fe3d88d_activity_title), gallery.getTitle());
        assertEquals(app.getResources().getStringArray(R.array.Photogallery_1584741576_bf2fe3d88d_photo_titles)[0], title);
        picture(gallery, "app-start-gallery.png");
    }

    /**
     * Draws the decor view into an ARGB_8888 bitmap of the same size and writes it as a PNG. The
     * quality value 100 has no effect on lossless PNG. The target folder must already exist, or
     * FileOutputStream throws.
     */
    private static void picture(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File picture = new File("target", name);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + picture.getAbsolutePath());
    }
}
