/*
 * Read-only content provider that serves files from the app's assets, reporting each one as a
 * JPEG. The URI path without its leading slash is used as the asset path. query returns a one-row
 * cursor with the name, the size when known, and the type. openAssetFile and openTypedAssetFile
 * return a descriptor from the AssetManager obtained in onCreate. Insert, update and delete change
 * nothing, and openFile returns null.
 */
package com.fenrario.wallpaper.peacockswallpaper.birds.hdbackgounds.offline.peacockfeather.colorful;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
    private AssetManager assetManager;

    @Override
    public boolean onCreate() {
        assetManager = getContext().getAssets();
        return true;
    }

    /**
     * Uses the application singleton, so the message can be built from a static method.
     */
    private static String getErrorMessage(Uri uri) {
        return AndromoApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // For example, the path "/img/a.jpg" becomes the asset path "img/a.jpg".
        String assetPath = uri.getPath().substring(1);

        // Stays 0 if openFd throws, for example when the asset is missing.
        long fileSize = 0;

        if (assetPath != null) {
            try {
                AssetFileDescriptor assetFileDescriptor = assetManager.openFd(assetPath);
                if (assetFileDescriptor != null) {
                    // Only the length is needed, so the descriptor is closed at once and close
                    // errors are ignored.
                    fileSize = assetFileDescriptor.getLength();
                    try {
                        assetFileDescriptor.close();
                    }
                    catch (IOException ignore) {
                    }
                }
            }
            catch (IOException ignore) {
            }
        }

        // The SIZE column is left out when the size is 0. Each row must follow its column order:
        // 5000 bytes at "/img/a.jpg" gives ("a.jpg", 5000, "image/jpeg", "a.jpg").
        String[] columns = fileSize == 0 ? new String[]{ OpenableColumns.DISPLAY_NAME, "mime_type", "_data" } :
                           new String[]{ OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, "mime_type", "_data" };
        MatrixCursor cursor = new MatrixCursor(columns);
        cursor.addRow(fileSize == 0 ? new Object[]{ uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment() } :
                          new Object[]{ uri.getLastPathSegment(), fileSize, "image/jpeg", uri.getLastPathSegment() });

        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // Every URI is reported as JPEG, whatever its extension.
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection,
                      String[] selectionArgs) {
        return 0;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        String assetPath = uri.getPath().substring(1);
        if (assetPath == null) {
            throw new FileNotFoundException(getErrorMessage(uri));
        }

        AssetFileDescriptor result;
        try {
            result = assetManager.openFd(assetPath);
        }
        catch (IOException e) {
            // IOException is turned into FileNotFoundException, the only checked exception this
            // signature allows.
            throw new FileNotFoundException(getErrorMessage(uri));
        }
        return result;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        // mimeTypeFilter and opts are ignored, so this behaves exactly like openAssetFile.
        String assetPath = uri.getPath().substring(1);
        if (assetPath == null) {
            throw new FileNotFoundException(getErrorMessage(uri));
        }

        AssetFileDescriptor result;
        try {
            result = assetManager.openFd(assetPath);
        }
        catch (IOException e) {
            throw new FileNotFoundException(getErrorMessage(uri));
        }
        return result;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        // Asset data is only available through the AssetFileDescriptor methods above.
        return null;
    }
}
