package com.ixlerel.dev373453.app621420;

/**
 * Interface for containers with a display index.
 */
public interface IndexChangeListener {

    /**
     * Receives the container's new display index.
     */
    void onIndexChanged(int index);

}
