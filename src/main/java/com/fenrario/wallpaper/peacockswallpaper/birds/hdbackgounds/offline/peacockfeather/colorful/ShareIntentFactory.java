package com.fenrario.wallpaper.peacockswallpaper.birds.hdbackgounds.offline.peacockfeather.colorful;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

/**
 * Builds the intents that hand the app, a link or a message to another app.
 */
public final class ShareIntentFactory {
    private ShareIntentFactory() {
    }

    /** True where this device does not let apps set the wallpaper; Android tells from 7.0 on. */
    public static boolean isWallpaperDisabled() {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(AndromoApplication.getInstance());
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && (!wallpaperManager.isWallpaperSupported() || !wallpaperManager.isSetWallpaperAllowed());
    }

    /** A chooser that shares the app: its name and its store link. */
    public static Intent createShareIntent(Activity activity) {
        String appName = activity.getString(R.string.app_name);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, appName);
        intent.putExtra(Intent.EXTRA_TEXT, appName + " https://play.google.com/store/apps/details?id="
                + activity.getPackageName());
        return Intent.createChooser(intent, activity.getString(R.string.share_using));
    }

    /** Opens the link in the app that views it; throws ActivityNotFoundException when none does. */
    public static void openUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Opens the app's screen that an app link names by its class relative to the package, such as
     * andromo://Gallery227376; false when the link names none.
     */
    public static boolean canOpen(Activity activity, Uri appLink) {
        if (appLink.getHost() == null) {
            return false;
        }
        ComponentName screen = new ComponentName(activity, activity.getPackageName() + "." + appLink.getHost());
        try {
            activity.getPackageManager().getActivityInfo(screen, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        ActivityLauncher.start(activity, new Intent().setComponent(screen));
        return true;
    }

    /** The intent that writes a message to an sms or smsto link. */
    public static Intent createIntent(Uri uri, String scheme) {
        return new Intent(Intent.ACTION_SENDTO, uri);
    }
}
