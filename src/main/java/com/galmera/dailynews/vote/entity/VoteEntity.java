package com.galmera.dailynews.vote.entity;

/**
 * One vote: its id, the page showing it (url), title, click and voter counts, start and end
 * dates (as received) and its state as text (strStatus, "已结束" once ended).
 */
public class VoteEntity {

    private String id;
    private String url;
    private String title;
    private int clickCount;
    private int personCount;
    private String startDate;
    private String endDate;
    private String strStatus;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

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
