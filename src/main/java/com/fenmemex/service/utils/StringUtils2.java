package com.fenmemex.service.utils;

/**
 * 字符串工具
 */
public class StringUtils2 {

    /**
     * null 转为 ""
     */
    public static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }
}
