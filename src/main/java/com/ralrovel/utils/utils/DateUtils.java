package com.ralrovel.utils.utils;

import android.text.TextUtils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具类
 */
public class DateUtils {

    public static final String ymd = "yyyy-MM-dd";
    public static final String ymdhm = "yyyy-MM-dd HH:mm";
    public static final String ymdhms = "yyyy-MM-dd HH:mm:ss";

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * 服务端可能给出的日期格式，长的在前
     */
    private static final String[] PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss", ymdhms, ymdhm, "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd HH:mm",
            ymd, "yyyy/MM/dd", "yyyy.MM.dd", "yyyyMMddHHmmss", "yyyyMMdd", "yyyy-MM", "yyyy/MM"
    };

    private static SimpleDateFormat sdf(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        format.setLenient(false);
        return format;
    }

    /**
     * 按给定格式解析文字开头的日期，失败返回 null
     */
    private static Date parse(String date, String pattern) {
        if (TextUtils.isEmpty(date)) return null;
        return sdf(pattern).parse(date.trim(), new ParsePosition(0));
    }

    /**
     * 依次用常见格式解析，失败返回 null
     */
    private static Date parse(String date) {
        if (TextUtils.isEmpty(date)) return null;
        String text = date.trim();
        for (String pattern : PATTERNS) {
            ParsePosition position = new ParsePosition(0);
            Date result = sdf(pattern).parse(text, position);
            if (result != null && position.getIndex() == text.length()) return result;
        }
        for (String pattern : PATTERNS) {
            Date result = parse(text, pattern);
            if (result != null) return result;
        }
        return null;
    }

    public static String format(Date date, String pattern) {
        if (date == null) return "";
        return sdf(pattern).format(date);
    }

    private static String reformat(String date, String pattern) {
        Date d = parse(date);
        return d == null ? "" : format(d, pattern);
    }

    /**
     * 当前时间 yyyy-MM-dd HH:mm:ss
     */
    public static String getNowStringDate() {
        return format(new Date(), ymdhms);
    }

    /**
     * 当前时间 yyyyMMddHHmmss，用作文件名
     */
    public static String getNowStringDate3() {
        return format(new Date(), "yyyyMMddHHmmss");
    }

    /**
     * 当前日期 yyyy-MM-dd
     */
    public static String getNowStringDateShort() {
        return format(new Date(), ymd);
    }

    /**
     * 当前日期 yyyy-MM-dd
     */
    public static String getNowDateShortString() {
        return format(new Date(), ymd);
    }

    /**
     * 今天 yyyy-MM-dd
     */
    public static String getDay() {
        return format(new Date(), ymd);
    }

    public static Date getNowDate() {
        return new Date();
    }

    public static String getNowDate(String pattern) {
        return format(new Date(), pattern);
    }

    /**
     * 按给定格式得到当前时间
     */
    public static String getUserDate(String pattern) {
        return format(new Date(), pattern);
    }

    public static int getYear(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar.get(Calendar.YEAR);
    }

    /**
     * 毫秒转文字
     */
    public static String longToStrDate(String pattern, long time) {
        return format(new Date(time), pattern);
    }

    /**
     * 日期转 yyyy-MM-dd
     */
    public static String dateToStr(Date date) {
        return format(date, ymd);
    }

    /**
     * 文字转日期（yyyy-MM-dd HH:mm:ss 等），失败返回 null
     */
    public static Date strToDateLong(String date) {
        return parse(date);
    }

    /**
     * 转为 yyyy.MM.dd
     */
    public static String strToDateShort(String date) {
        return reformat(date, "yyyy.MM.dd");
    }

    /**
     * 转为 yyyy-MM-dd
     */
    public static String strToDateShort2(String date) {
        return reformat(date, ymd);
    }

    /**
     * 转为 yyyy.MM
     */
    public static String strToDateShort3(String date) {
        return reformat(date, "yyyy.MM");
    }

    /**
     * 转为 yyyy年MM月dd日
     */
    public static String formatStringDate(String date) {
        return reformat(date, "yyyy年MM月dd日");
    }

    /**
     * yyyy/MM/dd 等转为 yyyy-MM-dd
     */
    public static String formatStringDate2(String date) {
        return reformat(date, ymd);
    }

    /**
     * 转为 yyyy年MM月
     */
    public static String formatStringDate3(String date) {
        return reformat(date, "yyyy年MM月");
    }

    /**
     * 按 oldPattern 解析后以 newPattern 输出，失败返回 ""
     */
    public static String formatStringDateToSpecial(String date, String oldPattern, String newPattern) {
        Date d = parse(date, oldPattern);
        return d == null ? "" : format(d, newPattern);
    }

    /**
     * 解析常见格式后以 newPattern 输出，失败返回 ""
     */
    public static String formatStringDateToSpecial2(String date, String newPattern) {
        return reformat(date, newPattern);
    }

    public static String formatStringDateToYear(String date) {
        return reformat(date, "yyyy");
    }

    public static String formatStringDateToMonth(String date) {
        return reformat(date, "MM");
    }

    /**
     * 月份补足两位，如 "5" → "05"
     */
    public static String formatMonth(String month) {
        if (month == null) return "";
        String m = month.trim();
        return m.length() == 1 ? "0" + m : m;
    }

    /**
     * date1 是否晚于 date2（都按 pattern 解析），无法解析时返回 false
     */
    public static boolean compareDate(String date1, String date2, String pattern) {
        Date d1 = parse(date1, pattern);
        Date d2 = parse(date2, pattern);
        if (d1 == null || d2 == null) return false;
        return d1.after(d2);
    }

    /**
     * 从 startTime 到 endTime 经过了几个半小时
     */
    public static float compareTimeHalfHour(String startTime, String endTime) {
        Date start = parse(startTime);
        Date end = parse(endTime);
        if (start == null || end == null) return 0;
        return (end.getTime() - start.getTime()) / (float) (30 * MINUTE);
    }

    /**
     * 从 startDate 到 endDate 的天数（都按 pattern 解析）
     */
    public static long dateDiffDay(String startDate, String endDate, String pattern) {
        Date start = parse(startDate, pattern);
        Date end = parse(endDate, pattern);
        if (start == null || end == null) return 0;
        return (end.getTime() - start.getTime()) / DAY;
    }

    /**
     * date1 比 date2 晚的天数（按 yyyy-MM-dd 计），无法解析时返回 0
     */
    public static long getTwoDay(String date1, String date2) {
        Date d1 = parse(date1, ymd);
        Date d2 = parse(date2, ymd);
        if (d1 == null || d2 == null) return 0;
        return (d1.getTime() - d2.getTime()) / DAY;
    }

    /**
     * time1 比 time2 晚的整天数（按时刻计），无法解析时返回 0
     */
    public static long getTwoDay2(String time1, String time2) {
        Date d1 = parse(time1);
        Date d2 = parse(time2);
        if (d1 == null || d2 == null) return 0;
        return (d1.getTime() - d2.getTime()) / DAY;
    }

    /**
     * 从 begin 所在月到 end 所在月的月数（含首尾）
     */
    public static int getTwoTimeMonth(String end, String begin) {
        Date e = parse(end);
        Date b = parse(begin);
        if (e == null || b == null) return 0;
        Calendar ce = Calendar.getInstance();
        ce.setTime(e);
        Calendar cb = Calendar.getInstance();
        cb.setTime(b);
        return (ce.get(Calendar.YEAR) - cb.get(Calendar.YEAR)) * 12
                + ce.get(Calendar.MONTH) - cb.get(Calendar.MONTH) + 1;
    }

    /**
     * 执行年月的下一个月 {年, 月}
     */
    public static String[] getNextMonthExcuteDate(String year, String month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Integer.parseInt(year.trim()), Integer.parseInt(month.trim()) - 1, 1);
        calendar.add(Calendar.MONTH, 1);
        return new String[]{String.valueOf(calendar.get(Calendar.YEAR)), String.valueOf(calendar.get(Calendar.MONTH) + 1)};
    }

    /**
     * 几天前的时间；onlyDay 为 true 时 yyyy-MM-dd，否则 yyyy-MM-dd HH:mm
     */
    public static String getOldDate(int distanceDay, boolean onlyDay) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -distanceDay);
        return format(calendar.getTime(), onlyDay ? ymd : ymdhm);
    }

    /**
     * 距今的时间文字：刚刚、N分钟前、N小时前、N天前，更早的显示日期
     */
    public static String getTimeFormatText(Date date) {
        if (date == null) return "";
        long diff = System.currentTimeMillis() - date.getTime();
        if (diff < MINUTE) return "刚刚";
        if (diff < HOUR) return diff / MINUTE + "分钟前";
        if (diff < DAY) return diff / HOUR + "小时前";
        if (diff < 30 * DAY) return diff / DAY + "天前";
        return format(date, ymd);
    }

    /**
     * 服务期最后一个月：从开始月 1 日加 length 个月再退一天
     */
    private static Calendar endOfPeriod(int length, int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        calendar.add(Calendar.MONTH, length);
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        return calendar;
    }

    /**
     * 服务期文字，如 length 3、2023 年 11 月得 "2023.11 - 2024.1"
     */
    public static String calcDate(int length, int year, int month) {
        Calendar end = endOfPeriod(length, year, month);
        return year + "." + month + " - " + end.get(Calendar.YEAR) + "." + (end.get(Calendar.MONTH) + 1);
    }

    /**
     * 服务期文字带月数，如 "2024.3~2025.2 12个月"
     */
    public static String calcDate2(int length, String year, String month) {
        return calcDateNoMonth(length, year, month) + " " + length + "个月";
    }

    /**
     * 服务期文字，如 "2024.3~2025.2"
     */
    public static String calcDateNoMonth(int length, String year, String month) {
        int y = Integer.parseInt(year.trim());
        int m = Integer.parseInt(month.trim());
        Calendar end = endOfPeriod(length, y, m);
        return y + "." + m + "~" + end.get(Calendar.YEAR) + "." + (end.get(Calendar.MONTH) + 1);
    }
}
