// Stand-in for the image-loading library's request, under the decompiled name the app calls.
package com.bumptech.glide.f;

/**
 * An image request; the app only keeps it as a type.
 */
public interface b_2 {
}
