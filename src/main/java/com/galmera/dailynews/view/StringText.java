/*
 * An immutable header row. getItemType returns the itemType given to the constructor, so the
 * caller decides which view type it takes among other HomeMultiItemEntity items.
 */
package com.galmera.dailynews.view;

import com.galmera.dailynews.ui.ydmain.HomeMultiItemEntity;

/**
 * 推荐关注列表里的分组标题行：标题文字和点“更多”时带上的角色 id
 */
public class StringText implements HomeMultiItemEntity {

    private final int roleId;
    private final String info;
    private final int itemType;

    public StringText(int roleId, String info, int itemType) {
        this.roleId = roleId;
        this.info = info;
        this.itemType = itemType;
    }

    public int getRoleId() {
        return roleId;
    }

    public String getInfo() {
        return info;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
