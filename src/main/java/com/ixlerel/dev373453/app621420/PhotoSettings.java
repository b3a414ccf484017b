/*
 * Immutable pair of caption colours, read from resources once. The pair is carried, serialised, in
 * each page's fragment arguments.
 */
package com.ixlerel.dev373453.app621420;

import android.content.Context;

import java.io.Serializable;

/**
 * Display settings of the photo viewer, handed to every page.
 */
public final class PhotoSettings implements Serializable {
    /** Colour of the title and caption text. */
    final int captionTextColor;
    /** Colour behind the title and caption. */
    final int captionBackgroundColor;

    /**
     * Private, so instances come only from load.
     */
    private PhotoSettings(int captionTextColor, int captionBackgroundColor) {
        this.captionTextColor = captionTextColor;
        this.captionBackgroundColor = captionBackgroundColor;
    }

    /**
     * Context.getColor needs API 23 or later, and it resolves both colours against the context's
     * current theme.
     */
    public static PhotoSettings load(Context context) {
        return new PhotoSettings(context.getColor(R.color.caption_text),
                context.getColor(R.color.caption_background));
    }
}
