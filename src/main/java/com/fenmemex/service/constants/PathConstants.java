package com.fenmemex.service.constants;

/**
 * 本地目录（与 AppConstants 相同）
 */
public class PathConstants {
    public static final String IMAGE_DIR = AppConstants.IMAGE_DIR;
    public static final String WEB_CACHE_PATH = AppConstants.WEB_CACHE_PATH;
}
