package com.ixlerel.dev373453.app621420;

/**
 * Constants of the ad helpers.
 */
public final class AdConstants {
    /** No ad type: nothing is shown. */
    public static final int AD_TYPE_NONE = 0;
}
