package com.galmera.dailynews.im.jiguang.chat.model;

/**
 * 表情面板的点击类型（EmoticonClickListener 的 actionType）
 */
public class Constants {
    /** 大图表情：不往输入框插入文字 */
    public static final int EMOTICON_CLICK_BIGIMAGE = 2;
}
