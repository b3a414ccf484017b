package com.ixlerel.dev373453.app621420;

/**
 * Interface to use for items that can be displayed.
 */
public interface DisplayableItem extends Displayable {

}
