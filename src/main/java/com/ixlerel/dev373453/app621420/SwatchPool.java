/*
 * Pools SwatchStore objects, each a SwatchSparseArray built with this pool's capacity. It empties
 * each one in reset so a reused instance starts with no palettes.
 */
package com.ixlerel.dev373453.app621420;

import android.support.v7.widget.RecyclerView;

public final class SwatchPool extends ObjectPool<SwatchStore> {
    /** Maximum number of elements to store. */
    private int capacity;
    /** Listener to clean the cached data. */
    public RecyclerView.AdapterDataObserver dataObserver;

    public SwatchPool(final int capacity) {
        super(10);
        this.capacity = capacity;
    }

    @Override
    protected final SwatchStore create() {
        return new SwatchSparseArray(capacity);
    }

    @Override
    protected final SwatchStore[] newArray(final int size) {
        return new SwatchSparseArray[size];
    }

    @Override
    protected final void reset(final SwatchStore obj) {
        // reset the swatches array.
        SwatchSparseArray array = (SwatchSparseArray) obj;
        // The cast holds because create only ever makes SwatchSparseArray. No entry at or above
        // size can be non-null, so clearing downward from size empties the array and leaves size
        // at 0, while the allocated array is kept for reuse.
        if (array.swatches != null) {
            while (array.size > 0) {
                array.swatches[--array.size] = null;
            }
        }
    }
}
