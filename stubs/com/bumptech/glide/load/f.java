// Stand-in for the image-loading library's resource encoder, under the decompiled name the app calls.
package com.bumptech.glide.load;

import java.io.OutputStream;

/**
 * Writes a resource holding a T to a stream.
 */
public interface f<T> {

    /**
     * Writes data, the resource (com.bumptech.glide.load.b.l) holding the T, to out.
     * Typed Object because implementers take it raw and callers hand in the resource.
     *
     * @return true if the data was written
     */
    boolean a(Object data, OutputStream out);

    /**
     * The encoder's id.
     */
    String a();
}
