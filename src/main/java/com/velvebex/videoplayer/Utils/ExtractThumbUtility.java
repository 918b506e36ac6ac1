package com.velvebex.videoplayer.Utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Finds a video file's MediaStore Uri and its thumbnail.
 */
public class ExtractThumbUtility {

    /**
     * The content Uri of the video at that file's path, or null when MediaStore does not hold it.
     */
    public static Uri getVideoContentUri(Context context, File file) {
        // Matches the row by its exact absolute path in the DATA column.
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media._ID}, MediaStore.Video.Media.DATA + " = ?",
                new String[]{file.getAbsolutePath()}, null);
        // A null cursor counts as not found.
        if (cursor == null) {
            return null;
        }
        try {
            // If several rows share the path, only the first is used.
            return cursor.moveToFirst()
                    ? ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0)) : null;
        } finally {
            // Runs on every path, so the cursor is closed even when reading throws.
            cursor.close();
        }
    }

    /**
     * The path of the video's thumbnail in MediaStore, or null when it has none.
     */
    public static String getThumbnailPathForLocalFile(Context context, Uri videoUri) {
        if (videoUri == null) {
            return null;
        }
        // The video's row id, parsed from the Uri's last segment, selects its thumbnail rows.
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Thumbnails.DATA}, MediaStore.Video.Thumbnails.VIDEO_ID + " = ?",
                new String[]{String.valueOf(ContentUris.parseId(videoUri))}, null);
        if (cursor == null) {
            return null;
        }
        try {
            // Only the first thumbnail row is used.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
