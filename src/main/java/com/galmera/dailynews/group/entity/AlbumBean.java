package com.galmera.dailynews.group.entity;

import com.galmera.dailynews.ui.ydmain.HomeMultiItemEntity;

/**
 * One photo album of a group. GroupFileActivity puts a blank one first as the "create album"
 * entry.
 */
public class AlbumBean implements HomeMultiItemEntity {

    private String id;
    private String name;
    private String remarks;
    private String createById;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getCreateById() {
        return createById;
    }

    /**
     * The album grid has one layout.
     */
    @Override
    public int getItemType() {
        return 0;
    }
}
