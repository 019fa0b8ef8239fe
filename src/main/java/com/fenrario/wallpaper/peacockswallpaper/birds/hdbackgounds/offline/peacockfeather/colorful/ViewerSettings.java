package com.fenrario.wallpaper.peacockswallpaper.birds.hdbackgounds.offline.peacockfeather.colorful;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import java.io.Serializable;

/**
 * The photo viewer's settings, read from the app's resources; they travel in each page's
 * arguments.
 */
public class ViewerSettings implements Serializable {
    final int backgroundColor;

    private ViewerSettings(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public static ViewerSettings load(Context context) {
        return new ViewerSettings(ContextCompat.getColor(context, R.color.photo_viewer_background));
    }
}
