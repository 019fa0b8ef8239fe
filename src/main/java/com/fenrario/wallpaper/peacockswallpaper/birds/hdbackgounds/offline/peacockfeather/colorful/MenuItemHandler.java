package com.fenrario.wallpaper.peacockswallpaper.birds.hdbackgounds.offline.peacockfeather.colorful;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;

/**
 * The options items that every screen shares, and the screen's place in activity_000_classes.
 */
public final class MenuItemHandler {
    private MenuItemHandler() {
    }

    /**
     * The activity's position in its getActivityClasses(), whose entries are relative to the package;
     * -1 when it is not listed.
     */
    public static int getIndex(AndromoActivity activity) {
        String[] classNames = activity.getActivityClasses();
        String packagePrefix = activity.getPackageName() + ".";
        for (int i = 0; i < classNames.length; i++) {
            if (activity.getClass().getName().equals(packagePrefix + classNames[i])) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Up returns to the dashboard, which the task keeps below the other screens. Returns false for
     * an item it does not handle.
     */
    public static boolean handleItemSelected(Activity activity, MenuItem item) {
        if (item.getItemId() != android.R.id.home) {
            return false;
        }
        Intent intent = new Intent(activity, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        return true;
    }
}
