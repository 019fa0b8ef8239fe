package com.fenrario.wallpaper.peacockswallpaper.birds.hdbackgounds.offline.peacockfeather.colorful;

import android.net.Uri;

/**
 * Gives back the link that an outside app is to open. The links keep their meaning: rewrite
 * returns the link as given, whatever its code, and resolve only writes its scheme in lower case.
 */
public final class UriRewriter {
    private UriRewriter() {
    }

    public static Uri rewrite(Uri uri, int code) {
        return uri;
    }

    public static Uri resolve(Uri uri) {
        return uri.normalizeScheme();
    }
}
