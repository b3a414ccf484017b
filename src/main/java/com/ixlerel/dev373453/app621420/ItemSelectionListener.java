package com.ixlerel.dev373453.app621420;

/**
 * Interface for listeners to the selection of an item.
 */
public interface ItemSelectionListener {

}
