/*
 * Reads back the stream SerializedPaletteEncoder writes: one Java-serialized PaletteSwatchMap
 * whose palette field is returned wrapped in c_2.
 */
package com.ixlerel.dev373453.app621420;

import com.bumptech.glide.load.resource.c_2;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

public class SerializedPaletteDecoder implements com.bumptech.glide.load.e {

    private static com.bumptech.glide.load.b.l<android.support.v7.d.b> deserialize(InputStream inputStream) throws IOException {
        try {
            ObjectInputStream ois = new ObjectInputStream(inputStream);
            // A bad stream, an unknown class or a wrong object type all become one IOException
            // that keeps the cause.
            PaletteSwatchMap swatchMap = (PaletteSwatchMap) ois.readObject();
            return new c_2<>(swatchMap.palette);
        } catch (Exception e) {
            throw new IOException("Cannot read palette", e);
        }
    }

    @Override
    public final com.bumptech.glide.load.b.l a(Object data, int width, int height) throws IOException {
        return deserialize((InputStream) data);
    }

    @Override
    public final String a() {
        return SerializedPaletteDecoder.class.getSimpleName();
    }
}
