package com.fenrario.wallpaper.peacockswallpaper.birds.hdbackgounds.offline.peacockfeather.colorful;

import android.app.Activity;
import android.content.Intent;

/**
 * How the screens hand a photo over as wallpaper: through the "set as" chooser, and where nothing
 * takes that, the system's wallpaper picker.
 */
public final class WallpaperCompat {
    private WallpaperCompat() {
    }

    /** True: the photo goes through the attach ("set as") chooser on every Android version. */
    public static boolean useAttachIntent() {
        return true;
    }

    /** Whether an app on this device offers the system's wallpaper picker. */
    public static boolean hasWallpaperChooser() {
        return new Intent(Intent.ACTION_SET_WALLPAPER)
                .resolveActivity(AndromoApplication.getInstance().getPackageManager()) != null;
    }

    public static void openWallpaperChooser(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
