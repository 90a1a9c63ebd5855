package com.galmera.dailynews.ui.ydmain.BizNewEntity;

import com.galmera.dailynews.ui.ydmain.HomeMultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Videos shown side by side in one row that scrolls sideways. ListAdapter draws it as type 18.
 */
public class HorizontalVideoRow implements HomeMultiItemEntity {

    private List<Rows> list = new ArrayList<>();

    @Override
    public int getItemType() {
        return ITEM_18;
    }

    public List<Rows> getList() {
        return list;
    }
}
