package com.fenmemex.service.constants;

/**
 * 本地目录（与 AppConstants2 相同）
 */
public class PathConstants {
    public static final String IMAGE_DIR = AppConstants2.IMAGE_DIR;
    public static final String WEB_CACHE_PATH = AppConstants2.WEB_CACHE_PATH;
}
