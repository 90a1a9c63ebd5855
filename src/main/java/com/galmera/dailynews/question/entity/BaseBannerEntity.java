package com.galmera.dailynews.question.entity;

import java.util.List;

/**
 * A banner response: the status code and the pictures in "data".
 */
public class BaseBannerEntity {

    private int status;
    private List<BannerEntity.BannerBean> data;

    public int getStatus() {
        return status;
    }

    public List<BannerEntity.BannerBean> getData() {
        return data;
    }
}
