package com.ixlerel.dev373453.app621420;

import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Interface for getting various views from a {@link ViewDataBinding}.
 */
public interface BindingViewProvider {
    /**
     * @param binding The binding to get the view from
     * @return The title view
     */
    View getTitleView(ViewDataBinding binding);

    /**
     * @param binding The binding to get the view from
     * @return The subtitle view
     */
    View getSubtitleView(ViewDataBinding binding);

    /**
     * @param binding The binding to get the view from
     * @return The image view
     */
    View getImageView(ViewDataBinding binding);

    /**
     * @param binding The binding to get the view from
     * @return The action view
     */
    View getActionView(ViewDataBinding binding);

    /**
     * @param binding The binding to get the view from
     * @return The footer view
     */
    View getFooterView(ViewDataBinding binding);
}
