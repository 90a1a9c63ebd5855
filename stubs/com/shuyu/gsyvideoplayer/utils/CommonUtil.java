package com.shuyu.gsyvideoplayer.utils;

import android.content.Context;

/**
 * Stand-in for GSYVideoPlayer's CommonUtil (not served): the screen measures the code sizes its
 * players by.
 */
public class CommonUtil {

    /** Width of the screen in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
