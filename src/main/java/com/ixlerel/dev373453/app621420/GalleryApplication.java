/*
 * Application subclass that sets up notification settings once per process start.
 */
package com.ixlerel.dev373453.app621420;

import android.app.Application;

/**
 * The app's Application, which sets up push notifications at start.
 */
public final class GalleryApplication extends Application {

    @Override
    public final void onCreate() {
        super.onCreate();
        // Runs after super.onCreate and before any activity is created.
        NotificationSettings.initialize(this);
    }
}
