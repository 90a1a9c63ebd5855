/*
 * Converts between API time strings, Date objects, millisecond values and display text, and
 * compares parsed times with the current clock. Nearly every string-taking method goes through
 * parse, which accepts millisecond digits or three patterns. Unparseable input gives a neutral
 * result: false, 0, or the input itself. Formatting builds a new SimpleDateFormat on each call,
 * except getCurrent2, which locks the shared format2.
 */
package com.ellalin.BaseUtils;

import android.text.TextUtils;

import com.galmera.dailynews.view.uiStandardGSYVideoPlayer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间的格式化与比较
 * 接口里的时间为 "yyyy-MM-dd HH:mm:ss" 格式（也接受到分、到天的写法和毫秒数）
 */
public class DateUtil {
    private static final String FULL = "yyyy-MM-dd HH:mm:ss";
    private static final String MINUTE = "yyyy-MM-dd HH:mm";
    private static final String DAY = "yyyy-MM-dd";
    private static final long ONE_MINUTE = 60 * 1000L;
    private static final long ONE_HOUR = 60 * ONE_MINUTE;
    private static final long ONE_DAY = 24 * ONE_HOUR;
    /** 发布后这段时间内只显示时间，不显示浏览/评论数 */
    private static final long FRESH_MINUTES = 60;

    /**
     * SimpleDateFormat is not thread-safe, so in this class this shared instance is used only
     * inside synchronized(format2).
     */
    public static final SimpleDateFormat format2 = new SimpleDateFormat(FULL, Locale.CHINA);

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * 解析接口时间，无法解析时返回 null
     */
    private static Date parse(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        String t = time.trim();
        // Ten or more digits are read as epoch milliseconds.
        if (t.matches("\\d{10,}")) {
            return new Date(Long.parseLong(t));
        }
        // FULL is tried first because SimpleDateFormat.parse accepts a prefix and ignores trailing
        // text; with DAY first, "2020-01-02 03:04:05" would parse as midnight and lose its time.
        String[] patterns = {FULL, MINUTE, DAY};
        for (String pattern : patterns) {
            try {
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(t);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    /**
     * 相对现在的时间描述：刚刚、N分钟前、N小时前、N天前、N个月前，一年以上为日期
     */
    public static String getTimestampString(String time) {
        Date date = parse(time);
        if (date == null) {
            return time == null ? "" : time;
        }
        // Times in the future give a negative diff and therefore "刚刚".
        long diff = System.currentTimeMillis() - date.getTime();
        if (diff < ONE_MINUTE) {
            return "刚刚";
        } else if (diff < ONE_HOUR) {
            return diff / ONE_MINUTE + "分钟前";
        } else if (diff < ONE_DAY) {
            return diff / ONE_HOUR + "小时前";
        } else if (diff < 30 * ONE_DAY) {
            return diff / ONE_DAY + "天前";
        } else if (diff < 365 * ONE_DAY) {
            return diff / (30 * ONE_DAY) + "个月前";
        }
        return format(DAY, date);
    }

    /** 当前时间 yyyy-MM-dd HH:mm:ss */
    public static String getCurrent() {
        return format(FULL, new Date());
    }

    /** 当前时间，格式同 format2 */
    public static String getCurrent2() {
        synchronized (format2) {
            return format2.format(new Date());
        }
    }

    /** 签名用的时间 yyyyMMddHHmmss */
    public static String getTime() {
        return format("yyyyMMddHHmmss", new Date());
    }

    /** 当前毫秒时间戳 */
    public static String getTimeSS() {
        return String.valueOf(System.currentTimeMillis());
    }

    /** 白天（6 点到 18 点）返回 true */
    public static boolean getCurrentTime() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        return hour >= 6 && hour < 18;
    }

    /** 发布时间早于 minutes 分钟之前（无法解析时为 false） */
    public static boolean isLess(String publishTime, int minutes) {
        Date date = parse(publishTime);
        // minutes * ONE_MINUTE is computed in long because ONE_MINUTE is long, so large minute
        // counts do not overflow int.
        return date != null && date.getTime() < System.currentTimeMillis() - minutes * ONE_MINUTE;
    }

    /** 刚发布（FRESH_MINUTES 分钟内） */
    public static boolean getMinites(String publishTime) {
        Date date = parse(publishTime);
        return date != null && System.currentTimeMillis() - date.getTime() < FRESH_MINUTES * ONE_MINUTE;
    }

    /** 毫秒时间在一分钟内 */
    public static boolean getIsOneMinite(long createTime) {
        // abs makes a time up to one minute in the future count as well.
        return Math.abs(System.currentTimeMillis() - createTime) < ONE_MINUTE;
    }

    /** 当前时间已过目标时间（yyyy-MM-dd HH:mm） */
    public static boolean isThanTarget(String target) {
        Date date = parse(target);
        return date != null && System.currentTimeMillis() > date.getTime();
    }

    /** 时间字符串转毫秒，无法解析时为 0 */
    public static long stringToLong(String time) {
        Date date = parse(time);
        return date == null ? 0 : date.getTime();
    }

    public static String getStringDateTime(long millis) {
        return format(FULL, new Date(millis));
    }

    public static String getyyyyMMddHHmmDateTime(long millis) {
        return format(MINUTE, new Date(millis));
    }

    public static String date2yyyyMMddHHmmss(Date date) {
        return format(FULL, date);
    }

    /** 接口时间转 yyyy-MM-dd HH:mm，无法解析时原样返回 */
    public static String getyyyyMMddHHmm(String time) {
        Date date = parse(time);
        return date == null ? time : format(MINUTE, date);
    }

    /** 接口时间转 yyyy-MM-dd，无法解析时原样返回 */
    public static String getShortDateTime(String time) {
        Date date = parse(time);
        return date == null ? time : format(DAY, date);
    }

    /** 秒数转 mm:ss，一小时以上为 HH:mm:ss */
    public static String formatTimeS(long seconds) {
        // Example: 3725 seconds gives h = 1, m = 125 / 60 = 2 and s = 5, so "01:02:05"; 125
        // seconds gives "02:05".
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.CHINA, "%02d:%02d", m, s);
    }

    /** 时长 HH:mm:ss、mm:ss 或秒数转秒数 */
    public static long StirngtoMiu(String timeLen) {
        long seconds = 0;
        // Each colon-separated part shifts the running total by 60: "01:02:05" gives (1 * 60 + 2)
        // * 60 + 5 = 3725. Fractions are truncated, and a null or non-numeric part throws.
        for (String part : timeLen.trim().split(":")) {
            seconds = seconds * 60 + (long) Double.parseDouble(part.trim());
        }
        return seconds;
    }

    /** 播放器上显示视频时长（秒），不是正整数时不显示 */
    public static void setTimeLen(uiStandardGSYVideoPlayer player, String timeLen) {
        // Only all-digit strings above zero are shown; "0", "12.5" or an empty string hide the
        // length.
        if (!TextUtils.isEmpty(timeLen) && timeLen.matches("\\d+") && Long.parseLong(timeLen) > 0) {
            player.setTimeLen(formatTimeS(Long.parseLong(timeLen)), true);
        } else {
            player.setTimeLen("", false);
        }
    }
}
