package com.galmera.dailynews.baoliao;

/**
 * Response of the tip-off detail request: status 200 carries the tip-off in data.
 */
public class BaseEntity {

    private int status;
    private DetailEntity data;

    public int getStatus() {
        return status;
    }

    public DetailEntity getData() {
        return data;
    }
}
