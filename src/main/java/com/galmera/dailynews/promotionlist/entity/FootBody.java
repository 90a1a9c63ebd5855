package com.galmera.dailynews.promotionlist.entity;

/**
 * One invite as the invite log list shows it: the date, who was invited, and the kind of invite
 * (FootAdapter knows 1, 2 and 3).
 */
public class FootBody {

    private String createDate;
    private String sharedUserName;
    private int type;

    public FootBody() {
    }

    public FootBody(String createDate, String sharedUserName, int type) {
        this.createDate = createDate;
        this.sharedUserName = sharedUserName;
        this.type = type;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getSharedUserName() {
        return sharedUserName;
    }

    public int getType() {
        return type;
    }
}
