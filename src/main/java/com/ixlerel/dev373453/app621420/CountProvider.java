package com.ixlerel.dev373453.app621420;

/**
 * Generic interface providing a count.
 *
 * @param <T> The type of the counted objects.
 */
public interface CountProvider<T> {

    /**
     * @return The count of objects.
     */
    int getCount();

}
