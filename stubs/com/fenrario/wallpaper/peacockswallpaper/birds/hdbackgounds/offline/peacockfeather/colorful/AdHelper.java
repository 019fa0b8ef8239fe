/*
 * Stand-in for the ad network's banner and content ads: no ad network is rebuilt here, so the
 * slot that would hold an ad is left empty and hidden.
 */
package com.fenrario.wallpaper.peacockswallpaper.birds.hdbackgounds.offline.peacockfeather.colorful;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

public final class AdHelper {
    private AdHelper() {
    }

    public static void showBanner(Activity activity, LinearLayout layout) {
        loadAds(activity, layout, AdConfig.Slot.CONTENT);
    }

    public static void loadAds(Activity activity, LinearLayout layout, AdConfig.Slot slot) {
        if (layout != null) {
            layout.setVisibility(View.GONE);
        }
    }
}
