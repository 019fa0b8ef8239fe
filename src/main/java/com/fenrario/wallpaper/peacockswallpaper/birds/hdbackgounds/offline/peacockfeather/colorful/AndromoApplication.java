package com.fenrario.wallpaper.peacockswallpaper.birds.hdbackgounds.offline.peacockfeather.colorful;

import android.app.Application;

/**
 * The app's Application. getInstance() hands the running instance to code that has no context of
 * its own.
 */
public class AndromoApplication extends Application {
    private static AndromoApplication instance;

    public static AndromoApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
