package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for haibin calendarview's CalendarView (not served): a month calendar to pick a date
 * from, handed on to the platform's android.widget.CalendarView. The code only finds it in its
 * layout.
 */
public class CalendarView extends android.widget.CalendarView {

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
