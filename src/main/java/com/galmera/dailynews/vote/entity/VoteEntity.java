package com.galmera.dailynews.vote.entity;

/**
 * One vote: title, click and voter counts, start and end dates (as received) and its state as
 * text (strStatus, "已结束" once ended).
 */
public class VoteEntity {

    private String title;
    private int clickCount;
    private int personCount;
    private String startDate;
    private String endDate;
    private String strStatus;

    public String getTitle() {
        return title;
    }

    public int getClickCount() {
        return clickCount;
    }

    public int getPersonCount() {
        return personCount;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getStrStatus() {
        return strStatus;
    }
}
