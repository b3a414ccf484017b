/*
 * ViewPager subclass whose only addition is a public page slot shared with the screens.
 */
package com.ixlerel.dev373453.app621420;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the photo screens.
 */
public class PhotoViewPager extends ViewPager {
    /** A page kept for the current position; the screens clear it when a page is selected. */
    public Object cachedPage;

    /**
     * Layout inflation calls this constructor for a pager declared in XML.
     */
    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
