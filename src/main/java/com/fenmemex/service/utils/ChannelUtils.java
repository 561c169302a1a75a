package com.fenmemex.service.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.fenmemex.service.constants.AppConstants;
import com.ralrovel.utils.utils.MLog;

import java.io.File;

/**
 * 渠道号（清单 meta-data UMENG_CHANNEL）与本地存储目录
 */
public class ChannelUtils {

    private static final String CHANNEL_KEY = "UMENG_CHANNEL";
    private static String channel;

    /**
     * 应用渠道号，未配置时为 ""
     */
    public static String getChannel(Context context) {
        if (channel != null) {
            return channel;
        }
        String value = "";
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null && metaData.get(CHANNEL_KEY) != null) {
                value = String.valueOf(metaData.get(CHANNEL_KEY));
            }
        } catch (Exception e) {
            MLog.e("ChannelUtils", "getChannel " + e.toString());
        }
        channel = value;
        return channel;
    }

    private static String dir(String path) {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    /**
     * 缓存目录，以分隔符结尾
     */
    public static String getCacheDirPath() {
        return dir(AppConstants.cachePath);
    }

    /**
     * 图片（启动图等）保存目录，以分隔符结尾
     */
    public static String getStoragePath() {
        return dir(AppConstants.picturePath);
    }

    /**
     * 文件下载目录，以分隔符结尾
     */
    public static String getDownloadDir() {
        return dir(AppConstants.downloadPath);
    }
}
