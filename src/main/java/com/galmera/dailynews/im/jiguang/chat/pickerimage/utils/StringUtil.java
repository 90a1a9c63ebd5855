/*
 * Provides a blank test: null, empty and whitespace-only strings all count as empty.
 */
package com.galmera.dailynews.im.jiguang.chat.pickerimage.utils;

/**
 * 字符串判断
 */
public class StringUtil {

    /**
     * null 或只有空白时为空
     */
    public static boolean isEmpty(String input) {
        return input == null || input.trim().length() == 0;
    }
}
