package com.galmera.dailynews.promotionlist.entity;

/**
 * One invite of the log; type is the kind of invite, as text.
 */
public class RowsEntity {

    private String createDate;
    private String sharedUserName;
    private String type;

    public String getCreateDate() {
        return createDate;
    }

    public String getSharedUserName() {
        return sharedUserName;
    }

    public String getType() {
        return type;
    }
}
