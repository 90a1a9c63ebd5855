/*
 * Formats a count for display, dividing by ten thousand or one hundred million above those
 * thresholds and keeping one decimal via trim.
 */
package com.ellalin.BaseUtils;

import java.util.Locale;

/**
 * 数量的显示：一万以下原样，一万以上以“万”为单位，一亿以上以“亿”为单位，保留一位小数
 */
public class CountUtil {
    private static final int WAN = 10000;
    private static final int YI = 100000000;

    public static String judge(int count) {
        if (count < WAN) {
            return String.valueOf(count);
        } else if (count < YI) {
            return trim(count / (double) WAN) + "万";
        }
        return trim(count / (double) YI) + "亿";
    }

    private static String trim(double value) {
        // Rounds down, not to nearest: 12345 gives 1.2345, and floor(12.345) / 10 = 1.2, so
        // "1.2万"; 10000 gives "1.0", which is trimmed to "1万".
        String text = String.format(Locale.CHINA, "%.1f", Math.floor(value * 10) / 10);
        return text.endsWith(".0") ? text.substring(0, text.length() - 2) : text;
    }
}
