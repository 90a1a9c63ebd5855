package com.galmera.dailynews.group.entity;

import com.galmera.dailynews.ui.ydmain.HomeMultiItemEntity;

/**
 * One file shared in a group. load is true once the file is downloaded to this device.
 */
public class FileInfoBean implements HomeMultiItemEntity {

    private String id;
    private String fileName;
    /**
     * In bytes.
     */
    private long fileSize;
    private String url;
    private String createById;
    private boolean load;

    public String getId() {
        return id;
    }

    public String getFileName() {
        return fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getUrl() {
        return url;
    }

    public String getCreateById() {
        return createById;
    }

    public boolean isLoad() {
        return load;
    }

    public void setLoad(boolean load) {
        this.load = load;
    }

    /**
     * The file list has one layout.
     */
    @Override
    public int getItemType() {
        return 0;
    }
}
