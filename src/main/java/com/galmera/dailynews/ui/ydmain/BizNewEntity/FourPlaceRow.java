package com.galmera.dailynews.ui.ydmain.BizNewEntity;

import com.galmera.dailynews.ui.ydmain.HomeMultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Four videos shown in one grid row. ListAdapter draws it as type 17.
 */
public class FourPlaceRow implements HomeMultiItemEntity {

    private List<Rows> list = new ArrayList<>();

    @Override
    public int getItemType() {
        return ITEM_17;
    }

    public List<Rows> getList() {
        return list;
    }
}
