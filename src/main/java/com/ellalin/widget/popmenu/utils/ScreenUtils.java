/*
 * Reads the screen width and height in pixels from the context's display metrics.
 */
package com.ellalin.widget.popmenu.utils;

import android.content.Context;

/**
 * 屏幕尺寸
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
