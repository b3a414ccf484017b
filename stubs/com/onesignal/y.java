// Stand-in for the push-notification service's notification payload, under a decompiled-style name.
package com.onesignal;

public final class y {
    /** The launch URL, or null. */
    public String k;
}
