// Stand-in for the support library's DrawableCompat, under the decompiled names the app calls.
package android.support.v4.a.a;

import android.graphics.drawable.Drawable;

public final class a {

    /** Readies a drawable for tinting; framework drawables can be tinted as they are. */
    public static Drawable e(Drawable drawable) {
        // Never wraps, unlike the library on older API levels.
        return drawable;
    }

    /** Tints the drawable with the color. */
    public static void a(Drawable drawable, int color) {
        drawable.setTint(color);
    }
}
