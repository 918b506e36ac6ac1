/*
 * Holds one MediaStore video row, with most values already formatted for display. It is filled
 * field by field through the setters. It is Serializable, so a list of videos can travel in a
 * Bundle and be written to a file.
 */
package com.velvebex.videoplayer.Models;

import java.io.Serializable;

/**
 * A video of the phone's MediaStore, with its values ready to show. Serializable, because the
 * list travels to the player in a Bundle and the history is stored as it is.
 */
public class Video implements Serializable {
    /**
     * A fixed serialVersionUID lets stored instances still be read after changes to the class that
     * stay compatible with Java serialization.
     */
    private static final long serialVersionUID = 1L;

    private long id;
    private String name;
    private String title;
    /**
     * The date is held as display text, not as a timestamp, so it can't be compared or sorted as a
     * number.
     */
    private String dateAdded;
    /**
     * The duration is held as display text such as 1:05, not in milliseconds.
     */
    private String duration;
    private String resolution;
    /**
     * The raw byte count is kept next to sizeReadable, so sizes can still be compared or summed.
     */
    private long size;
    private String sizeReadable;
    private String data;
    private String mime;

    public long get_ID() {
        return id;
    }

    public void set_ID(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDateAdded() {
        return dateAdded;
    }

    public void setDateAdded(String dateAdded) {
        this.dateAdded = dateAdded;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getSizeReadable() {
        return sizeReadable;
    }

    public void setSizeReadable(String sizeReadable) {
        this.sizeReadable = sizeReadable;
    }

    /** The file's path. */
    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getMime() {
        return mime;
    }

    public void setMime(String mime) {
        this.mime = mime;
    }
}
