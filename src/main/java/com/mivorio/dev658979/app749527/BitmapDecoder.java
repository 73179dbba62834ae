/*
 * Wraps BitmapFactory.decodeStream. The stream is left open, so closing it stays with the caller.
 */
package com.mivorio.dev658979.app749527;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

final class BitmapDecoder {
    private BitmapDecoder() {
    }

    /**
     * The decoded bitmap, or null where the stream holds no image.
     */
    static Bitmap decode(InputStream stream) {
        return BitmapFactory.decodeStream(stream);
    }
}
