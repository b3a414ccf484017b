package com.ixlerel.dev373453.app621420;

import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Implementations return the item image view held by the given binding.
 */
public interface ImageViewProvider {
    /**
     * @param binding The binding to get the view from
     * @return The item image view of the binding
     */
    View getItemImageViewFromBinding(ViewDataBinding binding);
}
