/*
 * Text helpers: loose emptiness and format checks, HTML-to-text and image-address extraction with
 * jsoup, and an input filter that strips emoji-like characters. Each check trims its input before
 * testing it and handles null without throwing.
 */
package com.galmera.dailynews.util;

import android.text.InputFilter;
import android.text.Spanned;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 字符串工具类
 */
public class StringUtils {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * An optional sign followed by one or more digits, with no length limit: "+12" and "-0" match,
     * "1.5" does not, and a value beyond the int range still matches.
     */
    private static final Pattern INTEGER = Pattern.compile("^[-+]?\\d+$");

    /**
     * null、空白串以及拼接出来的"null"都算空（调用处常写 "" + 对象）
     */
    public static boolean isEmpty(String str) {
        if (str == null) {
            return true;
        }
        // Trimming first means "  " and " NULL " both count as empty.
        String s = str.trim();
        return s.length() == 0 || "null".equalsIgnoreCase(s);
    }

    public static boolean isInteger(String str) {
        return str != null && INTEGER.matcher(str.trim()).matches();
    }

    /**
     * 大陆手机号：1开头，第二位3-9，共11位
     */
    public static boolean isMobileNO(String mobile) {
        // "13812345678" matches; "12812345678" fails on its second digit, and a 12-digit string
        // fails on length.
        return mobile != null && MOBILE.matcher(mobile.trim()).matches();
    }

    /**
     * 去掉html标签、脚本和样式，返回纯文本
     */
    public static String Html2Text(String html) {
        if (html == null) {
            return "";
        }
        Document document = Jsoup.parse(html);
        // Script and style elements are removed before text(), since text() would otherwise
        // include their contents.
        document.select("script,style").remove();
        return document.text();
    }

    /**
     * 取出html中所有图片的地址，顺序与页面中一致
     */
    public static String[] returnImageUrlsFromHtml(String html) {
        List<String> urls = new ArrayList<>();
        if (html != null) {
            // Only non-empty src values are kept, taken as written, so relative paths stay
            // relative.
            Elements images = Jsoup.parse(html).select("img");
            for (Element image : images) {
                String src = image.attr("src");
                if (!isEmpty(src)) {
                    urls.add(src);
                }
            }
        }
        return urls.toArray(new String[0]);
    }

    /**
     * 禁止输入表情：输入中的代理对（emoji）和杂项符号被丢掉
     */
    public static InputFilter getInputFilterProhibitEmoji() {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder sb = new StringBuilder();
                boolean changed = false;
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    if (isEmojiCharacter(c)) {
                        changed = true;
                    } else {
                        sb.append(c);
                    }
                }
                // Returning null tells the framework to accept the source unchanged; the rebuilt
                // string is returned only when something was removed. Both halves of a surrogate
                // pair match, so the whole pair disappears.
                return changed ? sb.toString() : null;
            }
        };
    }

    private static boolean isEmojiCharacter(char c) {
        // Every surrogate half counts, so all characters outside the Basic Multilingual Plane are
        // removed, not only emoji, along with the two listed ranges and the two single characters.
        return Character.isSurrogate(c)
                || (c >= 0x2600 && c <= 0x27BF)
                || (c >= 0x2B00 && c <= 0x2BFF)
                || c == 0xFE0F || c == 0x200D;
    }
}
