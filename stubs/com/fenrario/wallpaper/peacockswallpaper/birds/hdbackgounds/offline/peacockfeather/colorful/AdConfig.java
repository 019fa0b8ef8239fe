/*
 * Stand-in for the ad network's configuration: only the ad slots that the screens name.
 */
package com.fenrario.wallpaper.peacockswallpaper.birds.hdbackgounds.offline.peacockfeather.colorful;

public final class AdConfig {
    private AdConfig() {
    }

    public enum Slot {
        CONTENT
    }
}
