/*
 * Opens the salary-card web page for a user with verified real-name info, or otherwise asks them
 * to verify first. getInstance lazily creates one shared launcher under a class lock. createCard
 * does all the work from the cached user and auth info and keeps no state between calls.
 */
package com.fenmemex.service.ui.salary;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.ralrovel.utils.utils.MLog;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.entity.EntityUserInfo;
import com.fenmemex.service.entity.tm.EntityTmAuthInfo;
import com.fenmemex.service.manager.AuthInfoManager;
import com.fenmemex.service.manager.UserInfoManager;
import com.fenmemex.service.ui.other.BaseWebViewActivity;
import com.fenmemex.service.ui.person.RealNameAuthenticationActivity;
import com.fenmemex.service.utils.DialogUtils;

import java.net.URLEncoder;

/**
 * 启动卡片加载H5页面
 */

public class SalaryCardLauncher {

    private static SalaryCardLauncher instance;

    public static SalaryCardLauncher getInstance() {
        if (instance == null) {
            synchronized (SalaryCardLauncher.class) {
                if (instance == null) instance = new SalaryCardLauncher();
            }

        }
        return instance;
    }

    /**
     * 已实名时打开工资卡H5页面，否则提示先实名认证
     */
    public void createCard(final Context context) {
        String url = "";
        String parameter = "";

        EntityUserInfo userInfo = UserInfoManager.getInstance().queryUserInfo();
        EntityTmAuthInfo tmAuthInfo = AuthInfoManager.getInstance().queryAuthInfo();
        // Same verification test as MySalaryActivity's loadRealNameInfo, but read fresh on every
        // call.
        if (tmAuthInfo != null && userInfo != null &&
                tmAuthInfo.citizen_verified && !TextUtils.isEmpty(tmAuthInfo.realname) && !TextUtils.isEmpty(tmAuthInfo.citizen_no)) {
            try {
                // Each value is URL-encoded as UTF-8 and joined as key=value pairs separated by &.
                // A null value, such as a missing phone number or token, makes encode throw, which
                // lands in the catch and opens nothing.
                parameter += "mobileNo=" + URLEncoder.encode(userInfo.mobilePhone, "UTF-8");
                parameter += "&idcode=" + URLEncoder.encode(tmAuthInfo.citizen_no, "UTF-8");
                parameter += "&name=" + URLEncoder.encode(tmAuthInfo.realname, "UTF-8");
                parameter += "&qqxb_token=" + URLEncoder.encode(BaseApplication.getPersonalToken(), "UTF-8");
                parameter += "&userId=" + URLEncoder.encode(tmAuthInfo.citizen_no, "UTF-8");

                url += "https://pay.example/icbc/epay/main?";
                // The parameter string goes in its own extra, alongside isPost true, instead of
                // being appended to the url.
                Intent intent = new Intent(context, BaseWebViewActivity.class).putExtra("url", url).putExtra("title", "  ").
                        putExtra("isShowBack", false).putExtra("isShowClose", true).putExtra("isCloseLeft", false).
                        putExtra("isShowTitle", true).putExtra("isPost", true).putExtra("parameter", parameter);
                context.startActivity(intent);

            } catch (Exception e) {
                // Any failure is only logged, so the user sees neither a page nor a message.
                MLog.i("SalaryUniversalMethod", "createCard e = " + e.toString());
            }
        } else {

            // Confirm closes the dialog and opens real-name authentication; cancel only closes the
            // dialog.
            DialogUtils.showMessageDialog(context, "提示", "请您先进行实名认证",
                    "确定", "取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogUtils.closeMessageDialog();
                            RealNameAuthenticationActivity.start(context, true);
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogUtils.closeMessageDialog();
                        }
                    });
        }
    }

}
