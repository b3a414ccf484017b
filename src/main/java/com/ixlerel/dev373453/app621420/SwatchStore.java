package com.ixlerel.dev373453.app621420;

/**
 * Generic interface to implement to keep palettes keyed by ints.
 */
public interface SwatchStore {

    /**
     * Returns the palette mapped to the specified key, or null
     * if no such mapping has been made.
     *
     * @param key The key of the palette
     * @return The palette mapped to the specified key, or null if no such mapping has been made
     */
    android.support.v7.d.b getSwatch(int key);

    /**
     * Adds a mapping from the specified key to the specified palette, replacing the previous mapping if the
     * specified key was already mapped to a palette.
     *
     * @param key The key of the palette
     * @param swatch The palette to associate with the specified key
     */
    void putSwatch(int key, android.support.v7.d.b swatch);
}
