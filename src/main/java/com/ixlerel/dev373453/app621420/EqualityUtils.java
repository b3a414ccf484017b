/*
 * Primitive equality helper.
 */
package com.ixlerel.dev373453.app621420;

/**
 * Helpers to compare values.
 */
public final class EqualityUtils {

    /**
     * @return True when both values are the same
     */
    public static boolean equal(final int a, final int b) {
        // Plain int comparison, with no boxing.
        return a == b;
    }
}
