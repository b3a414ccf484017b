// Stand-in for the image-loading library's resource, under the decompiled name the app calls.
package com.bumptech.glide.load.b;

/**
 * A loaded value that its holder releases when done with it.
 */
public interface l<Z> {

    /**
     * The value.
     */
    Z a();

    /**
     * Releases the value.
     */
    void c();
}
