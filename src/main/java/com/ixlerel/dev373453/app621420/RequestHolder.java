package com.ixlerel.dev373453.app621420;

import com.bumptech.glide.f.b_2;

/**
 * Interface for objects that keep the image request of their view.
 */
public interface RequestHolder {

    /**
     * @return The request kept, or null
     */
    b_2 getRequest();

    /**
     * @param request The request to keep
     */
    void setRequest(b_2 request);
}
