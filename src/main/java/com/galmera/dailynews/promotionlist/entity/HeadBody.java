/*
 * Holds one ready-to-display ranking head: three title and figure pairs, for total, month and
 * week. The pairs are set once in the constructor and only read afterwards.
 */
package com.galmera.dailynews.promotionlist.entity;

/**
 * One row of the invite ranking head: a title and a figure for all time, this month and this
 * week.
 */
public class HeadBody {

    /**
     * The figures are held as text, so they reach the view exactly as passed in, with no number
     * formatting here.
     */
    private String totleTitle;
    private String totleNumber;
    private String mouthTitle;
    private String mouthNumber;
    private String weekTitle;
    private String weekNumber;

    public HeadBody(String totleTitle, String totleNumber, String mouthTitle, String mouthNumber, String weekTitle, String weekNumber) {
        this.totleTitle = totleTitle;
        this.totleNumber = totleNumber;
        this.mouthTitle = mouthTitle;
        this.mouthNumber = mouthNumber;
        this.weekTitle = weekTitle;
        this.weekNumber = weekNumber;
    }

    public String getTotleTitle() {
        return totleTitle;
    }

    public String getTotleNumber() {
        return totleNumber;
    }

    public String getMouthTitle() {
        return mouthTitle;
    }

    public String getMouthNumber() {
        return mouthNumber;
    }

    public String getWeekTitle() {
        return weekTitle;
    }

    public String getWeekNumber() {
        return weekNumber;
    }
}
