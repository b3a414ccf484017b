/*
 * Recolors a menu item's icon in place, doing nothing if the item or its icon is null.
 */
package com.ixlerel.dev373453.app621420;

import android.graphics.drawable.Drawable;
import android.support.v4.a.a.a;
import android.view.MenuItem;

public final class MenuIconTinter {

    public static void tintMenuIcon(MenuItem menuItem, int color) {
        if (menuItem != null) {
            Drawable icon = menuItem.getIcon();
            if (icon != null) {
                Drawable drawable = a.e(icon);
                // mutate() keeps the color change off other drawables loaded from the same
                // resource.
                a.a(drawable.mutate(), color);
                menuItem.setIcon(drawable);
            }
        }
    }

}
