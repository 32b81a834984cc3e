/*
 * Converts Chinese text to lowercase pinyin without tones through pinyin4j. One output format is
 * held by a singleton that is created on first use.
 */
package com.veltetix.biqin.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音（pinyin4j），用于排序和首字母分组
 */
public class PinyinUtils {
    private static PinyinUtils instance;

    /**
     * Fixed in the constructor; WITH_V writes ü as v, so 吕 becomes lv.
     */
    private final HanyuPinyinOutputFormat format;

    private PinyinUtils() {
        format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized PinyinUtils getInstance() {
        if (instance == null) {
            instance = new PinyinUtils();
        }
        return instance;
    }

    /**
     * 汉字取第一个读音的拼音（小写、无声调），其他字符原样保留，如 "张三a" -> "zhangsana"
     */
    public String toPinyin(String text) throws BadHanyuPinyinOutputFormatCombination {
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            // pinyin4j returns null for characters it has no reading for, such as digits or Latin
            // letters, and the else branch copies those through; for a character with several
            // readings only the first listed one is kept.
            String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
            if (pinyins != null && pinyins.length > 0) {
                sb.append(pinyins[0]);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
