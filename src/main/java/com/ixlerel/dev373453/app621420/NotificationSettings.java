package com.ixlerel.dev373453.app621420;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

public final class NotificationSettings {
    private static Context appContext;
    private static final com.onesignal.ai.i notificationHandler = new com.onesignal.ai.i() {
        @Override
        public final void a(com.onesignal.ab result) {
            // If either link in result.a.d is missing, the handler goes straight to the
            // launch-screen fallback.
            if (result.a != null && result.a.d != null) {
                String url = result.a.d.k;

                if (url != null && !url.isEmpty()) {
                    if (url.startsWith("http")) {
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        // NEW_TASK is needed because appContext need not be an Activity.
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        appContext.startActivity(i);
                        return;
                    }
                    if (url.startsWith("andromo://")) {
                        String[] parts = url.split("://");
                        String activityName = parts[1];
                        // Gives a fully qualified class name, or "" when nothing matches, in which
                        // case loading fails and the catch falls through.
                        activityName = resolveActivityName(appContext, activityName);

                        try {
                            ClassLoader cl = appContext.getClassLoader();
                            Class clazz = cl.loadClass(activityName);
                            // Check if Class is Activity
                            if (Activity.class.isAssignableFrom(clazz)) {
                                // Only Activity subclasses are launched; any other class, or any
                                // load failure, falls through to the launch screen.
                                Intent activityIntent = new Intent(appContext, clazz);
                                activityIntent.addFlags(
                                        Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                appContext.startActivity(activityIntent);
                                return;
                            }
                        } catch (Throwable t) {
                            // Fall back to launching the app.
                        }
                    }
                }
            }

            // The launch screen opens only when result.a.a is false; a null launch intent is
            // skipped.
            if (!result.a.a) {
                Intent intent = appContext.getPackageManager()
                        .getLaunchIntentForPackage(appContext.getPackageName());
                if (intent != null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    appContext.startActivity(intent);
                }
            }
        }
    };

    public static void initialize(Context context) {
        appContext = context;
        // OneSignal Initialization
        com.onesignal.ai.a oneSignal = com.onesignal.ai.b(context);
        oneSignal.b = notificationHandler;

        com.onesignal.ai.c().h = false;
        oneSignal.i = com.onesignal.ai.k.c;

        oneSignal.f = true;

        com.onesignal.ai.a(oneSignal);

        // Applies the stored values once now, before any change arrives.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        loadPreferences(prefs);
        // Re-reads all three flags on a change to any key, not only these three.
        preferenceListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public final void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
                loadPreferences(prefs);
            }
        };
        prefs.registerOnSharedPreferenceChangeListener(preferenceListener);
    }

    /**
     * Kept in a static field because SharedPreferences holds its listeners weakly, so an
     * unreferenced listener could be collected and stop firing.
     */
    private static SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;

    private static void loadPreferences(SharedPreferences prefs) {
        // Each flag defaults to true until the user sets it.
        boolean fetchNotifs = prefs.getBoolean("notification_enabled", true);
        boolean useSound = prefs.getBoolean("notification_sound", true);
        boolean enableVib = prefs.getBoolean("notification_vibrate", true);

        com.onesignal.ai.c(fetchNotifs);
        com.onesignal.ai.b(useSound);
        com.onesignal.ai.a(enableVib);
    }

    /**
     * Matches pattern case-insensitively against R.array.activity_000_classes and prefixes the
     * package name. For example, "settings" matching a listed "Settings" gives
     * "<package>.Settings". The first match wins.
     */
    static String resolveActivityName(Context context, String pattern) {
        int [] activities = {
                R.array.activity_000_classes,
        };

        for (int i = 0; i <= 0; i++) {
            String[] names = context.getResources().getStringArray(activities[i]);
            for (String name : names) {
                if (name.equalsIgnoreCase(pattern)) {
                    return context.getPackageName() + "." + name;
                }
            }
        }
        return "";
    }
}
