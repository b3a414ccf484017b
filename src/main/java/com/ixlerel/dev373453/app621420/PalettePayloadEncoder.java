package com.ixlerel.dev373453.app621420;

import java.io.IOException;
import java.io.OutputStream;

public class PalettePayloadEncoder implements com.bumptech.glide.load.f {
    private final com.bumptech.glide.load.f<android.support.v7.d.b> paletteEncoder;

    public PalettePayloadEncoder(com.bumptech.glide.load.f<android.support.v7.d.b> paletteEncoder) {
        this.paletteEncoder = paletteEncoder;
    }

    /**
     * Writes the palette marker byte, then the palette itself.
     *
     * @param data palette to encode.
     * @param os   as destination stream.
     * @return true if operation accomplished.
     */
    private boolean encodeWithHeader(final com.bumptech.glide.load.b.l<android.support.v7.d.b> data, final OutputStream os) {
        try {
            // The zero marker makes PaletteBitmapDecoder take its stored-palette path.
            os.write(0);
            return this.paletteEncoder.a(data, os);
        } catch (IOException e) {
            // A failed marker write reports false; otherwise the wrapped encoder's result is
            // returned.
            return false;
        }
    }

    @Override
    public final String a() {
        return PalettePayloadEncoder.class.getSimpleName();
    }

    @Override
    public final boolean a(Object data, OutputStream outputStream) {
        return this.encodeWithHeader((com.bumptech.glide.load.b.l<android.support.v7.d.b>) data, outputStream);
    }
}
