/*
 * An interstitial helper that reports itself as never showable, loaded, loading or failed, with
 * type AD_TYPE_NONE.
 */
package com.ixlerel.dev373453.app621420;

import android.app.Activity;

public final class DisabledInterstitialHelper extends InterstitialHelperBase {

    @Override
    protected final boolean canShow(Activity activity) {
        return false;
    }

    @Override
    protected final boolean isLoaded() {
        return false;
    }

    @Override
    protected final int getAdType() {
        return AdConstants.AD_TYPE_NONE;
    }

    /**
     * Left empty because this class holds no fields and so has nothing to free.
     */
    @Override
    protected final void release() {
    }

    @Override
    protected final boolean isLoading() {
        return false;
    }

    @Override
    protected final boolean hasError() {
        return false;
    }

}
