/*
 * Builds and shows a full-screen dialog on the application's current activity, telling the user
 * that the given account is now bound to their WeChat account. The confirm button runs the
 * caller's listener or, when none is passed, just cancels the dialog.
 */
package com.fenmemex.service.ui.bind_third_platform;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralrovel.utils.utils.MLog;
import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseApplication;

/**
 * 绑定成功提示弹框
 */
public class BindTipsDialog {

    /**
     * 显示弹框
     *
     * @param account            账号
     * @param navigateAfterBing  确定按钮点击事件，为空时点击关闭弹框
     */
    public static void show(String account, View.OnClickListener navigateAfterBing) {
        try {
            // The inflater and the dialog both use BaseApplication.instance.currentActivity, so
            // the dialog attaches to whichever activity is current at call time. Any exception
            // while building it is caught below and only logged, so the caller gets no signal of
            // failure.
            LayoutInflater inflater = LayoutInflater.from(BaseApplication.instance.currentActivity);
            final Dialog dialog = new Dialog(BaseApplication.instance.currentActivity, R.style.full_screem_dialog3);
            View view = inflater.inflate(R.layout.dialog_bind_tips, null);
            Button buttonPositive = (Button) view.findViewById(R.id.buttonPositive);
            TextView textContent = (TextView) view.findViewById(R.id.textContent);
            textContent.setText(account + "账号已与您的微信账号绑定。\n绑定后，该账号和您的微信账号均可登录亲亲小保");
            // A supplied listener replaces the cancel behaviour entirely, so that listener has to
            // close the dialog itself.
            buttonPositive.setOnClickListener(navigateAfterBing == null ? new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            } : navigateAfterBing);
            dialog.setTitle(null);
            dialog.setContentView(view);
            dialog.show();
        } catch (Exception e) {
            MLog.e("DialogUtils", "showMessageDialog" + e.toString());
        }
    }
}
