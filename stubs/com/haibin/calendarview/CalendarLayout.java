package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Stand-in for haibin calendarview's CalendarLayout (not served): the container that stacks the
 * CalendarView above the content shown under it. The code only finds it in its layout.
 */
public class CalendarLayout extends LinearLayout {

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
