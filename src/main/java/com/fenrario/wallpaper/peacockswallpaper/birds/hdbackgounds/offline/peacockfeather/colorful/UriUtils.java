package com.fenrario.wallpaper.peacockswallpaper.birds.hdbackgounds.offline.peacockfeather.colorful;

import android.net.Uri;
import android.telephony.PhoneNumberUtils;

/**
 * Tells the custom page's kinds of links apart and writes them out for toasts.
 */
public final class UriUtils {
    private static final String ASSET_PREFIX = "file:///android_asset/";

    private UriUtils() {
    }

    /** A link to one of the app's own screens, in its andromo scheme. */
    public static boolean isAppLink(Uri uri) {
        return "andromo".equals(uri.getScheme());
    }

    /** One of the pages that the app ships in its assets, which load in the WebView. */
    public static boolean isInternalUrl(Uri uri) {
        return uri.toString().startsWith(ASSET_PREFIX);
    }

    /**
     * The tel link with the dialable characters alone: "tel:+1 (555) 010-2000" gives
     * "tel:+15550102000".
     */
    public static Uri normalizeTel(Uri uri) {
        return Uri.parse("tel:" + PhoneNumberUtils.stripSeparators(uri.getSchemeSpecificPart()));
    }

    public static String toDisplayString(Uri uri) {
        return Uri.decode(uri.toString());
    }

    /** An asset page's link without the asset folder's prefix. */
    public static String formatDisplayText(String text) {
        return text.startsWith(ASSET_PREFIX) ? text.substring(ASSET_PREFIX.length()) : text;
    }
}
