package com.ralrovel.utils.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限检查与申请
 */
public class PermissionUtils {

    /** 应用启动需要的权限 */
    private static final String[] BASE_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private static List<String> missing(Context context, String... permissions) {
        List<String> list = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                list.add(permission);
            }
        }
        return list;
    }

    /**
     * 只检查，不申请
     */
    public static boolean havePermissionNoRequest(Context context, String permission) {
        return missing(context, permission).isEmpty();
    }

    /**
     * 有权限返回 true；没有则申请（结果回到 onRequestPermissionsResult 的 requestCode）并返回 false
     */
    public static boolean havePermission(Activity activity, String permission, int requestCode) {
        return havePermission(activity, requestCode, permission);
    }

    /**
     * 全部有权限返回 true；否则申请缺少的权限并返回 false
     */
    public static boolean havePermission(Activity activity, int requestCode, String... permissions) {
        List<String> list = missing(activity, permissions);
        if (list.isEmpty()) return true;
        ActivityCompat.requestPermissions(activity, list.toArray(new String[0]), requestCode);
        return false;
    }

    /**
     * 申请启动需要而尚未授予的权限，返回申请的个数；0 表示都已授予
     */
    public static int checkPermission(Activity activity, int requestCode) {
        List<String> list = missing(activity, BASE_PERMISSIONS);
        if (!list.isEmpty()) {
            ActivityCompat.requestPermissions(activity, list.toArray(new String[0]), requestCode);
        }
        return list.size();
    }
}
