package com.fenrario.wallpaper.peacockswallpaper.birds.hdbackgounds.offline.peacockfeather.colorful;

/**
 * The app's start screen: the dashboard with its action bar and the content ad slot.
 */
public class MainActivity extends DashboardActivity {
    @Override
    protected boolean shouldHideActionBar() {
        return false;
    }

    @Override
    protected boolean shouldShowContentAd() {
        return true;
    }
}
