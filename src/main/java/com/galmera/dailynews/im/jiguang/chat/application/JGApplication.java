package com.galmera.dailynews.im.jiguang.chat.application;

import java.util.HashMap;
import java.util.Map;

/**
 * 极光 IM 的常量和全局状态
 */
public class JGApplication {

    /**
     * 图片选择器一次最多选几张
     */
    public static final int maxImgCount = 9;

    /**
     * 群 id → 该群有未读的 @我 消息
     */
    public static Map<Long, Boolean> isAtMe = new HashMap<>();

    /**
     * 群 id → 该群有未读的 @所有人 消息
     */
    public static Map<Long, Boolean> isAtall = new HashMap<>();
}
