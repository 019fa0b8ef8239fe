/*
 * Resolves the launcher through the package manager's launch intent, builds that class with the
 * same intent, and walks the decor view tree to print the visible texts. The test asserts nothing;
 * it passes as long as launching and printing do not throw.
 */
package com.fenrario.wallpaper.peacockswallpaper.birds.hdbackgounds.offline.peacockfeather.colorful;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The README's start command: launches the activity that the manifest names as launcher under
 * Robolectric, the app's host here, and prints what that screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest's launcher entry; its component names the
        // activity class to build.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException if the component class is not an Activity.
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Idling runs posted work, so texts set after setup appear in the output.
        ShadowLooper.idleMainLooper();

        StringBuilder screen = new StringBuilder("Started " + launcher.getSimpleName() + "\nTitle: " + activity.getTitle() + "\n");
        printTexts(activity.getWindow().getDecorView(), screen);
        System.out.println(screen);
    }

    private static void printTexts(View view, StringBuilder screen) {
        // isShown is false when this view or any ancestor is not visible, so a hidden subtree is
        // skipped whole.
        if (!view.isShown()) {
            return;
        }
        // Texts are collected depth first in child order, each indented by two spaces; empty texts
        // are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            screen.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i), screen);
            }
        }
    }
}
