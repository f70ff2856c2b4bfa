/*
 * Resolves a picked image Uri to a filesystem path. getImagePathOnKitkat handles document Uris by
 * provider authority and hands other Uris to getImagePathBeforeKitkat, which returns file Uri
 * paths directly and otherwise asks the content resolver for the DATA column through getImagePath.
 */
package com.quanetix.lowbase.util;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Turns a picked image's Uri into a file path; null when none is found.
 */
public class UriUtil {

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static String getImagePathOnKitkat(Context context, Uri uri) {
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            // The part after the colon becomes the _ID argument of a query on external images.
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // docId is "image:<id>"
                return getImagePath(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Images.Media._ID + "=?", new String[]{docId.split(":")[1]});
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                // Here the whole document id must be a number; Long.valueOf throws
                // NumberFormatException otherwise.
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                return getImagePath(context, contentUri, null, null);
            } else if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                // docId is "primary:<path under the external storage directory>"
                return Environment.getExternalStorageDirectory() + "/" + docId.split(":")[1];
            }
            // Document Uris from any other provider give null.
            return null;
        }
        return getImagePathBeforeKitkat(context, uri);
    }

    public static String getImagePathBeforeKitkat(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return getImagePath(context, uri, null, null);
    }

    private static String getImagePath(Context context, Uri uri, String selection, String[] selectionArgs) {
        String path = null;
        // Only the DATA column is requested; a null cursor or an empty result leaves path null.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, selection, selectionArgs, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // Only the first row is read, even if the query matches several.
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            // The cursor is closed whether or not a row was found.
            cursor.close();
        }
        return path;
    }
}
