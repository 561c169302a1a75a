package com.ralrovel.utils.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 数字格式化工具类
 */
public class NumberUtils {

    /**
     * 保留两位小数的文字，如 600.5 → "600.50"
     */
    public static String formatFloatNumber(double value) {
        DecimalFormat df = new DecimalFormat("0.00");
        df.setRoundingMode(RoundingMode.HALF_UP);
        return df.format(value);
    }

    /**
     * 数字文字保留两位小数，空或非数字按 0
     */
    public static String formatFloatNumber(String value) {
        return formatFloatNumber(formatStringToDouble(value));
    }

    /**
     * 四舍五入到小数点后两位
     */
    public static double omit2DotAfterNumber(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) return value;
        return new BigDecimal(Double.toString(value)).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * 数字文字四舍五入到小数点后两位，空或非数字按 0
     */
    public static double omit2DotAfterNumber(String value) {
        return omit2DotAfterNumber(formatStringToDouble(value));
    }

    /**
     * 文字转 double；带文字的标签（如 "月度:2000.0元/月"）取其中第一个数字，空或无数字返回 0
     */
    public static double formatStringToDouble(String value) {
        if (value == null) return 0;
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\d+(\\.\\d+)?").matcher(value);
            return m.find() ? Double.parseDouble(m.group()) : 0;
        }
    }

    /**
     * 文字转 int，空或非数字返回 0
     */
    public static int formatStringToInt(String value) {
        if (value == null) return 0;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 文字转 long，空或非数字返回 0
     */
    public static long formatStringToLong(String value) {
        if (value == null) return 0;
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int formatLongToInt(long value) {
        return (int) value;
    }

    public static long formatIntToLong(int value) {
        return value;
    }
}
