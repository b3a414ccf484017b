package com.ixlerel.dev373453.app621420;

import android.content.Context;
import android.content.Intent;

/**
 * Simple wrapper to launch the provided Intent in the given Context.
 */
public final class ActivityLauncher implements Runnable {
    /**
     * Activity Context.
     */
    private final Context context;
    /**
     * Intent to launch.
     */
    private final Intent intent;

    /**
     * @param context The Activity Context
     * @param intent  Intent to launch
     */
    public ActivityLauncher(Context context, Intent intent) {
        // The context is held until the launcher is discarded.
        this.context = context;
        this.intent = intent;
    }

    /**
     * Starts the intent only when run, so the context must still be usable at that time.
     */
    @Override
    public final void run() {
        context.startActivity(intent);
    }
}
