/*
 * Abstract state contract of an interstitial helper. Show checks, loaded, loading and error
 * states, ad type and release are all left to subclasses.
 */
package com.ixlerel.dev373453.app621420;

import android.app.Activity;

/**
 * Base of the interstitial ad helpers.
 */
public abstract class InterstitialHelperBase {

    protected abstract boolean canShow(Activity activity);

    protected abstract boolean isLoaded();

    /**
     * @return one of the AdConstants.AD_TYPE_ values
     */
    protected abstract int getAdType();

    protected abstract void release();

    protected abstract boolean isLoading();

    protected abstract boolean hasError();
}
