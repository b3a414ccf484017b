package com.ixlerel.dev373453.app621420;

import android.view.View;

/**
 * Interface for classes which manages views' callbacks.
 */
public interface OnItemClickListener {

    /**
     * Method to call when an item has been clicked
     *
     * @param view The clicked view
     * @param holder The view holder for this item
     */
    void onItemClick(View view, BindingViewHolder holder);

}
