/*
 * Decides one device restriction from Build.MANUFACTURER alone.
 */
package com.ixlerel.dev373453.app621420;

import android.os.Build;

/**
 * What the device lets the app do, told by android.os.Build alone.
 */
public final class DeviceCapabilities {

    /**
     * @return true on devices whose maker lets no app set the wallpaper (Amazon's)
     */
    public static boolean isWallpaperRestricted() {
        // Case is ignored, and calling on the literal makes a null manufacturer give false.
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
