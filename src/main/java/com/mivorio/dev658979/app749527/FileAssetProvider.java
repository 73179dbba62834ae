/*
 * Serves the app's packaged assets to other apps through content URIs, mapping each URI path to an
 * asset name. onCreate caches the AssetManager that the open and query methods share, so it must
 * run before them. Opens return a descriptor from openFd and turn missing paths or read errors
 * into FileNotFoundException with a localized message. query reports one row of name, optional
 * size, type and path, and every asset is typed image/jpeg; insert, delete and update change
 * nothing.
 */
package com.mivorio.dev658979.app749527;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {

    /**
     * Set once in onCreate and read by both open methods and by query.
     */
    private AssetManager assetManager;

    /**
     * Text comes from the application's string resource with the URI filled in, so the application
     * instance must already exist.
     */
    private static String buildOpenErrorMessage(final Uri uri) {
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }

    // Asset name is the URI path without its leading slash; null when the URI has no path.
    private static String assetNameOf(final Uri uri) {
        final String path = uri.getPath();
        if (path == null || path.isEmpty()) {
            return null;
        }
        return path.substring(1);
    }

    @Override
    public boolean onCreate() {
        // Returning true reports a successful load; the manager is fetched once here instead of on
        // each call.
        assetManager = getContext().getAssets();
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(final Uri uri, final String mode) {
        return null;
    }

    @Override
    public AssetFileDescriptor openAssetFile(final Uri uri, final String mode)
            throws FileNotFoundException {
        // For URI path "/photos/a.jpg" the asset read is "photos/a.jpg"; a URI without a path
        // fails before any asset lookup.
        final String fileName = assetNameOf(uri);
        if (fileName == null) {
            throw new FileNotFoundException(buildOpenErrorMessage(uri));
        }
        try {
            return assetManager.openFd(fileName);
        } catch (IOException e) {
            throw new FileNotFoundException(buildOpenErrorMessage(uri));
        }
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(final Uri uri, final String mimeTypeFilter,
            final Bundle opts) throws FileNotFoundException {
        // mimeTypeFilter and opts are ignored, so every request gets the same descriptor as
        // openAssetFile.
        final String fileName = assetNameOf(uri);
        if (fileName == null) {
            throw new FileNotFoundException(buildOpenErrorMessage(uri));
        }
        try {
            return assetManager.openFd(fileName);
        } catch (IOException e) {
            throw new FileNotFoundException(buildOpenErrorMessage(uri));
        }
    }

    @Override
    public Cursor query(final Uri uri, final String[] projection, final String selection,
            final String[] selectionArgs, final String sortOrder) {
        final String fileName = assetNameOf(uri);
        // Zero doubles as "size unknown", so a missing asset, a read error and an empty asset all
        // drop the SIZE column.
        long fileSize = 0;

        if (fileName != null) {
            try {
                final AssetFileDescriptor afd = assetManager.openFd(fileName);
                if (afd != null) {
                    fileSize = afd.getLength();
                    // Only the length is needed, so the descriptor is closed at once rather than
                    // kept open.
                    afd.close();
                }
            } catch (IOException e) {
                // Size stays unknown; the cursor is built without a size column.
            }
        }

        final String[] cols;
        if (fileSize == 0) {
            cols = new String[] {
                    MediaStore.MediaColumns.DISPLAY_NAME,
                    MediaStore.MediaColumns.MIME_TYPE,
                    MediaStore.MediaColumns.DATA
            };
        } else {
            cols = new String[] {
                    MediaStore.MediaColumns.DISPLAY_NAME,
                    MediaStore.MediaColumns.SIZE,
                    MediaStore.MediaColumns.MIME_TYPE,
                    MediaStore.MediaColumns.DATA
            };
        }
        // Row values follow the column order chosen above; for "/photos/a.jpg" both the name and
        // DATA are "a.jpg".
        final MatrixCursor mc = new MatrixCursor(cols);
        if (fileSize == 0) {
            mc.addRow(new Object[] {
                    uri.getLastPathSegment(),
                    "image/jpeg",
                    uri.getLastPathSegment()
            });
        } else {
            mc.addRow(new Object[] {
                    uri.getLastPathSegment(),
                    fileSize,
                    "image/jpeg",
                    uri.getLastPathSegment()
            });
        }
        return mc;
    }

    @Override
    public String getType(final Uri uri) {
        // Matches the fixed MIME_TYPE that query reports, whatever the URI.
        return "image/jpeg";
    }

    @Override
    public Uri insert(final Uri uri, final ContentValues values) {
        // Inserts yield no URI, and delete and update report zero rows.
        return null;
    }

    @Override
    public int delete(final Uri uri, final String selection, final String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(final Uri uri, final ContentValues values, final String selection,
            final String[] selectionArgs) {
        return 0;
    }

}
