package com.galmera.dailynews.question.entity;

import com.galmera.dailynews.ui.ydmain.HomeMultiItemEntity;

import java.util.List;

/**
 * The banner pictures of the question column, shown as a row of the list (ListAdapter type 3101).
 */
public class BannerEntity implements HomeMultiItemEntity {

    public List<BannerBean> data;

    @Override
    public int getItemType() {
        return ITEM_3101;
    }

    /**
     * One banner picture.
     */
    public static class BannerBean {

        private String imgUrl;

        public String getImgUrl() {
            return imgUrl;
        }
    }
}
