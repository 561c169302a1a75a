/*
 * Switches the app to the ordinary-user main screen after a pushed message arrives.
 * openMainWithMessage finishes the main screens and records a personal login row for the current
 * user. It then starts MainActivity, posts the message on the default EventBus, and finishes the
 * remaining activities through BaseApplication.
 */
package com.fenmemex.service.ui.base;

import android.content.Context;
import android.content.Intent;

import com.ralrovel.utils.utils.MLog;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.entity.EntityMessageCount;
import com.fenmemex.service.entity.EntityUserInfo;
import com.fenmemex.service.entity.EntityUserLoginAccount;
import com.fenmemex.service.entity.EntityXGReceiveMessage;
import com.fenmemex.service.manager.MessageCountCache;
import com.fenmemex.service.manager.UserInfoManager;
import com.fenmemex.service.ui.MainActivity;

public class LoginSwitcher {

    private static LoginSwitcher instance;

    private LoginSwitcher() {

    }

    public static LoginSwitcher getInstance() {
        if (null == instance) {
            synchronized (LoginSwitcher.class) {
                if (null == instance) {
                    instance = new LoginSwitcher();
                }
            }
        }
        return instance;
    }

    //打开普通用户的主界面
    public void openMainWithMessage(Context context, EntityXGReceiveMessage message) {
        // Finishing an open main screen first also saves a zero social message count, so
        // saveLoginAccount below copies that 0 when a count is cached.
        ActivityCleaner.finishAllActivities();
        saveLoginAccount(1);
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
        org.greenrobot.eventbus.EventBus.getDefault().post(message);
        BaseApplication.finishAllActivities();
    }


    //保存登录角色
    private void saveLoginAccount(int loginCode) {
        try {
            EntityUserInfo info = UserInfoManager.getInstance().queryUserInfo();
            if (info != null) {
                EntityUserLoginAccount account = new EntityUserLoginAccount();
                account.userId = info.userMemberId;
                // Login code 1 with org id 0 marks the personal account, which getTokenType maps
                // to the personal token.
                account.loginCode = loginCode;
                account.orgId = 0;
                EntityMessageCount messageCount = MessageCountCache.getInstance().queryMessageCount();
                // Without a cached message count the field is left at its default.
                if (messageCount != null)
                    account.socialmsgcount = messageCount.socialmsgcount;
                LoginAccountManager.getInstance().saveAccount(account);
            }
        } catch (Exception e) {
            MLog.e("IdentityChooseActivity", "saveToDBPerson" + e.toString());
        }
    }
}
