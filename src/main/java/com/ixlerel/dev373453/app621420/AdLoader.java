/*
 * Passes a screen's banner container to the helper held by the given ad placement.
 */
package com.ixlerel.dev373453.app621420;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.ixlerel.dev373453.app621420.ads.AdConfig;

/**
 * Loads the screens' banners into their containers.
 */
public final class AdLoader {

    /**
     * Hands the container to the banner helper of the placement.
     */
    public static void loadBanner(Activity activity, LinearLayout container, AdConfig config) {
        // View.GONE makes the container take no space when the helper shows nothing; the helper's
        // boolean result is not used.
        config.bannerHelper.showInContainer(activity, container, View.GONE);
    }
}
