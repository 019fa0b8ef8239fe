package com.fenrario.wallpaper.peacockswallpaper.birds.hdbackgounds.offline.peacockfeather.colorful;

/**
 * Told of a tap on an adapter item.
 */
public interface ItemClickListener {
    void onItemClick(int position);
}
