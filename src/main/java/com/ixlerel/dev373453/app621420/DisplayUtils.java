/*
 * Converts density-independent sizes to whole pixels.
 */
package com.ixlerel.dev373453.app621420;

import android.content.Context;

/**
 * Helpers for display units.
 */
public final class DisplayUtils {

    /**
     * @param context The context, used to retrieve the display density
     * @param dp The size in dps
     * @return The size in px, rounded to whole pixels
     */
    public static int dpToPx(final Context context, final float dp) {
        // Multiplies by the display density and rounds to the nearest pixel. For example, 10 dp at
        // density 1.5 gives 15 px, and 3 dp gives 4.5, rounded to 5.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
