/*
 * Converts text character by character. A character with several readings uses its first reading,
 * and anything without a reading is upper-cased as it is. Only the first character of the result
 * decides between a letter-led string and "#".
 */
package com.galmera.dailynews.spread;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音（大写、不带声调），用于通讯录按字母排序与索引；不以字母开头的得到 "#"
 */
public class PinYinUtils {

    /**
     * Shared by every call; it is configured once, in the static block below.
     */
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    public static String getPinYin(String text) {
        if (text == null) {
            return "#";
        }
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            String[] pinyins = null;
            try {
                // pinyin4j returns null for characters it has no reading for, such as digits or
                // Latin letters; these fall to the else branch.
                pinyins = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                pinyins = null;
            }
            if (pinyins != null && pinyins.length > 0) {
                sb.append(pinyins[0]);
            } else {
                sb.append(Character.toUpperCase(c));
            }
        }
        String pinyin = sb.toString();
        // For example, "张三" gives "ZHANGSAN" and "abc" gives "ABC". "3号" starts with '3', so it
        // gives "#", and "" gives "#".
        if (pinyin.length() == 0 || pinyin.charAt(0) < 'A' || pinyin.charAt(0) > 'Z') {
            return "#";
        }
        return pinyin;
    }
}
