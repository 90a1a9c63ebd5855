package com.galmera.dailynews.ui.ydmain.BizNewEntity;

import com.galmera.dailynews.ui.ydmain.HomeMultiItemEntity;

import java.io.Serializable;

/**
 * One short video of a row's showList. The sideways video list sets itemType: 0 for a video, 1
 * for its trailing "more" entry.
 */
public class ShowVideoBean implements HomeMultiItemEntity, Serializable {

    private String id;
    private String title;
    private String columnId;
    private String titleFilePath;
    private String videoCover;
    private int itemType;

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getColumnId() {
        return columnId;
    }

    public String getTitleFilePath() {
        return titleFilePath;
    }

    public String getVideoCover() {
        return videoCover;
    }
}
