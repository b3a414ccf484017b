// Stand-in for the push-notification service's main class, under the decompiled names the app calls.
// It sends and receives nothing: it keeps what it is given, so a caller can read it back and deliver
// an opened notification to the registered handler.
package com.onesignal;

import android.content.Context;

public final class ai {
    /** The builder the service was last started with. */
    public static a started;
    /** The builder made by the last b(Context). */
    public static a current;
    /** Whether the device is subscribed to notifications. */
    public static boolean subscribed;
    /** Whether notifications play a sound. */
    public static boolean sound;
    /** Whether notifications vibrate. */
    public static boolean vibrate;

    /** Settings to start the service with. */
    public static final class a {
        /** Handler of opened notifications. */
        public i b;
        public boolean f;
        /** How notifications show while the app is in focus, one of the k options. */
        public int i;
        public boolean h;
    }

    /** Options for notifications shown while the app is in focus. */
    public static final class k {
        public static final int c = 2;
    }

    /** Handler of opened notifications. */
    public interface i {
        void a(ab result);
    }

    /** Returns a new builder for the given context. */
    public static a b(Context context) {
        current = new a();
        return current;
    }

    /** Returns the current builder, or a new one. */
    public static a c() {
        if (current == null) {
            current = new a();
        }
        return current;
    }

    /** Starts the service with the builder. */
    public static void a(a builder) {
        started = builder;
    }

    public static void c(boolean subscription) {
        subscribed = subscription;
    }

    public static void b(boolean enable) {
        sound = enable;
    }

    public static void a(boolean enable) {
        vibrate = enable;
    }
}
