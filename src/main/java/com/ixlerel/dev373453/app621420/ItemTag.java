package com.ixlerel.dev373453.app621420;

/**
 * Marker interface for items.
 */
public interface ItemTag {
}
