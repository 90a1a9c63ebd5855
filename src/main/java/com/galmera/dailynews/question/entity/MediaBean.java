package com.galmera.dailynews.question.entity;

/**
 * One video found on the device: type, file path, thumbnail path, duration (ms), size (KB) and
 * file name, as the picker reads them from the media store.
 */
public class MediaBean {

    private int type;
    private String path;
    private String thumbPath;
    private int duration;
    private long size;
    private String displayName;

    public MediaBean(int type, String path, String thumbPath, int duration, long size, String displayName) {
        this.type = type;
        this.path = path;
        this.thumbPath = thumbPath;
        this.duration = duration;
        this.size = size;
        this.displayName = displayName;
    }

    public int getDuration() {
        return duration;
    }

    public String getPath() {
        return path;
    }
}
