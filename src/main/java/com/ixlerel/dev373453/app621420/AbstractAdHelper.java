/*
 * Declares the abstract ad helper. showInContainer is its only public entry point. The checks for
 * enabled state, for a given activity and view, and for the retry limit are all left to
 * subclasses.
 */
package com.ixlerel.dev373453.app621420;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the banner, native and reward ad helpers.
 */
public abstract class AbstractAdHelper {

    /**
     * Shows an ad in the container; hideVisibility is the visibility for a container left empty.
     *
     * @return true when an ad was shown
     */
    public abstract boolean showInContainer(Activity activity, ViewGroup adContainer, int hideVisibility);

    protected abstract boolean isEnabled();

    protected abstract boolean canShowOn(Activity activity, View adView);

    protected abstract int getRetryLimit();
}
