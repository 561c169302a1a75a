/*
 * Routes a URL to an external app by its scheme prefix, building a view, send or dial intent, and
 * tells the caller whether the URL was handed off. handleUrl is the entry point: http and https
 * links and unknown schemes return false so the caller can load them itself. Matched schemes
 * return true even when starting the activity fails, because each helper catches its own
 * exception. Failures are logged, except on the weixin and alipay paths, which show an alert
 * dialog instead.
 */
package com.fenmemex.service.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.MailTo;
import android.net.Uri;

import com.ralrovel.utils.utils.IntentUtils;
import com.ralrovel.utils.utils.MLog;

/**
 * description: 跳转唤起其他应用，解析、分发url到指定应用
 */
public class UrlJumpHelper {
    public static int defaultCode = 0x27;

    /**
     * 跳转唤起其他应用，解析、分发url到指定应用
     *
     * @param context WebView的上下文
     * @param url     Intent url
     * @return 是否已由其他应用处理该链接
     */
    public static boolean handleUrl(Context context, String url) {
        // Starts true, so every matched non-web scheme counts as handled whether or not the launch
        // succeeded.
        boolean handleUrl = true;
        // url must be non-null, since startsWith on null throws before any branch. Matching is
        // case-sensitive, so "TEL:123" reaches the final else and returns false.
        if (url.startsWith("tmast://appdetails?")) {                  // 应用宝
            // 跳转到应用商店（应用宝）
            openAppDetails(context, url);
        } else if (url.startsWith("weixin://")) {                     // 第三方微信
            // 微信
            openWeChat(context, url);
        } else if (url.startsWith("alipays:") || url.startsWith("alipay")) {         // 第三方支付宝
            // 支付宝
            openAlipay(context, url);
        } else if (url.startsWith("tel:")) {                          // 第三方打电话
            // 拨号
            callPhone(context, url);
        } else if (url.startsWith("mailto:")) {                       // 第三方邮件
            // 邮件
            sendEmail(context, url);
        } else if (url.startsWith("youku:")) {                        // 第三方优酷
            // 优酷
            openInOtherApp(context, url);
        } else if (url.startsWith("http://") || url.startsWith("https://")) {
            // Web links stay with the caller, for example to load them in the WebView.
            handleUrl = false;
        } else if (url.startsWith("hrs100://")) {
            // hrs100 协议
            openInOtherApp(context, url);
        } else {
            // Any scheme not listed above is reported as unhandled.
            handleUrl = false;
        }

        // 返回 true 表示已交给其他应用打开，false 表示未处理
        return handleUrl;
    }

    private static void openInOtherApp(Context context, String url) {
        try {
            // No FLAG_ACTIVITY_NEW_TASK is added, so a non-activity context makes startActivity
            // throw, which is caught and logged.
            Intent openInOtherAppIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(openInOtherAppIntent);
        } catch (Exception e) {
            MLog.e("WebUrlJumpIntentUtils", "jumpToOtherApp" + e.toString());
        }
    }

    private static void sendEmail(Context context, String url) {
        try {
            // Recipient, subject, cc and body are taken from the parts of the mailto URI. A URI
            // that does not parse throws and lands in the catch.
            MailTo mt = MailTo.parse(url);
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.setType("text/plain");
            // 设置目标邮件账号
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{mt.getTo()});
            // 设置邮件主题
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, mt.getSubject());
            // 设置抄送邮件账号
            emailIntent.putExtra(Intent.EXTRA_CC, mt.getCc());
            // 设置邮件内容
            emailIntent.putExtra(Intent.EXTRA_TEXT, mt.getBody());
            // 执行调起外部邮件客户端发邮件
            context.startActivity(emailIntent);
        } catch (Exception e) {
            MLog.e("WebUrlJumpIntentUtils", "jumpToEmail" + e.toString());
        }
    }

    public static void callPhone(final Context context, final String url) {
        try {
            // The full url, including its "tel:" prefix, is passed to the dial-intent builder.
            context.startActivity(IntentUtils.getDialIntent2(url));
        } catch (Exception e) {
            MLog.e("WebUrlJumpIntentUtils", "jumpToCallPhone" + e.toString());
        }
    }

    public static void openAppDetails(Context context, String url) {
        // The prefix is checked again so that direct callers passing any other URL get no action.
        if (url.startsWith("tmast://appdetails?")) {
            // 跳转到应用商店（应用宝）
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                context.startActivity(intent);
            } catch (Exception e) {
                MLog.e("BaseWebView", "shouldOverrideUrlLoading" + e.toString());
            }
        }
    }

    public static void openWeChat(Context context, String url) {
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setData(uri);
            // NEW_TASK lets this launch work from a non-activity context, unlike openInOtherApp.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            // Any exception, not only a missing client, shows this alert, and the alert is built
            // on the same context.
            new AlertDialog.Builder(context)
                    .setMessage("未检测到微信客户端，请安装后重试。")
                    .setPositiveButton("知道了", null)
                    .show();
        }
    }

    public static void openAlipay(final Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(intent);
        } catch (Exception e) {
            // Shown on any launch failure. "Cancel" just closes the alert, while the install
            // button opens a web page with ACTION_VIEW.
            new AlertDialog.Builder(context)
                    .setMessage("未检测到支付宝客户端，请安装后重试。")
                    .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Uri uri = Uri.parse("https://d.alipay.com");
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            context.startActivity(intent);
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();
        }
    }

}
