/*
 * Reads video rows from the MediaStore external video table through a ContentResolver taken at
 * construction, and turns each row into a Video with formatted date, duration and size.
 * fetchAllFolders and fetchVideosByFolder each run the full newest-first query again, then group
 * or filter the rows by each file's parent directory. deleteVideos works one id at a time: it
 * looks up the file's path, deletes the file, then deletes the MediaStore row.
 */
package com.velvebex.videoplayer.Utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.velvebex.videoplayer.Models.Folder;
import com.velvebex.videoplayer.Models.Video;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the phone's videos and their folders from MediaStore, and deletes videos.
 */
public class VideosAndFoldersUtility {
    /**
     * The column order here fixes the indexes 0 to 8 that fetchAllVideos reads, so reordering or
     * inserting a column means changing those getters too.
     */
    private static final String[] PROJECTION = {
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.TITLE,
            MediaStore.Video.Media.DATE_ADDED,
            MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media.RESOLUTION,
            MediaStore.Video.Media.SIZE,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.MIME_TYPE};

    private final ContentResolver resolver;

    public VideosAndFoldersUtility(Context context) {
        resolver = context.getContentResolver();
    }

    /**
     * Every video, newest first.
     */
    public List<Video> fetchAllVideos() {
        List<Video> videos = new ArrayList<>();
        // Sorting by DATE_ADDED descending gives the newest-first order that fetchAllFolders
        // relies on for its own order.
        Cursor cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, PROJECTION, null, null,
                MediaStore.Video.Media.DATE_ADDED + " DESC");
        // A null cursor gives an empty list rather than null, so callers can always iterate over
        // the result.
        if (cursor == null) {
            return videos;
        }
        try {
            while (cursor.moveToNext()) {
                Video video = new Video();
                video.set_ID(cursor.getLong(0));
                video.setName(cursor.getString(1));
                video.setTitle(cursor.getString(2));
                video.setDateAdded(TheUtility.formatDate(cursor.getLong(3)));
                video.setDuration(TheUtility.formatDuration(cursor.getLong(4)));
                video.setResolution(cursor.getString(5));
                video.setSize(cursor.getLong(6));
                // false selects binary units; for example, 1572864 bytes gives exp 2 and "1.5
                // MiB".
                video.setSizeReadable(TheUtility.humanReadableByteCount(cursor.getLong(6), false));
                video.setData(cursor.getString(7));
                video.setMime(cursor.getString(8));
                videos.add(video);
            }
        } finally {
            cursor.close();
        }
        return videos;
    }

    /**
     * The folders that hold videos, each with its number of videos, in the order of their newest video.
     */
    public List<Folder> fetchAllFolders() {
        // A LinkedHashMap keeps the order of first insertion, and the videos come newest first, so
        // each folder sits where its newest video falls. For example, videos in /a, /b, /a give /a
        // with 2 videos, then /b with 1.
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Video video : fetchAllVideos()) {
            String parent = new File(video.getData()).getParent();
            Integer count = counts.get(parent);
            counts.put(parent, count == null ? 1 : count + 1);
        }
        List<Folder> folders = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : counts.entrySet()) {
            // The display name is the last path segment of the parent directory; the full path is
            // kept for fetchVideosByFolder.
            folders.add(new Folder(new File(entry.getKey()).getName(), entry.getKey(), entry.getValue()));
        }
        return folders;
    }

    /**
     * The videos right in the folder at that path (not in its subfolders), newest first.
     */
    public List<Video> fetchVideosByFolder(String folderPath) {
        List<Video> videos = new ArrayList<>();
        for (Video video : fetchAllVideos()) {
            // This is an exact string match against the parent path, so only videos directly
            // inside folderPath count, and the path must be written the same way File.getParent
            // writes it.
            if (new File(video.getData()).getParent().equals(folderPath)) {
                videos.add(video);
            }
        }
        return videos;
    }

    /**
     * Deletes each video's file and its MediaStore row.
     */
    public void deleteVideos(List<Long> ids) {
        String[] projection = {MediaStore.Video.Media.DATA};
        String selection = MediaStore.Video.Media._ID + " = ?";
        // Each id gets its own query and its own delete. The MediaStore row is deleted whether or
        // not the row was found and whether or not the file delete succeeded.
        for (Long id : ids) {
            String[] args = {String.valueOf(id)};
            Cursor cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, selection, args, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    new File(cursor.getString(0)).delete();
                }
                cursor.close();
            }
            resolver.delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, selection, args);
        }
    }
}
