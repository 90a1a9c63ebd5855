package com.galmera.dailynews.im.jiguang.chat.model;

/**
 * 表情面板的点击类型，与 EmoticonClickListener 的 actionType 对应
 */
public class Constants {
    /** 普通（文字）表情 */
    public static final int EMOTICON_CLICK_TEXT = 1;
    /** 大图表情 */
    public static final int EMOTICON_CLICK_BIGIMAGE = 2;
}
