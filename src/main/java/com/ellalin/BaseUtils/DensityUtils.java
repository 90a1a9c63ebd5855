/*
 * Converts dp to pixels using the screen density, rounding half up for positive values; for
 * example, 10 dp at density 2.75 gives 28.
 */
package com.ellalin.BaseUtils;

import android.content.Context;

/**
 * dp 与 px 换算
 */
public class DensityUtils {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
