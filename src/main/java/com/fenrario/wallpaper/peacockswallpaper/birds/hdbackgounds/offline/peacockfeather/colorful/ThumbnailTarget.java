package com.fenrario.wallpaper.peacockswallpaper.birds.hdbackgounds.offline.peacockfeather.colorful;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Where a loaded thumbnail goes: the view, while its tag still names the file that was asked for.
 * A view recycled for another file keeps that file's thumbnail.
 */
public class ThumbnailTarget {
    final ImageView imageView;
    private final String assetPath;

    public ThumbnailTarget(ImageView imageView, String assetPath) {
        this.imageView = imageView;
        this.assetPath = assetPath;
    }

    void apply(BitmapDrawable thumbnail) {
        if (assetPath.equals(imageView.getTag())) {
            imageView.setImageDrawable(thumbnail);
            imageView.setTag(null);
        }
    }
}
