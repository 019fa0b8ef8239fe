/*
 * Abstract base screen whose subclasses decide, through two hooks, whether the action bar is
 * hidden and whether a content ad is loaded. When the bar stays visible, onCreate records the
 * screen's position in the list from getActivityClassNames(). It then loads ads and notifies
 * AdManager. The options menu adds a share action that is always shown. Selecting it starts the
 * intent built by ShareIntentFactory. Other items go to MenuItemHandler and then to the
 * superclass.
 */
package com.fenrario.wallpaper.peacockswallpaper.birds.hdbackgounds.offline.peacockfeather.colorful;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class DashboardActivity extends AndromoRecyclerActivity {
    private ImageView headerImage;
    int activityIndex = -1;

    protected abstract boolean shouldHideActionBar();
    protected abstract boolean shouldShowContentAd();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (shouldHideActionBar()) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        }
        else {
            // The search only runs while the index is still the -1 sentinel, so a value that is
            // already set is kept.
            if(activityIndex == -1) {
                // Find this activity's position among the app's activity class names; stays -1 if absent
                String[] activityClassNames = getActivityClassNames();
                String currentActivityClassName = getClass().getName();
                // The prefix lets short entries match the fully qualified class name: with package
                // "a.b", the entry "Gallery" matches class "a.b.Gallery".
                String packagePrefix = getPackageName()+".";

                int index = 0;
                for (String activityClassName : activityClassNames) {
                    if (currentActivityClassName.equals(packagePrefix + activityClassName)) {
                        activityIndex = index;
                        break;
                    }
                    index++;
                }
            }
        }

        if (shouldShowContentAd()) {
            // This relies on the layout set up by super.onCreate containing a view with id
            // contentAdLayout.
            LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
            AdHelper.loadAds(this, contentAdLayout, AdConfig.Slot.CONTENT);
        }

        AdManager.onActivityCreated();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater menuInflater = getMenuInflater();
        if (menuInflater != null) {
            menuInflater.inflate(R.menu.dashboard_options_menu, menu);
        }

        // The share item is added in code after the XML menu is inflated, so it appears alongside
        // those items.
        MenuItem shareMenuItem = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
        if (shareMenuItem != null) {
            shareMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

            if (shareMenuItem != null) {
                shareMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                shareMenuItem.setIcon(R.drawable.ic_share_black_24dp);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();


        // Share is handled here and consumes the event by returning true.
        switch (id) {
            case R.id.share: {
                Intent shareIntent = ShareIntentFactory.createShareIntent(this);
                startActivity(shareIntent);
                return true;
            }
        }

        // MenuItemHandler gets the item first, and the superclass is consulted only when it
        // returns false.
        return MenuItemHandler.handleItemSelected(this, item) || super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clearing both drawables and the field stops the view from keeping image data after the
        // activity is destroyed.
        if (headerImage != null) {
            headerImage.setImageDrawable(null);
            headerImage.setBackgroundDrawable(null);
            headerImage = null;
        }
    }
}
