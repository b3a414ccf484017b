/*
 * Serializable holder that wraps one palette object in a final field.
 */
package com.ixlerel.dev373453.app621420;

import java.io.Serializable;

/**
 * Serializable form of a palette, as written by SerializedPaletteEncoder.
 */
public final class PaletteSwatchMap implements Serializable {

    /** The palette with its swatches and targets. */
    public final android.support.v7.d.b palette;

    /**
     * The palette is stored as given, null included.
     */
    public PaletteSwatchMap(final android.support.v7.d.b palette) {
        this.palette = palette;
    }
}
