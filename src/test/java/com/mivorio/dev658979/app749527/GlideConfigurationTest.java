/*
 * Loads one gallery asset through Glide into an 8 by 8 target and waits on the main looper until
 * the target gets a bitmap, then checks the bitmap's pixel config.
 */
package com.mivorio.dev658979.app749527;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 12: Glide, set up through the manifest's GlideConfiguration, decodes a JPEG to ARGB_8888. */
@RunWith(RobolectricTestRunner.class)
public class GlideConfigurationTest {
    @Test
    public void glideDecodesArgb8888() throws Exception {
        // A one-element array, because the anonymous target can only reach effectively final
        // locals; the callback writes the bitmap into it.
        final Bitmap[] got = new Bitmap[1];
        Glide.with(RuntimeEnvironment.getApplication())
                .load(Uri.parse("file:///android_asset/Gallery129628/gallery_749527_658979_129628/photo_red.jpg"))
                .asBitmap().into(new SimpleTarget<Bitmap>(8, 8) {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                        got[0] = bitmap;
                    }
                });
        // Glide decodes on its own threads and posts the result to the main looper, so each try
        // sleeps 20 ms and idles it, giving up after about five seconds.
        for (int tries = 0; tries < 250 && got[0] == null; tries++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("not decoded", got[0]);
        assertEquals(Bitmap.Config.ARGB_8888, got[0].getConfig());
    }
}
