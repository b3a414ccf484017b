/*
 * Stores palettes by int index in a lazily allocated array of fixed capacity. Writes outside [0,
 * capacity) are silently dropped. size only grows, so reads at or past it return null without
 * touching the array.
 */
package com.ixlerel.dev373453.app621420;

import java.util.Arrays;

/**
 * Sparse container for palettes keyed by ints.
 */
public final class SwatchSparseArray implements SwatchStore {
    /** Maximum number of elements to store. */
    private int capacity;
    /** Raw palettes array. */
    android.support.v7.d.b[] swatches;
    /** One past the highest index holding a non-null palette. */
    int size;

    public SwatchSparseArray() {
        this(10);
    }

    public SwatchSparseArray(final int capacity) {
        this.capacity = capacity;
    }

    @Override
    public final android.support.v7.d.b getSwatch(final int index) {
        return index < 0 || index >= size || swatches == null ? null : swatches[index];
    }

    @Override
    public final void putSwatch(final int index, final android.support.v7.d.b swatch) {
        // For example, with capacity 10, putSwatch(12, p) does nothing and allocates nothing.
        if (index >= 0 && index < capacity) {
            if (swatches == null) {
                swatches = new android.support.v7.d.b[capacity];
            }
            swatches[index] = swatch;
            // Only a non-null palette raises size, and clearing an index never lowers it. For
            // example, put(3, p) makes size 4, and a later put(3, null) leaves size at 4 while
            // get(3) returns null.
            if (swatch != null && index >= size) {
                size = index + 1;
            }
        }
    }

    @Override
    public final boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        } else if (obj == null) {
            return false;
        } else if (!this.getClass().equals(obj.getClass())) {
            return false;
        } else {
            SwatchSparseArray that = (SwatchSparseArray) obj;
            // capacity is not compared. An instance that was never written has a null array, so it
            // differs from one with an allocated but empty array.
            return EqualityUtils.equal(this.size, that.size) && Arrays.equals(this.swatches, that.swatches);
        }
    }

    @Override
    public final int hashCode() {
        // Built from the same two fields that equals compares.
        return HashUtils.hash(HashUtils.hash(23, this.size), this.swatches);
    }

    @Override
    public final String toString() {
        String output = this.getClass().getName() + "{";
        // If size is above 0, the array has been allocated, so this loop never reads a null array.
        for (int i = 0; i < this.size; ++i) {
            if (i > 0) {
                output = output + ", ";
            }
            if (this.swatches[i] == null) {
                output = output + i + ":null";
            } else {
                // For example, this can give "…SwatchSparseArray{0:null, 1:<palette>}".
                output = output + i + ":" + this.swatches[i].toString();
            }
        }
        return output + "}";
    }
}
