package com.galmera.dailynews.ui.ydmain.BizNewEntity;

import com.galmera.dailynews.ui.ydmain.HomeMultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * News shown side by side in one row that scrolls sideways. ListAdapter draws it as type 11.
 */
public class HorizontalNewRow implements HomeMultiItemEntity {

    private List<Rows> list = new ArrayList<>();

    @Override
    public int getItemType() {
        return ITEM_11;
    }

    public List<Rows> getList() {
        return list;
    }
}
