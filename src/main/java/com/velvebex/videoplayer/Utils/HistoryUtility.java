package com.velvebex.videoplayer.Utils;

import android.content.Context;

import com.velvebex.videoplayer.Models.Video;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The videos played, most recent first, kept in a file of the app's private storage.
 */
public class HistoryUtility {
    /**
     * A file in getFilesDir() holding one serialized ArrayList of Video.
     */
    private static final String FILE_NAME = "history";

    /**
     * Puts the video first; an earlier entry with the same path goes.
     */
    public static void addItem(Context context, Video video) {
        List<Video> history = getHistory(context);
        if (history == null) {
            history = new ArrayList<>();
        }
        // Walks backwards so that a removal does not shift the entries still to check. Every
        // duplicate goes, not only the first.
        for (int i = history.size() - 1; i >= 0; i--) {
            // Entries match by file path (getData), not by id.
            if (history.get(i).getData().equals(video.getData())) {
                history.remove(i);
            }
        }
        // Most recent first. The whole list is written back on every change.
        history.add(0, video);
        save(context, history);
    }

    /**
     * The stored history, most recent first, or null when nothing was ever stored.
     */
    @SuppressWarnings("unchecked")
    public static List<Video> getHistory(Context context) {
        File file = new File(context.getFilesDir(), FILE_NAME);
        if (!file.exists()) {
            return null;
        }
        // Any read or class failure, such as a file holding an incompatible Video, returns null,
        // the same as no file.
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (List<Video>) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Removes the entry at that position; a position outside the history leaves it as it is.
     */
    public static void removeItemAt(Context context, int position) {
        List<Video> history = getHistory(context);
        if (history != null && position >= 0 && position < history.size()) {
            history.remove(position);
            save(context, history);
        }
    }

    private static void save(Context context, List<Video> history) {
        try (ObjectOutputStream out = new ObjectOutputStream(
                new FileOutputStream(new File(context.getFilesDir(), FILE_NAME)))) {
            // Copied into an ArrayList so the stored object is always of that type, whatever list
            // was passed in.
            out.writeObject(new ArrayList<>(history));
        } catch (IOException e) {
            // A failed write is only logged, and the caller is not told.
            e.printStackTrace();
        }
    }
}
