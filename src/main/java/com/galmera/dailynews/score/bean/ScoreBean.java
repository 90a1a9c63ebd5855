package com.galmera.dailynews.score.bean;

import java.util.List;

/**
 * The points log response: the status code and the entries in "data".
 */
public class ScoreBean {

    private int status;
    private List<ScoreDetailedBean> data;

    public int getStatus() {
        return status;
    }

    public List<ScoreDetailedBean> getData() {
        return data;
    }
}
