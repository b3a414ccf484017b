package com.ixlerel.dev373453.app621420;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.c_2;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads either a bitmap, from which a palette is generated, or a stored palette prefixed with a
 * zero byte.
 */
public class PaletteBitmapDecoder implements com.bumptech.glide.load.e {

    private final com.bumptech.glide.load.e<InputStream, android.support.v7.d.b> paletteDecoder;
    private final com.bumptech.glide.load.e<InputStream, Bitmap> bitmapDecoder;

    public PaletteBitmapDecoder(com.bumptech.glide.load.e<InputStream, android.support.v7.d.b> paletteDecoder,
                                com.bumptech.glide.load.e<InputStream, Bitmap> bitmapDecoder) {
        this.paletteDecoder = paletteDecoder;
        this.bitmapDecoder = bitmapDecoder;
    }

    /**
     * do the decode depending on how the encoder encoded the palette.
     * Note that since stream is required to be markable, it is automatically converted to
     * Buffered.
     *
     * @param inputStream stream incoming data to be decoded
     * @param width       requested width for the decoded resource
     * @param height      requested height for the decoded resource
     * @return decoded real resource
     * @throws IOException if the stream cannot be read
     */
    private com.bumptech.glide.load.b.l<android.support.v7.d.b> decodeStream(InputStream inputStream, int width, int height) throws IOException {
        // check stream markup.
        if (!inputStream.markSupported()) {
            // mark/reset is needed to peek the first byte, hence the buffered wrapper.
            inputStream = new BufferedInputStream(inputStream);
        }

        // check mark support.
        if (!inputStream.markSupported()) {
            throw new IllegalArgumentException("Cannot peek");
        }

        // determine what was encoded.
        inputStream.mark(1);
        // mark(1) covers exactly this one-byte peek. A non-zero byte, or -1 on an empty stream,
        // selects the bitmap path.
        boolean decodeBitmap = inputStream.read() != 0;
        // Rewinds so whichever decoder runs sees the stream from its first byte.
        inputStream.reset();

        if (decodeBitmap) {
            com.bumptech.glide.load.b.l<Bitmap> resource = bitmapDecoder.a(inputStream, width, height);
            try {
                // All eight PaletteTargets are requested in one build from the decoded bitmap.
                android.support.v7.d.b palette = new android.support.v7.d.b.a(resource.a())
                        .a()
                        .a(PaletteTargets.VIBRANT)
                        .a(PaletteTargets.LIGHT_VIBRANT)
                        .a(PaletteTargets.DARK_VIBRANT)
                        .a(PaletteTargets.MUTED)
                        .a(PaletteTargets.LIGHT_MUTED)
                        .a(PaletteTargets.DARK_MUTED)
                        .a(PaletteTargets.DOMINANT)
                        .a(PaletteTargets.NEUTRAL)
                        .b();
                // If the result's a is empty, a second build is made from the same bitmap with the
                // builder's a list cleared.
                if (palette.a.isEmpty()) {
                    android.support.v7.d.b.a builder = new android.support.v7.d.b.a(resource.a())
                            .a()
                            .a(PaletteTargets.VIBRANT)
                            .a(PaletteTargets.LIGHT_VIBRANT)
                            .a(PaletteTargets.DARK_VIBRANT)
                            .a(PaletteTargets.MUTED)
                            .a(PaletteTargets.LIGHT_MUTED)
                            .a(PaletteTargets.DARK_MUTED)
                            .a(PaletteTargets.DOMINANT)
                            .a(PaletteTargets.NEUTRAL);
                    // nothing found: clear the builder's list and generate again
                    builder.a.clear();
                    palette = builder.b();
                }
                return new c_2<>(palette);
            } finally {
                // c() runs on the bitmap resource whether or not palette generation throws.
                resource.c();
            }
        }

        // read resource's content.
        if (inputStream.read() != 0) {
            // Consumes the zero marker byte peeked above, so the palette decoder starts at the
            // payload.
            throw new IOException("Cannot read palette magic.");
        }
        return this.paletteDecoder.a(inputStream, width, height);
    }

    @Override
    public final com.bumptech.glide.load.b.l a(Object data, int width, int height) throws IOException {
        // Input that is not an InputStream fails with ClassCastException.
        return this.decodeStream((InputStream) data, width, height);
    }

    @Override
    public final String a() {
        return PaletteBitmapDecoder.class.getSimpleName();
    }
}
