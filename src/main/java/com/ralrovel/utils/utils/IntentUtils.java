package com.ralrovel.utils.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 常用跳转 Intent
 */
public class IntentUtils {

    /** 拨号页面 */
    public static Intent getDialIntent(String phoneNumber) {
        return new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
    }

    /** 拨号页面，参数已是 tel: 地址 */
    public static Intent getDialIntent2(String telUrl) {
        return new Intent(Intent.ACTION_DIAL, Uri.parse(telUrl));
    }

    /** QQ 聊天 */
    public static Intent getQQIntent(String qq) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq));
    }

    /** 写邮件 */
    public static Intent getEmailIntent(String email) {
        return new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
    }

    /** 发短信 */
    public static Intent getSendToIntent(String phoneNumber, String message) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNumber));
        intent.putExtra("sms_body", message);
        return intent;
    }

    /** 浏览器打开网页 */
    public static Intent getWebIntent(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    /** 系统网络设置 */
    public static Intent getNetworkSettingPage() {
        return new Intent(Settings.ACTION_WIRELESS_SETTINGS);
    }

    /** 应用市场里本应用的页面，用于评分 */
    public static Intent geScoreToEncourage(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
