/*
 * getPathByUri4kitkat first tries to find a real file path for the Uri. It uses the document id
 * for external-storage, downloads and media documents, and the _data column for other content
 * Uris, both through getDataColumn. When no readable path comes out, it streams the content into a
 * timestamped file in the cache folder and returns that path.
 */
package com.valrofen.common;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a Uri from the gallery, the document picker, the camera or a crop result into a file path.
 */
public class Path {

    /**
     * file:// gives its path. For content:// the real path is looked up (documents of external
     * storage, downloads and media, or the _data column). When there is none, or the app may not
     * read that file, the content is copied into the app's cache folder and the copy's path is
     * returned. Null when nothing can be read.
     */
    public static String getPathByUri4kitkat(Context context, Uri uri) {
        // Only file and content schemes are handled; a null Uri and any other scheme give null.
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (!"content".equalsIgnoreCase(uri.getScheme())) {
            return null;
        }
        String path = null;
        try {
            if (DocumentsContract.isDocumentUri(context, uri)) {
                String docId = DocumentsContract.getDocumentId(uri);
                // A document id such as "primary:Download/a.pdf" splits into the volume "primary"
                // and the relative path, giving the external storage directory +
                // "/Download/a.pdf".
                String[] split = docId.split(":");
                String authority = uri.getAuthority();
                if ("com.android.externalstorage.documents".equals(authority)) {
                    // Non-primary volumes get no path here and end up on the copy branch.
                    if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                        path = Environment.getExternalStorageDirectory() + "/" + split[1];
                    }
                } else if ("com.android.providers.downloads.documents".equals(authority)) {
                    // A "raw:" id carries the file path itself after its 4-character prefix.
                    if (docId.startsWith("raw:")) {
                        path = docId.substring(4);
                    } else if (docId.matches("[0-9]+")) {
                        path = getDataColumn(context, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId)), null, null);
                    }
                } else if ("com.android.providers.media.documents".equals(authority) && split.length > 1) {
                    Uri contentUri = null;
                    if ("image".equals(split[0])) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if ("video".equals(split[0])) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if ("audio".equals(split[0])) {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    }
                    if (contentUri != null) {
                        // An id such as "image:42" queries the Images table for the row with _ID
                        // 42.
                        path = getDataColumn(context, contentUri, MediaStore.MediaColumns._ID + "=?", new String[]{split[1]});
                    }
                }
            } else {
                path = getDataColumn(context, uri, null, null);
            }
        } catch (Exception e) {
            // Any failure in the lookup falls through to the copy below instead of ending the
            // call.
            path = null;
        }
        // A path that was found but cannot be read is not returned; the content is copied instead.
        if (path != null && new File(path).canRead()) {
            return path;
        }
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            // The stream is opened before the name query, so an unreadable Uri returns null
            // without creating a file.
            if (in == null) {
                return null;
            }
            String name = null;
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    name = cursor.getString(0);
                }
            } catch (Exception e) {
            }
            if (name == null || name.isEmpty()) {
                // Without a display name, the last path segment is used, or "file" when there is
                // none.
                name = uri.getLastPathSegment() == null ? "file" : uri.getLastPathSegment();
            }
            // getName drops any directory parts in the name, so the copy always lands directly in
            // the cache folder.
            name = new File(name).getName();
            // The millisecond prefix keeps copies of files with the same name apart, e.g.
            // "1234-report.pdf".
            File copy = new File(context.getCacheDir(), System.currentTimeMillis() + "-" + name);
            // Both streams are closed when copying ends or fails; a failure returns null through
            // the outer catch.
            try (InputStream input = in; OutputStream out = new FileOutputStream(copy)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = input.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            }
            return copy.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The _data column (file path) of the first row the query returns, or null.
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                // The index is negative when the provider's result has no _data column.
                return index < 0 ? null : cursor.getString(index);
            }
        } catch (Exception e) {
        }
        return null;
    }
}
