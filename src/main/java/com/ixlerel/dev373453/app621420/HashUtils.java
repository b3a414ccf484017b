/*
 * Builds hash codes with the multiply-by-31 scheme that Arrays.hashCode uses.
 */
package com.ixlerel.dev373453.app621420;

import java.util.Arrays;

/**
 * Helpers to build hash codes from a seed.
 */
public final class HashUtils {

    /**
     * @param seed The hash so far
     * @param value The value to add
     * @return The combined hash
     */
    public static int hash(final int seed, final int value) {
        // For example, seed 1 and value 2 give 31 + 2 = 33. An int overflow wraps around silently.
        return 31 * seed + value;
    }

    /**
     * @param seed The hash so far
     * @param array The array to add, hashed by its content; may be null
     * @return The combined hash
     */
    public static int hash(final int seed, final Object[] array) {
        // A null array adds 0, because Arrays.hashCode returns 0 for null.
        return hash(seed, Arrays.hashCode(array));
    }
}
