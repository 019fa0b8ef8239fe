package com.fenrario.wallpaper.peacockswallpaper.birds.hdbackgounds.offline.peacockfeather.colorful;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.d.a_2 {
    @Override
    public final void a(GlideBuilder builder) {
        // PREFER_ARGB_8888 asks for 32-bit pixels, four bytes each, over lighter formats.
        builder.g = DecodeFormat.PREFER_ARGB_8888;
    }
}
