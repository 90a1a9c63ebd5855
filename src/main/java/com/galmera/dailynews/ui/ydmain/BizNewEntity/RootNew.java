package com.galmera.dailynews.ui.ydmain.BizNewEntity;

/**
 * A news list response: the status code and the page in "data".
 */
public class RootNew {

    private int status;
    private Data data;

    public int getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }
}
