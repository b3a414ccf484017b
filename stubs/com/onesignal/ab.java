// Stand-in for the push-notification service's opened-notification result, under the decompiled name the app calls.
package com.onesignal;

public final class ab {
    /** The opened notification. */
    public x a;
}
