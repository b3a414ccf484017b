package com.ixlerel.dev373453.app621420;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Item decorations for RecyclerView. Add padding around the item views.
 */
public final class PaddingItemDecoration extends RecyclerView.ItemDecoration {

    /** Spacing to set in px */
    private int padding;

    /**
     * @param context The context, used to retrieve densities
     * @param padding The padding to set in dps
     */
    public PaddingItemDecoration(Context context, float padding) {
        // Half the spacing goes on each side, so adjacent items sum to the full spacing. For
        // example, 16dp gives 8dp per side and 16dp between items.
        this.padding = DisplayUtils.dpToPx(context, padding / 2);
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // check if we have to correct the current padding to avoid two consecutive padding.
        if (parent.getPaddingLeft() != padding) {
            // The parent's 8dp plus an item's 8dp make the outer edges match the 16dp gaps. Only
            // the left padding is checked, so this runs once rather than on every item.
            parent.setPadding(padding, padding, padding, padding);
            // Lets items scroll through the padded area instead of being clipped at it.
            parent.setClipToPadding(false);
        }
        // set padding.
        outRect.top = padding;
        outRect.bottom = padding;
        outRect.left = padding;
        outRect.right = padding;
    }

}
