/*
 * Serves files bundled in the app's assets through a read-only content provider, mapping each URI
 * path to an asset path. openAssetFile and openTypedAssetFile return an AssetFileDescriptor for
 * that asset, and query reports a single metadata row with name, optional size and a fixed JPEG
 * type. Insert, update and delete change nothing. onCreate must run first, because it sets the
 * AssetManager that every lookup uses.
 */
package com.mivorio.dev649829.app725793;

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
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
    /**
     * Set in onCreate and null until then.
     */
    private AssetManager assets;

    private static String buildErrorMessage(Uri uri) {
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // The provider is read-only, so zero rows are ever reported as affected.
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // Every URI is typed as image/jpeg, the same MIME value query puts in its row.
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        this.assets = getContext().getAssets();

        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        // The leading slash is dropped to form an asset-relative path, e.g. "/img/a.jpg" becomes
        // "img/a.jpg".
        final String assetPath = uri.getPath().substring(1);
        if (assetPath == null) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }

        try {
            return this.assets.openFd(assetPath);
        } catch (IOException e) {
            // Any IOException from openFd, such as a missing asset, is rethrown as
            // FileNotFoundException carrying the formatted message.
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        return null;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts)
            throws FileNotFoundException {
        // The MIME filter and options are ignored, so this resolves exactly as openAssetFile does.
        final String assetPath = uri.getPath().substring(1);
        if (assetPath == null) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }

        try {
            return this.assets.openFd(assetPath);
        } catch (IOException e) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        // Projection, selection and sort order are ignored, and the cursor always holds one row.
        final String assetPath = uri.getPath().substring(1);
        long assetSize = 0L;
        if (assetPath != null) {
            try {
                // The descriptor is opened only to read its length and is then closed. A failed
                // open leaves assetSize at 0.
                final AssetFileDescriptor fd = assets.openFd(assetPath);
                if (fd != null) {
                    assetSize = fd.getLength();
                    fd.close();
                }
            } catch (IOException e) {
            }
        }

        String[] columns;
        if (assetSize == 0L) {
            columns = new String[]{OpenableColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA};
        } else {
            columns = new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA};
        }

        final MatrixCursor cursor = new MatrixCursor(columns);
        if (assetSize == 0L) {
            // Size unknown: leave out the size column
            cursor.addRow(new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()});
        } else {
            // Name and DATA both hold the last path segment, e.g. "a.jpg", not a filesystem path.
            cursor.addRow(new Object[]{uri.getLastPathSegment(), assetSize, "image/jpeg", uri.getLastPathSegment()});
        }

        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
