package com.galmera.dailynews.content.entity;

import com.galmera.dailynews.ui.ydmain.BizNewEntity.Rows;

/**
 * Response of the forward detail request: status 200 carries the forward in data.
 */
public class ForwardDetailEntity {

    private int status;
    private Rows data;

    public int getStatus() {
        return status;
    }

    public Rows getData() {
        return data;
    }
}
