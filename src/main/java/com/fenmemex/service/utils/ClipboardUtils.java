package com.fenmemex.service.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.ralrovel.utils.utils.MLog;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 剪贴板与设备信息工具
 */
public class ClipboardUtils {

    /**
     * 复制文字到系统剪贴板
     */
    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
        }
    }

    /**
     * 设备 IMEI；无读取手机状态权限或读取失败时用 ANDROID_ID
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        String imei = null;
        try {
            if (context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    imei = tm.getDeviceId();
                }
            }
        } catch (Exception e) {
            MLog.e("ClipboardUtils", "getImei " + e.toString());
        }
        if (imei == null || imei.length() == 0) {
            imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return imei == null ? "" : imei;
    }

    /**
     * SIM 卡 IMSI；无权限或无卡时为 ""
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImsi(Context context) {
        String imsi = null;
        try {
            if (context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    imsi = tm.getSubscriberId();
                }
            }
        } catch (Exception e) {
            MLog.e("ClipboardUtils", "getImsi " + e.toString());
        }
        return imsi == null ? "" : imsi;
    }

    /**
     * 是否已安装微信，未安装时提示
     */
    public static boolean check(Context context) {
        boolean installed = WXAPIFactory.createWXAPI(context, null).isWXAppInstalled();
        if (!installed) {
            Toast.makeText(context, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
        }
        return installed;
    }
}
