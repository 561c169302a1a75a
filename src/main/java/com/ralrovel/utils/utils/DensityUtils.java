package com.ralrovel.utils.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * 尺寸换算与屏幕信息
 */
public class DensityUtils {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public static int getScreenW(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenH(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 按屏幕高度（像素）分档，用于取合适尺寸的启动图：
     * 800 以下 1，1280 以下 2，1920 以下 3，更高 4
     */
    public static int judgeScreenSize(int screenHeight) {
        if (screenHeight <= 800) return 1;
        if (screenHeight <= 1280) return 2;
        if (screenHeight <= 1920) return 3;
        return 4;
    }

    /**
     * 让字体大小不随系统字体设置变化：fontScale 固定为 fontScale
     */
    public static Resources getResources(Context context, Resources resources, float fontScale) {
        Configuration configuration = resources.getConfiguration();
        if (configuration.fontScale != fontScale) {
            configuration.fontScale = fontScale;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    /**
     * 以固定 fontScale 的配置包装 Context
     */
    public static Context attachBaseContext(Context context, float fontScale) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.fontScale = fontScale;
        return context.createConfigurationContext(configuration);
    }
}
