/*
 * Picks a SimpleDateFormat pattern by comparing the timestamp's calendar day with today in the
 * default time zone, and follows the device's 12- or 24-hour setting for the clock part.
 */
package com.galmera.dailynews.im.jiguang.chat.utils;

import android.content.Context;
import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 会话列表中最后一条消息的时间：今天只显示时刻，昨天显示"昨天 时刻"，今年显示月日，更早显示年月日
 */
public class TimeFormat {

    private Context mContext;
    private long mTimeStamp;

    public TimeFormat(Context context, long timeStamp) {
        this.mContext = context;
        this.mTimeStamp = timeStamp;
    }

    public String getTime() {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(mTimeStamp);
        // Under Locale.CHINA the a marker prints 上午 or 下午.
        String clock = DateFormat.is24HourFormat(mContext) ? "HH:mm" : "a h:mm";
        String pattern;
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            // Within one year, 0 means today and 1 yesterday; anything else, including a negative
            // value for a future timestamp, shows month and day.
            int days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
            if (days == 0) {
                pattern = clock;
            } else if (days == 1) {
                pattern = "'昨天' " + clock;
            } else {
                pattern = "MM-dd";
            }
        } else {
            // Across a year boundary the difference above fails, so yesterday is found by stepping
            // back one day: on a year's first day, a message from the previous year's last day
            // still reads 昨天.
            Calendar yesterday = (Calendar) now.clone();
            yesterday.add(Calendar.DAY_OF_YEAR, -1);
            pattern = yesterday.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                    && yesterday.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)
                    ? "'昨天' " + clock : "yyyy-MM-dd";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(mTimeStamp));
    }
}
