package com.galmera.dailynews.search;

import java.util.List;

/**
 * The advertisements of a place, in "data".
 */
public class AdBaseBean {

    private List<AdBean> data;

    public List<AdBean> getData() {
        return data;
    }
}
