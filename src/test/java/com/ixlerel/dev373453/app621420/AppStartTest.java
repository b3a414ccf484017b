package com.ixlerel.dev373453.app621420;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start, as a launcher does it: the launch intent's activity, set up with the manifest's
 * Application. The README's start command runs this class; it prints what the screen shows and
 * writes a picture of it to target/app-start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void launcherOpensFirstGalleryOnItsFirstPhoto() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof GalleryApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> screen =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, launch).setup().get();

        View page = ((PhotoViewPager) activity.findViewById(R.id.pager)).getChildAt(0);
        String title = ((TextView) page.findViewById(R.id.photo_title)).getText().toString();
        String caption = ((TextView) page.findViewById(R.id.photo_caption)).getText().toString();
        System.out.println("Screen: " + activity.getTitle());
        System.out.println("Photo: " + title + " - " + caption);
        assertEquals(app.getString(R.string.Photogallery_1583649412_e683d0125c_activity_title), activity.getTitle());
        assertEquals(app.getResources().getStringArray(R.array.Photogallery_1583649412_e683d0125c_photo_titles)[0], title);

        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File picture = new File("target", "app-start.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + picture.getAbsolutePath());
    }
}
