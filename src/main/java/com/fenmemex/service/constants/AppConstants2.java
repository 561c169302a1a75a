package com.fenmemex.service.constants;

import android.os.Environment;

import java.io.File;

/**
 * 本地目录与分享用图片。picturePath、cachePath、musicPath、downloadPath、shareImagePath
 * 由 UrlUtils.initStoragePaths 按应用目录重新设置。
 */
public class AppConstants2 {

    /**
     * 应用在外部存储中的根目录
     */
    public static final String ROOT_DIR = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "fenmemex" + File.separator;

    public static String picturePath = ROOT_DIR + "picture" + File.separator;
    public static String cachePath = ROOT_DIR + "cache" + File.separator;
    public static String musicPath = ROOT_DIR + "music" + File.separator;
    public static String downloadPath = ROOT_DIR + "download" + File.separator;
    public static String shareImagePath = picturePath + "share_image.jpg";

    // 图片、拍照
    public static final String IMAGE_DIR = ROOT_DIR + "image" + File.separator;
    public static String imageDir = IMAGE_DIR;
    public static final String PHOTO_DIR = IMAGE_DIR;
    public static final String CAMERA_DIR = ROOT_DIR + "camera" + File.separator;
    public static final String CAMERA_IMAGE_DIR = CAMERA_DIR;
    public static final String CAMERA_OUTPUT = CAMERA_DIR;
    public static String cameraSavePath = CAMERA_DIR;
    public static final String IMAGE_SAVE_PATH = IMAGE_DIR;

    // 缓存
    public static final String CACHE_DIR = ROOT_DIR + "cache" + File.separator;
    public static final String CACHE_PATH = CACHE_DIR;
    public static final String IMAGE_CACHE_DIR = CACHE_DIR + "image" + File.separator;
    public static final String WEB_CACHE_PATH = CACHE_DIR + "web" + File.separator;
    public static String webCachePath = WEB_CACHE_PATH;
    public static final String APK_DIR = ROOT_DIR + "apk" + File.separator;

    // 分享时默认的图片
    public static final String DEFAULT_SHARE_IMAGE_PATH = IMAGE_DIR + "share_image.jpg";
    public static final String DEFAULT_SHARE_IMAGE = DEFAULT_SHARE_IMAGE_PATH;
    public static final String SHARE_IMAGE = DEFAULT_SHARE_IMAGE_PATH;
    public static final String SHARE_IMAGE_URL = DEFAULT_SHARE_IMAGE_PATH;
    public static String shareImageUrl = DEFAULT_SHARE_IMAGE_PATH;
    public static final String SHARE_URL = DEFAULT_SHARE_IMAGE_PATH;
    public static String shareUrl = DEFAULT_SHARE_IMAGE_PATH;
    /**
     * 分享渠道（逗号分隔，见 ConstantShare.ShareType）：微信好友、朋友圈
     */
    public static String shareType = "3,4";

    // 接口与网页地址（启动时由服务端配置填入）
    public static String baseUrl = "";
    public static String webBaseUrl = "";
}
