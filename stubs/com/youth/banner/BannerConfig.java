package com.youth.banner;

/**
 * Stand-in for youth banner 1.4.x's BannerConfig (not served): the values Banner.setBannerStyle and
 * Banner.setIndicatorGravity take.
 */
public class BannerConfig {
    /** Styles: no indicator; a row of dots; a dark bar along the bottom with the title and the dots. */
    public static final int NOT_INDICATOR = 0;
    public static final int CIRCLE_INDICATOR = 1;
    public static final int CIRCLE_INDICATOR_TITLE_INSIDE = 5;

    /** Where the dots sit along the bottom. */
    public static final int LEFT = 5;
    public static final int CENTER = 6;
    public static final int RIGHT = 7;
}
