package com.galmera.dailynews.score.bean;

/**
 * One entry of the points log: what earned the points (logContent), how many (addCredit) and
 * when, in milliseconds (logTime).
 */
public class ScoreDetailedBean {

    private String logContent;
    private int addCredit;
    private long logTime;

    public String getLogContent() {
        return logContent;
    }

    public int getAddCredit() {
        return addCredit;
    }

    public long getLogTime() {
        return logTime;
    }
}
