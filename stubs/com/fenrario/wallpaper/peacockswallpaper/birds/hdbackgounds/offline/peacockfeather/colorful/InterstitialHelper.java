/*
 * Stand-in for the ad network's interstitial helper: no ad network is rebuilt here, so no
 * interstitial is enabled for any placement, "none" included.
 */
package com.fenrario.wallpaper.peacockswallpaper.birds.hdbackgounds.offline.peacockfeather.colorful;

import android.app.Activity;

public class InterstitialHelper {
    public boolean isEnabled(Activity activity, String placement) {
        return false;
    }
}
