package com.galmera.dailynews.search;

import java.util.List;

/**
 * The share menu's entries, in "data".
 */
public class ShareMenuBaseBean {

    private List<ShareMenuBean> data;

    public List<ShareMenuBean> getData() {
        return data;
    }
}
