package com.mivorio.dev658979.app749527;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.d.a;
import com.bumptech.glide.load.DecodeFormat;

/**
 * Glide setup hook.
 */
public class GlideConfiguration implements a
{
    @Override
    public final void a(GlideBuilder builder) {
        // Makes decoders prefer ARGB_8888 bitmaps, which have full alpha and 8 bits per channel.
        builder.g = DecodeFormat.PREFER_ARGB_8888;
    }
}
