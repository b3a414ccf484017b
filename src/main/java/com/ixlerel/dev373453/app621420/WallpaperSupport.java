/*
 * Fixed answers that choose between the wallpaper routes, plus a launcher for the system picker.
 */
package com.ixlerel.dev373453.app621420;

import android.app.Activity;
import android.content.Intent;

/**
 * The app's settings for its wallpaper routes.
 */
public final class WallpaperSupport {

    /**
     * Read only below API 9: true uses the "set as" chooser there too.
     */
    public static boolean isChooserPreferred() {
        // Constant true.
        return true;
    }

    /**
     * False: where no app takes ATTACH_DATA, the screens set the photo directly.
     */
    public static boolean hasFallback() {
        // Constant false.
        return false;
    }

    /**
     * Opens the system's wallpaper picker in a chooser.
     */
    public static void launchFallback(Activity activity) {
        // The chooser lists every app that handles ACTION_SET_WALLPAPER, under the
        // set_as_chooser_title title.
        activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER),
                activity.getString(R.string.set_as_chooser_title)));
    }
}
