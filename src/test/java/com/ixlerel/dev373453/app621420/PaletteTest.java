/*
 * Checks the decoder that turns an input stream into a b. It runs under Robolectric so that
 * BitmapFactory and Bitmap.compress work. The decoder is built from a SerializedPaletteDecoder and
 * an image decoder that wraps BitmapFactory, and the tests feed it both PNGs made in memory and
 * bytes written by PalettePayloadEncoder. They check the swatch list in a, the DOMINANT lookup,
 * the round trip through the encoder, and the error raised for bytes it cannot read.
 */
package com.ixlerel.dev373453.app621420;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.d.b;

import com.bumptech.glide.load.b.l;
import com.bumptech.glide.load.resource.c_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PaletteTest {

    /**
     * These colours are fully opaque, so compressing them to PNG keeps every pixel exact.
     */
    private static final int RED = 0xffff0000;
    private static final int BLUE = 0xff0000ff;
    private static final int GREEN = 0xff00ff00;
    private static final int BLACK = 0xff000000;

    /** Decodes image streams with BitmapFactory. */
    private final com.bumptech.glide.load.e<InputStream, Bitmap> bitmaps = new com.bumptech.glide.load.e<InputStream, Bitmap>() {
        @Override
        public l<Bitmap> a(InputStream source, int width, int height) {
            // Width and height are ignored, so the whole stream is always decoded at full size.
            return new c_2<>(BitmapFactory.decodeStream(source));
        }

        @Override
        public String a() {
            return "bitmaps";
        }
    };
    private final PaletteBitmapDecoder decoder = new PaletteBitmapDecoder(new SerializedPaletteDecoder(), bitmaps);

    private b decode(byte[] bytes) throws IOException {
        // Passes 0 for width and height, which the image decoder above ignores.
        return (b) decoder.a(new ByteArrayInputStream(bytes), 0, 0).a();
    }

    /**
     * Bitmap.createBitmap reads the colours row by row, so the varargs must hold at least width *
     * height values. PNG is lossless, so the decoder sees exactly these pixels.
     */
    private static byte[] png(int width, int height, int... colours) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(colours, width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Test
    public void decodesImageIntoSwatchesOfItsColours() throws IOException {
        // The image has 4x3 = 12 pixels: RED in 4 + 2 = 6 of them, BLUE in 4 and GREEN in 2. The
        // list is expected largest first, and DOMINANT must pick the RED swatch with its count of
        // 6.
        b palette = decode(png(4, 3, RED, RED, RED, RED, BLUE, BLUE, BLUE, BLUE, RED, RED, GREEN, GREEN));
        assertEquals(Arrays.asList(new b.c(RED, 6), new b.c(BLUE, 4), new b.c(GREEN, 2)), palette.a);
        assertEquals(new b.c(RED, 6), palette.a(PaletteTargets.DOMINANT));

        // Black is filtered out, so an all-black image is built again without filters.
        assertEquals(Arrays.asList(new b.c(BLACK, 4)), decode(png(2, 2, BLACK, BLACK, BLACK, BLACK)).a);
    }

    @Test
    public void storedPaletteReadsBackAndGarbageFails() throws IOException {
        // Two pixels give one RED and one BLUE swatch, each with a count of 1.
        b palette = decode(png(2, 1, RED, BLUE));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Writing the decoded value out must report success, and decoding those bytes again must
        // give an equal swatch list. So one decoder reads both stored payloads and plain images.
        assertTrue(new PalettePayloadEncoder(new SerializedPaletteEncoder()).a(new c_2<>(palette), out));
        assertEquals(palette.a, decode(out.toByteArray()).a);

        try {
            // fail() throws AssertionError, which this catch does not take, so a decode that
            // returns normally fails the test. Only an IOException with exactly this message
            // passes.
            decode(new byte[] {0, 1, 2, 3});
            fail();
        } catch (IOException e) {
            assertEquals("Cannot read palette", e.getMessage());
        }
    }
}
