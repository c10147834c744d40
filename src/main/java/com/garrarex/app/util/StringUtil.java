package com.garrarex.app.util;

/**
 * 字符串工具
 */
public class StringUtil {

    /**
     * null 和长度为 0 的文本都算空。Editable 等 CharSequence 也可直接传入。
     */
    public static boolean isNotEmpty(CharSequence str) {
        return str != null && str.length() > 0;
    }
}
