// Stand-in for the image-loading library's resource decoder, under the decompiled name the app calls.
package com.bumptech.glide.load;

import com.bumptech.glide.load.b.l;

import java.io.IOException;

/**
 * Decodes a source of type T into a resource holding a Z.
 */
public interface e<T, Z> {

    /**
     * Decodes the source at the requested size.
     */
    l<Z> a(T source, int width, int height) throws IOException;

    /**
     * The decoder's id.
     */
    String a();
}
