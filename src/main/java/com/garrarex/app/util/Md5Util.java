package com.garrarex.app.util;

import java.security.MessageDigest;

/**
 * MD5 工具
 */
public class Md5Util {

    /**
     * 返回 UTF-8 文本的 MD5，32 位小写十六进制。
     */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (Exception e) {
            // MD5 and UTF-8 are always present on Android, so this is not reached.
            throw new RuntimeException(e);
        }
    }
}
