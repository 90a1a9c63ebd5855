package com.galmera.dailynews.ui.ydmain.BizEntity;

import com.galmera.dailynews.ui.ydmain.HomeMultiItemEntity;

import java.util.List;

/**
 * The tags of a column, shown as one row of the list (ListAdapter type 40). A tag opens the list
 * of its column's contents with that tag; remarks is its title.
 */
public class TagEntity implements HomeMultiItemEntity {

    public List<TagBean> data;

    @Override
    public int getItemType() {
        return ITEM_40;
    }

    public static class TagBean {

        private String id;
        private String columnId;
        private String remarks;

        public String getId() {
            return id;
        }

        public String getColumnId() {
            return columnId;
        }

        public String getRemarks() {
            return remarks;
        }
    }
}
