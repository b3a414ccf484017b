package com.ixlerel.dev373453.app621420;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * A native ad helper that never shows anything: showInContainer, isEnabled and canShowOn return
 * false, and the retry limit is zero.
 */
public final class DisabledNativeHelper extends AbstractAdHelper {

    @Override
    public final boolean showInContainer(Activity activity, ViewGroup adContainer, int hideVisibility) {
        return false;
    }

    @Override
    protected final boolean isEnabled() {
        return false;
    }

    @Override
    protected final boolean canShowOn(Activity activity, View adView) {
        return false;
    }

    @Override
    protected final int getRetryLimit() {
        // No retries are allowed, since nothing is ever loaded.
        return 0;
    }
}
