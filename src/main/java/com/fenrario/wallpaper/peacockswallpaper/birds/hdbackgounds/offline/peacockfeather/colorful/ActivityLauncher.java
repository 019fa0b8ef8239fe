package com.fenrario.wallpaper.peacockswallpaper.birds.hdbackgounds.offline.peacockfeather.colorful;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the app's screens from a list tap.
 */
public final class ActivityLauncher {
    private ActivityLauncher() {
    }

    public static void start(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
