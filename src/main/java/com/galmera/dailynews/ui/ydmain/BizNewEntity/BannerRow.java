package com.galmera.dailynews.ui.ydmain.BizNewEntity;

import com.galmera.dailynews.ui.ydmain.HomeMultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The banner at the head of a list: rows the list takes out of the news to show as pages. It is
 * built by the list, not read from JSON; ListAdapter draws it as type 13.
 */
public class BannerRow implements HomeMultiItemEntity {

    private String tabName;
    private List<Rows> list = new ArrayList<>();

    @Override
    public int getItemType() {
        return ITEM_13;
    }

    public String getTabName() {
        return tabName;
    }

    public List<Rows> getList() {
        return list;
    }
}
