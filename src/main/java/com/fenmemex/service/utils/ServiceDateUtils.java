package com.fenmemex.service.utils;

import android.text.TextUtils;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 服务端日期字符串的显示格式化。
 * 服务端日期一般为 "yyyy-MM-dd HH:mm:ss"（也接受 "yyyy/MM/dd"、"yyyy-MM-ddTHH:mm"、
 * "/Date(毫秒)/" 及纯数字的秒或毫秒时间戳）。无法识别的字符串原样返回，空串返回 ""。
 */
public class ServiceDateUtils {

    private static final Pattern DATE_PATTERN = Pattern.compile(
            "(\\d{4})\\D(\\d{1,2})(?:\\D(\\d{1,2}))?(?:\\D+(\\d{1,2}):(\\d{1,2}))?");
    private static final Pattern STAMP_PATTERN = Pattern.compile("^\\D*(\\d{10}|\\d{13})\\D*$");

    /**
     * 拆出 年、月、日、时、分；日/时/分缺失为 -1，无法识别时返回 null
     */
    private static int[] parse(String date) {
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        String str = date.trim();
        Matcher stamp = STAMP_PATTERN.matcher(str);
        if (stamp.matches()) {
            long time = Long.parseLong(stamp.group(1));
            if (stamp.group(1).length() == 10) {
                time *= 1000;
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(time);
            return new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE)};
        }
        Matcher matcher = DATE_PATTERN.matcher(str);
        if (!matcher.find()) {
            return null;
        }
        int[] parts = new int[5];
        for (int i = 0; i < 5; i++) {
            String group = matcher.group(i + 1);
            parts[i] = group == null ? -1 : Integer.parseInt(group);
        }
        return parts;
    }

    private static String two(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    private static String empty(String date) {
        return date == null ? "" : date;
    }

    /**
     * yyyy
     */
    public static String getYear(String date) {
        int[] p = parse(date);
        return p == null ? empty(date) : String.valueOf(p[0]);
    }

    /**
     * yyyy-MM
     */
    public static String getYearMonth(String date) {
        int[] p = parse(date);
        return p == null ? empty(date) : p[0] + "-" + two(p[1]);
    }

    /**
     * yyyy-MM-dd
     */
    public static String getDate(String date) {
        int[] p = parse(date);
        if (p == null || p[2] < 0) {
            return p == null ? empty(date) : getYearMonth(date);
        }
        return p[0] + "-" + two(p[1]) + "-" + two(p[2]);
    }

    /**
     * MM-dd
     */
    public static String getMonthDay(String date) {
        int[] p = parse(date);
        if (p == null || p[2] < 0) {
            return empty(date);
        }
        return two(p[1]) + "-" + two(p[2]);
    }

    /**
     * yyyy-MM-dd HH:mm
     */
    public static String toMinuteTime(String date) {
        int[] p = parse(date);
        if (p == null || p[3] < 0) {
            return p == null ? empty(date) : getDate(date);
        }
        return getDate(date) + " " + two(p[3]) + ":" + two(p[4]);
    }

    /**
     * MM-dd HH:mm
     */
    public static String toMonthDayTime(String date) {
        int[] p = parse(date);
        if (p == null || p[2] < 0) {
            return empty(date);
        }
        if (p[3] < 0) {
            return getMonthDay(date);
        }
        return getMonthDay(date) + " " + two(p[3]) + ":" + two(p[4]);
    }

    /**
     * yyyy年MM月
     */
    public static String toChineseYearMonth(String date) {
        int[] p = parse(date);
        return p == null ? empty(date) : p[0] + "年" + two(p[1]) + "月";
    }

    /**
     * yyyy年MM月dd日
     */
    public static String toChineseDate(String date) {
        int[] p = parse(date);
        if (p == null || p[2] < 0) {
            return p == null ? empty(date) : toChineseYearMonth(date);
        }
        return p[0] + "年" + two(p[1]) + "月" + two(p[2]) + "日";
    }
}
