package com.garrarex.app.util;

import java.math.BigDecimal;

/**
 * 数字格式化工具
 */
public class DecimalUtil {

    /**
     * 保留两位小数，四舍五入，例如 37.5 得到 "37.50"。
     */
    public static String formatFloat(float value) {
        // Float.toString gives the short decimal form, so 0.1f + 0.2f rounds to "0.30".
        BigDecimal decimal = new BigDecimal(Float.toString(value));
        return decimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
