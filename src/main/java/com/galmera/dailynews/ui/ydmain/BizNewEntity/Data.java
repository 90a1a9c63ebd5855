package com.galmera.dailynews.ui.ydmain.BizNewEntity;

import java.util.List;

/**
 * One page of a news list. A search answer also names the matching author (userDataSource...) and
 * that author's contents (userContent).
 */
public class Data {

    private int total;
    private int newCount;
    private boolean lastPage;
    private List<Rows> rows;

    private String userDataSourceId;
    private String userDataSource;
    private String userDataSourceIcon;
    private List<Rows> userContent;

    public int getTotal() {
        return total;
    }

    public int getNewCount() {
        return newCount;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public List<Rows> getRows() {
        return rows;
    }

    public String getUserDataSourceId() {
        return userDataSourceId;
    }

    public String getUserDataSource() {
        return userDataSource;
    }

    public String getUserDataSourceIcon() {
        return userDataSourceIcon;
    }

    public List<Rows> getUserContent() {
        return userContent;
    }
}
