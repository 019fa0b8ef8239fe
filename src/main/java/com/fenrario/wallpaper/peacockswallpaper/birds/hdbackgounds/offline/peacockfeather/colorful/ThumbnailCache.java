/*
 * One shared instance, made on the first getInstance call, keeps thumbnails in an LruCache keyed
 * by asset path and sized in bytes. load returns a hit at once. On a miss it returns null and
 * starts a Glide decode, which puts the bitmap in the cache and hands it to the ThumbnailTarget.
 * The target sets it only if its view still waits for that path.
 */
package com.fenrario.wallpaper.peacockswallpaper.birds.hdbackgounds.offline.peacockfeather.colorful;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.LruCache;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * The photo index's thumbnails, kept in memory once Glide has decoded them from the assets.
 */
public final class ThumbnailCache {
    private static ThumbnailCache instance;

    private final Context context;
    /**
     * The capacity counts bytes, since sizeOf returns the bitmap's byte count. A 256 MB maximum
     * heap gives 33,554,432 bytes (32 MB); least recently used thumbnails go first.
     */
    private final LruCache<String, BitmapDrawable> cache =
            new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String assetPath, BitmapDrawable thumbnail) {
                    return thumbnail.getBitmap().getByteCount();
                }
            };

    private ThumbnailCache(Context context) {
        // The singleton holds the application context, never a caller's activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized, so two first calls on different threads still create one instance.
     */
    public static synchronized ThumbnailCache getInstance(Context context) {
        if (instance == null) {
            instance = new ThumbnailCache(context);
        }
        return instance;
    }

    /**
     * The cached thumbnail of the asset at once; else null, while Glide decodes it at the target
     * view's size, caches it and hands it to the target.
     */
    public BitmapDrawable load(final String assetPath, final ThumbnailTarget target) {
        BitmapDrawable cached = cache.get(assetPath);
        if (cached == null) {
            // The view's layout width must be a fixed size in pixels. It sets both sides of the
            // centre-cropped square that Glide decodes.
            int size = target.imageView.getLayoutParams().width;
            Glide.with(context).load(Uri.parse("file:///android_asset/" + assetPath)).asBitmap().centerCrop()
                    .into(new SimpleTarget<Bitmap>(size, size) {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                            BitmapDrawable thumbnail = new BitmapDrawable(context.getResources(), bitmap);
                            cache.put(assetPath, thumbnail);
                            target.apply(thumbnail);
                        }
                    });
        }
        // Null on a miss; the image arrives later through target.apply.
        return cached;
    }
}
