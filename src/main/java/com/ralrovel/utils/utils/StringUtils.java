package com.ralrovel.utils.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 字符串校验与格式化
 */
public class StringUtils {

    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern TEL = Pattern.compile("^((0\\d{2,3}-?)?\\d{7,8}|400-?\\d{3}-?\\d{4})$");
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    private static final Pattern NUM = Pattern.compile("^[0-9]+$");
    private static final Pattern NUM_AND_LETTER = Pattern.compile("^[A-Za-z0-9]+$");
    /** 汉字、字母、数字、下划线以外的字符 */
    private static final Pattern SPECIAL = Pattern.compile("[^A-Za-z0-9_\\u4e00-\\u9fa5]");
    /** 姓名里汉字、字母、间隔号、点和空格以外的字符 */
    private static final Pattern SPECIAL2 = Pattern.compile("[^A-Za-z\\u4e00-\\u9fa5·•. ]");
    private static final Pattern BLANK = Pattern.compile("\\s");

    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] ID_CHECK = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    private static boolean matches(Pattern pattern, String s) {
        return s != null && pattern.matcher(s).matches();
    }

    /** 手机号 */
    public static boolean isPhoneNumber(String s) {
        return matches(PHONE, s);
    }

    /** 手机号或固定电话 */
    public static boolean isTelNumber(String s) {
        return isPhoneNumber(s) || matches(TEL, s);
    }

    public static boolean isEmail(String s) {
        return matches(EMAIL, s);
    }

    public static boolean isEmailAdressFormat(String s) {
        return isEmail(s);
    }

    /** 纯数字 */
    public static boolean isNum(String s) {
        return matches(NUM, s);
    }

    /** 只含字母和数字 */
    public static boolean isNumAndLetter(String s) {
        return matches(NUM_AND_LETTER, s);
    }

    /** 含有汉字、字母、数字、下划线以外的字符 */
    public static boolean isContainSpecialChar(String s) {
        return s != null && SPECIAL.matcher(s).find();
    }

    /** 姓名含有汉字、字母、间隔号以外的字符 */
    public static boolean isContainSpecialChar2(String s) {
        return s != null && SPECIAL2.matcher(s).find();
    }

    /** 去掉空格、制表符、换行 */
    public static String replaceBlank(String s) {
        if (s == null) return "";
        return BLANK.matcher(s).replaceAll("");
    }

    /** 为空时显示 defaultText */
    public static String getShowText(String s, String defaultText) {
        return TextUtils.isEmpty(s) ? defaultText : s;
    }

    /**
     * 18 位身份证号（含校验位）或 15 位老身份证号
     */
    public static boolean isIdCardNumber(String s) {
        if (s == null) return false;
        if (s.matches("^\\d{15}$")) return true;
        if (!s.matches("^\\d{17}[0-9Xx]$")) return false;
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (s.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return Character.toUpperCase(s.charAt(17)) == ID_CHECK[sum % 11];
    }

    /**
     * 从 18 位身份证号取 {性别, 生日}：性别 1 男 2 女，生日 yyyy-MM-dd；不是 18 位返回 null
     */
    public static String[] getBirthdayFromIdNum(String idNum) {
        if (idNum == null || idNum.length() != 18) return null;
        int sexDigit = idNum.charAt(16) - '0';
        String sex = sexDigit % 2 == 1 ? "1" : "2";
        String birthday = idNum.substring(6, 10) + "-" + idNum.substring(10, 12) + "-" + idNum.substring(12, 14);
        return new String[]{sex, birthday};
    }

    /**
     * 银行卡号：15 到 19 位数字且通过 Luhn 校验
     */
    public static boolean checkBankCard(String cardNo) {
        if (cardNo == null || !cardNo.matches("^\\d{15,19}$")) return false;
        int sum = 0;
        boolean doubled = false;
        for (int i = cardNo.length() - 1; i >= 0; i--) {
            int digit = cardNo.charAt(i) - '0';
            if (doubled) {
                digit *= 2;
                if (digit > 9) digit -= 9;
            }
            sum += digit;
            doubled = !doubled;
        }
        return sum % 10 == 0;
    }

    /**
     * 银行卡号只显示后四位，四位一组，如 "**** **** **** 1234"
     */
    public static String formatBankCardNum(String cardNo) {
        if (cardNo == null) return "";
        String num = replaceBlank(cardNo);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < num.length(); i++) {
            if (i > 0 && i % 4 == 0) sb.append(' ');
            sb.append(i < num.length() - 4 ? '*' : num.charAt(i));
        }
        return sb.toString();
    }
}
