package com.ixlerel.dev373453.app621420;

import android.view.View;

public interface PaletteReadyListener {

    /**
     * Variant that also passes the holder's view and a key color.
     */
    void onPaletteReady(android.support.v7.d.b paletteSwatch, View holderView, int keyColor);

    /**
     * Variant for callers that have only the palette.
     */
    void onPaletteReady(android.support.v7.d.b paletteSwatch);
}
