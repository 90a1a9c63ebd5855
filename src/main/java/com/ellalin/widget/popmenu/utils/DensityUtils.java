/*
 * Converts dp and sp to pixels using the system display metrics, rounding half up; 10dp at density
 * 3 gives 30.
 */
package com.ellalin.widget.popmenu.utils;

import android.content.res.Resources;

/**
 * 弹出菜单用的尺寸换算（按系统显示参数）
 */
public class DensityUtils {

    public static int dp2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(float spValue) {
        return (int) (spValue * Resources.getSystem().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
