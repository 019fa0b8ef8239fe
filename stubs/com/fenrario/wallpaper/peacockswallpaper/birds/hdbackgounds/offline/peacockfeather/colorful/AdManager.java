/*
 * Stand-in for the ad network's lifecycle hook: with no ad network there is nothing to track.
 */
package com.fenrario.wallpaper.peacockswallpaper.birds.hdbackgounds.offline.peacockfeather.colorful;

public final class AdManager {
    private AdManager() {
    }

    public static void onActivityCreated() {
    }
}
