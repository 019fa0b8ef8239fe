/*
 * Inherits all of its behaviour unchanged from the support library FileProvider.
 */
package com.fenrario.wallpaper.peacockswallpaper.birds.hdbackgounds.offline.peacockfeather.colorful;

import android.support.v4.content.FileProvider;

public class FileProviderWrapper extends FileProvider {
}
