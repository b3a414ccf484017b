// Stand-in for the image-loading library's simple resource, under the decompiled name the app calls.
package com.bumptech.glide.load.resource;

import com.bumptech.glide.load.b.l;

/**
 * A resource that just holds a value.
 */
public class c_2<T> implements l<T> {

    private final T value;

    public c_2(T value) {
        this.value = value;
    }

    @Override
    public T a() {
        return value;
    }

    /**
     * Nothing to release: the value is only held.
     */
    @Override
    public void c() {
    }
}
