/*
 * Builds the emoji panel's data, turns the panel's delete key into a backspace, and shows message
 * text with emoji enlarged. Each panel emoji is one code point above U+FFFF, stored as a two-char
 * surrogate pair, and that is what the display method looks for when it enlarges characters.
 */
package com.galmera.dailynews.im.jiguang.chat.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.galmera.dailynews.im.jiguang.chat.utils.keyboard.adpater.PageSetAdapter;
import com.galmera.dailynews.im.jiguang.chat.utils.keyboard.data.EmoticonEntity;
import com.galmera.dailynews.im.jiguang.chat.utils.keyboard.data.PageSetEntity;
import com.galmera.dailynews.im.jiguang.chat.utils.keyboard.interfaces.EmoticonClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情面板与表情文字的公共方法。表情用系统自带的 Unicode 表情字符，不另带图片。
 */
public class SimpleCommonUtils {

    /** 面板中的表情：Unicode 表情符号区 U+1F600 至 U+1F64F */
    private static final int EMOJI_FIRST = 0x1F600;
    private static final int EMOJI_LAST = 0x1F64F;
    private static final float EMOJI_SCALE = 1.2f;

    /**
     * 只有一页 Unicode 表情的面板，点击交给 emoticonClickListener
     */
    public static PageSetAdapter getCommonAdapter1(Context context, EmoticonClickListener emoticonClickListener) {
        List<EmoticonEntity> emoticons = new ArrayList<>();
        // The bounds are inclusive, giving 0x1F64F - 0x1F600 + 1 = 80 emoticons in code-point
        // order.
        for (int codePoint = EMOJI_FIRST; codePoint <= EMOJI_LAST; codePoint++) {
            // Character.toChars returns the surrogate pair, so each content string is two chars
            // long.
            emoticons.add(new EmoticonEntity(new String(Character.toChars(codePoint))));
        }
        PageSetAdapter pageSetAdapter = new PageSetAdapter();
        pageSetAdapter.add(new PageSetEntity("emoji", emoticons, emoticonClickListener));
        return pageSetAdapter;
    }

    /**
     * 表情删除键：像键盘退格一样删掉光标前的一个字符（一个表情算一个）
     */
    public static void delClick(EditText editText) {
        // A down event followed by an up event mimics one full key press. The EditText's key
        // handling then deletes the text before the cursor, or the selection if there is one.
        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
    }

    /**
     * 显示带表情的文字，表情字符略放大
     */
    public static void spannableEmoticonFilter(TextView tv, String content) {
        if (content == null) {
            tv.setText("");
            return;
        }
        SpannableString spannable = new SpannableString(content);
        int i = 0;
        while (i < content.length()) {
            // Walks by code point rather than by char, so i always lands at the start of a
            // character: for "a" followed by U+1F600 it reads 'a' at 0 (count 1), then U+1F600 at
            // 1 (count 2), spans 1 to 3 and stops at 3.
            int codePoint = content.codePointAt(i);
            int count = Character.charCount(codePoint);
            // count is 2 for every code point above U+FFFF, so any such character is drawn 1.2
            // times larger, not only the panel's; symbols inside the Basic Multilingual Plane keep
            // normal size.
            if (count > 1) {
                spannable.setSpan(new RelativeSizeSpan(EMOJI_SCALE), i, i + count, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            i += count;
        }
        tv.setText(spannable);
    }
}
