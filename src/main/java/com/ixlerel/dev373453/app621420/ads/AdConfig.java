/*
 * Enum of ad placements. Each constant binds one banner helper, created once when the enum class
 * initialises and shared by every screen that uses the placement.
 */
package com.ixlerel.dev373453.app621420.ads;

import com.ixlerel.dev373453.app621420.AbstractAdHelper;
import com.ixlerel.dev373453.app621420.DisabledBannerHelper;

/**
 * Ad placements, each with its banner helper. This build has its ads turned off.
 */
public enum AdConfig {
    /** The content screens' banner. */
    CONTENT(new DisabledBannerHelper());

    /**
     * Final, so a placement's helper cannot be swapped after start.
     */
    public final AbstractAdHelper bannerHelper;

    AdConfig(AbstractAdHelper bannerHelper) {
        this.bannerHelper = bannerHelper;
    }
}
