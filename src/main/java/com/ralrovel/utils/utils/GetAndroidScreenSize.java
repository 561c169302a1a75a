package com.ralrovel.utils.utils;

import android.content.Context;

/**
 * 屏幕像素尺寸
 */
public class GetAndroidScreenSize {

    public static int getScreenPixelsWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenPixelsHight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
