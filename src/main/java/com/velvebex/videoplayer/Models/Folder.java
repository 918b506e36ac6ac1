/*
 * Holds one video folder's display name, full path and number of videos, all set once in the
 * constructor and only read afterwards.
 */
package com.velvebex.videoplayer.Models;

/**
 * A folder that holds videos.
 */
public class Folder {
    private final String name;
    private final String path;
    /**
     * The number of videos found directly in this folder, not in its subfolders.
     */
    private final int totalVideos;

    public Folder(String name, String path, int totalVideos) {
        this.name = name;
        this.path = path;
        this.totalVideos = totalVideos;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public int getTotalVideos() {
        return totalVideos;
    }
}
