package com.fenrario.wallpaper.peacockswallpaper.birds.hdbackgounds.offline.peacockfeather.colorful;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of the app's screens: applies the theme, sets the layout and title through the hooks, shows
 * an Up button and loads the banner when the screen enables it. Options items that a screen does
 * not handle go to MenuItemHandler.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    protected abstract void setContentLayout();

    protected abstract String getActivityTitle();

    /** The screen's type name, such as "Photo Index". */
    protected abstract String getActivityType();

    protected abstract boolean isInterstitialEnabled();

    public abstract String[] getActivityClasses();

    protected boolean isBannerEnabled() {
        return true;
    }

    protected boolean isContentActivity() {
        return false;
    }

    protected int getThemeId() {
        return isContentActivity() ? R.style.DetailOverrides_UnpinnedNoImage : R.style.AppTheme;
    }

    public void loadAds() {
    }

    protected void setActivityTitle(int titleId) {
        setTitle(titleId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTheme(getThemeId());
        super.onCreate(savedInstanceState);
        setContentLayout();
        setTitle(getActivityTitle());

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        if (isBannerEnabled()) {
            loadAds();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return MenuItemHandler.handleItemSelected(this, item) || super.onOptionsItemSelected(item);
    }
}
