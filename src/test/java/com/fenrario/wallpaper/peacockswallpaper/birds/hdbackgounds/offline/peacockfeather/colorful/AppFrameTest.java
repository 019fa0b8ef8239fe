/*
 * Robolectric tests of the app frame. They check that the launcher intent names MainActivity. The
 * dashboard rows carry the screens' labels and start the tapped screen. The share item opens a
 * chooser for the store link, and Up on every screen goes back to the dashboard. Each screen shows
 * its title, and the gallery and its content screen get their themes. The activities are built
 * through create, start and resume with setup(), and the started intents are read back from the
 * activity shadows.
 */
package com.fenrario.wallpaper.peacockswallpaper.birds.hdbackgounds.offline.peacockfeather.colorful;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AppFrameTest {
    /**
     * The app under test, with its own manifest and resources.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Every AndromoActivity these tests open. Each one is built directly, not reached through the
     * dashboard.
     */
    @SuppressWarnings("unchecked")
    private static final Class<? extends AndromoActivity>[] SCREENS = new Class[]{
            Gallery227376.class, Gallery227376_Content.class, Custompage_1615232577_53c0c5b477.class};

    private MainActivity startApp() {
        // The launcher intent comes from the manifest, so this checks which activity the app
        // starts with.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    @Test
    public void dashboardListsTheScreensByLabelAndOpensTheTappedOne() {
        MainActivity dashboard = startApp();
        RecyclerView list = dashboard.findViewById(R.id.recycler);
        // Runs pending main-thread work so the list has laid out its rows before they are counted.
        ShadowLooper.idleMainLooper();
        // One row per class name. Only laid-out rows are children, so every row must fit on
        // screen.
        assertEquals(dashboard.getActivityClassNames().length, list.getChildCount());
        // Rows follow the order of the class array and show each activity's label, which here
        // equals its title string.
        assertEquals(app.getString(R.string.Gallery227376_activity_title), ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals(app.getString(R.string.Custompage_1615232577_53c0c5b477_activity_title), ((TextView) list.getChildAt(1)).getText().toString());
        Class<?>[] opened = {Gallery227376.class, Custompage_1615232577_53c0c5b477.class};
        for (int i = 0; i < opened.length; i++) {
            // getNextStartedActivity removes the intent it returns, so each pass sees only its own
            // tap's start.
            list.getChildAt(i).performClick();
            assertEquals(opened[i].getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void dashboardSharesTheAppAndPassesOtherItemsOn() {
        MainActivity dashboard = startApp();
        // The chooser wraps the ACTION_SEND intent in EXTRA_INTENT, where the shared text is read.
        assertTrue(shadowOf(dashboard).clickMenuItem(R.id.share));
        Intent chooser = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith(app.getString(R.string.app_name)));
        // The text begins with the app name and ends with the store link for the app's package.
        assertTrue(text, text.endsWith("/store/apps/details?id=" + app.getPackageName()));

        // Neither the dashboard nor MenuItemHandler handles refresh, so the call yields false.
        assertFalse(dashboard.onOptionsItemSelected(new RoboMenuItem(R.id.refresh)));
        // Home reaches MenuItemHandler on the dashboard too, which starts MainActivity again.
        assertTrue(dashboard.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertEquals(MainActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void upOnEveryScreenReturnsToTheDashboard() {
        for (Class<? extends AndromoActivity> screen : SCREENS) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
            Intent up = shadowOf(activity).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), up.getComponent().getClassName());
            // CLEAR_TOP removes the screens above the existing dashboard, rather than adding a new
            // dashboard on top.
            assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        }
    }

    @Test
    public void eachScreenShowsItsTitleAndTheViewerRunsWithThePinnedDetailTheme() {
        // The content screen uses the gallery's title.
        int[] titles = {R.string.Gallery227376_activity_title, R.string.Gallery227376_activity_title,
                R.string.Custompage_1615232577_53c0c5b477_activity_title};
        for (int i = 0; i < SCREENS.length; i++) {
            AndromoActivity activity = Robolectric.buildActivity(SCREENS[i]).setup().get();
            assertEquals(app.getString(titles[i]), activity.getSupportActionBar().getTitle().toString());
        }
        // The dashboard's action bar shows the app name.
        assertEquals(app.getString(R.string.app_name), startApp().getSupportActionBar().getTitle().toString());
        // The gallery runs with AppTheme, while its content screen must run with the pinned detail
        // theme.
        assertEquals(R.style.AppTheme, Robolectric.buildActivity(Gallery227376.class).setup().get().getThemeResId());
        assertEquals(R.style.DetailOverrides_PinnedNoImage,
                Robolectric.buildActivity(Gallery227376_Content.class).setup().get().getThemeResId());
    }
}
