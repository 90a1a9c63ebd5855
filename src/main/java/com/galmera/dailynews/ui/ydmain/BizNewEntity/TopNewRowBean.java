package com.galmera.dailynews.ui.ydmain.BizNewEntity;

import com.galmera.dailynews.ui.ydmain.HomeMultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Top news shown as pages of one row. ListAdapter draws it as type 12.
 */
public class TopNewRowBean implements HomeMultiItemEntity {

    private List<Rows> list = new ArrayList<>();

    @Override
    public int getItemType() {
        return ITEM_12;
    }

    public List<Rows> getList() {
        return list;
    }
}
