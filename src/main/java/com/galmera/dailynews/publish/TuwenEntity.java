package com.galmera.dailynews.publish;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One cell of a picked-media grid (TuwenAdapter), the same as PublishVideoActivity's own
 * TuwenEntity: filePath is the picked file, and the constructor's type is the item type (0 or 4
 * the picker placeholder, 1 an image or video, 3 a picked picture).
 */
public class TuwenEntity implements MultiItemEntity {

    private String filePath;
    private int state;
    private int itemType;

    public TuwenEntity(String path, int state, int type) {
        this.filePath = path;
        this.state = state;
        this.itemType = type;
    }

    public String getFilePath() {
        return filePath;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
