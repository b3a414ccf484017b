// Stand-in for the push-notification service's notification, under a decompiled-style name.
package com.onesignal;

public final class x {
    /** Whether the app was in focus when the notification was shown. */
    public boolean a;
    /** The notification's payload. */
    public y d;
}
