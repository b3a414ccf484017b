/*
 * Static set of palette targets, built once when the class loads. The six vibrant and muted
 * targets follow one pattern. The first argument is 1 for vibrant and 0.3 for muted, and the third
 * is always 0.2. The second picks a band of 0.26, 0.5 or 0.74, each 0.24 from its neighbour.
 * DOMINANT puts 0 in the first two arguments and 1 in the third. NEUTRAL uses 0.05 in place of the
 * vibrant or muted value.
 */
package com.ixlerel.dev373453.app621420;

/**
 * The palette targets the app requests: a saturation and a lightness to look for, and how much the
 * population of a colour counts.
 */
public final class PaletteTargets {

    /** Strong colour, mid lightness. */
    public static final android.support.v7.d.b.d VIBRANT = new android.support.v7.d.b.d(1f, 0.5f, 0.2f);
    /** Strong colour, light. */
    public static final android.support.v7.d.b.d LIGHT_VIBRANT = new android.support.v7.d.b.d(1f, 0.74f, 0.2f);
    /** Strong colour, dark. */
    public static final android.support.v7.d.b.d DARK_VIBRANT = new android.support.v7.d.b.d(1f, 0.26f, 0.2f);
    /** Soft colour, mid lightness. */
    public static final android.support.v7.d.b.d MUTED = new android.support.v7.d.b.d(0.3f, 0.5f, 0.2f);
    /** Soft colour, light. */
    public static final android.support.v7.d.b.d LIGHT_MUTED = new android.support.v7.d.b.d(0.3f, 0.74f, 0.2f);
    /** Soft colour, dark. */
    public static final android.support.v7.d.b.d DARK_MUTED = new android.support.v7.d.b.d(0.3f, 0.26f, 0.2f);
    /** The most populous colour, whatever it looks like. */
    public static final android.support.v7.d.b.d DOMINANT = new android.support.v7.d.b.d(0f, 0f, 1f);
    /** Nearly grey, mid lightness. */
    public static final android.support.v7.d.b.d NEUTRAL = new android.support.v7.d.b.d(0.05f, 0.5f, 0.2f);

    /**
     * Private, so only the constants are used.
     */
    private PaletteTargets() {
    }
}
