package com.galmera.dailynews.ui.ydmain.BizEntity;

/**
 * One kind of paper an order needs: its name, how many pictures of it (nums), and the words a
 * picture of it must contain (data_describe).
 */
public class OrderTypeBean {

    private String id;
    private String data_name;
    private String data_describe;
    private int nums;

    public String getId() {
        return id;
    }

    public String getData_name() {
        return data_name;
    }

    public String getData_describe() {
        return data_describe;
    }

    public int getNums() {
        return nums;
    }
}
