/*
 * Writes a palette as one Java-serialized PaletteSwatchMap built from data.a(), which
 * SerializedPaletteDecoder reads back.
 */
package com.ixlerel.dev373453.app621420;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class SerializedPaletteEncoder implements com.bumptech.glide.load.f {

    private static boolean serialize(com.bumptech.glide.load.b.l<android.support.v7.d.b> data, OutputStream outputStream) {
        PaletteSwatchMap swatchMap = new PaletteSwatchMap(data.a());
        try {
            ObjectOutputStream oos = new ObjectOutputStream(outputStream);
            oos.writeObject(swatchMap);
            // Flushing rather than closing pushes the buffered bytes through while leaving the
            // caller's stream open.
            oos.flush();
            return true;
        } catch (IOException e) {
            // A write failure is reported as false instead of being thrown.
            return false;
        }
    }

    @Override
    public final String a() {
        return SerializedPaletteEncoder.class.getSimpleName();
    }

    @Override
    public final boolean a(Object data, OutputStream outputStream) {
        return serialize((com.bumptech.glide.load.b.l<android.support.v7.d.b>) data, outputStream);
    }
}
