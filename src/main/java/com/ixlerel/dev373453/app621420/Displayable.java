package com.ixlerel.dev373453.app621420;

/**
 * Interface to use for everything that can be displayed.
 */
public interface Displayable {

}
