package com.ixlerel.dev373453.app621420;

/**
 * Interface to use for items group that can be displayed.
 */
public interface DisplayableGroup extends Displayable {

}
