/*
 * Keeps one cached record of a recently registered user and counts the pages that user opens, for
 * a "basic_24HoursBeActive" tracking event. saveRegisterUser creates or refreshes the record in
 * RegisterUserCache while DateUtils.getTwoDay2 for now and the given date stays below 1, and
 * deletes it otherwise. trackActivity, called for each activity, raises the count for logged-in
 * users and drops the record once that gap reaches 1 or the count passes 5. Both methods share the
 * one cache entry, so trackActivity has nothing to count until saveRegisterUser has stored a
 * record.
 */
package com.fenmemex.service.ui.base;

import android.app.Activity;
import android.text.TextUtils;

import com.ralrovel.utils.utils.DateUtils;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.entity.EntityUserInfo;
import com.fenmemex.service.entity.um.EntityRegisterUser;
import com.fenmemex.service.manager.RegisterUserCache;
import com.fenmemex.service.manager.UserInfoManager;
import com.fenmemex.service.ui.GuideActivity;
import com.fenmemex.service.ui.StartActivity;
import com.fenmemex.service.ui.bind_third_platform.WeChatBindOrRegisterActivity;
import com.fenmemex.service.utils.EventTracker;

/**
 * 24小时活跃用户统计
 */
public class ActiveUserTracker {

    public static ActiveUserTracker instance;

    /**
     * Lazily creates the shared tracker, with a second null check inside a lock on the class.
     */
    public static ActiveUserTracker getInstance() {
        if (instance == null) {
            synchronized (ActiveUserTracker.class) {
                if (instance == null) {
                    instance = new ActiveUserTracker();
                }
            }
        }
        return instance;
    }

    public void saveRegisterUser(String memberId, String utmSource, String loginName, String nowDate) {
        EntityRegisterUser user = RegisterUserCache.getInstance().queryRegisterUser();
        if (user == null) {
            // A new record is written only when the gap between now and nowDate is below 1;
            // otherwise nothing is cached.
            long twoDays = DateUtils.getTwoDay2(DateUtils.getNowStringDate(),nowDate);
            if (twoDays < 1) {
                user = new EntityRegisterUser(memberId, loginName, DateUtils.getNowStringDate(), utmSource, 0);
                RegisterUserCache.getInstance().saveRegisterUser(user);
            }
        } else {
            long twoDays = DateUtils.getTwoDay2(DateUtils.getNowStringDate(),nowDate);
            if (twoDays >= 1) {
                RegisterUserCache.getInstance().deleteRegisterUser();
            } else {
                // Rebuilds the record with the new id, name, channel and current date but carries
                // over pageCount, so repeated saves do not reset the count.
                user = new EntityRegisterUser(memberId, loginName, DateUtils.getNowStringDate(), utmSource, user.pageCount);
                RegisterUserCache.getInstance().saveRegisterUser(user);
            }
        }
    }

    public void trackActivity(Activity activity) {
        // Only logged-in users (non-empty personal token) are counted, and both the cached record
        // and the stored user info must exist.
        if (!TextUtils.isEmpty(BaseApplication.getPersonalToken())) {
            EntityRegisterUser user = RegisterUserCache.getInstance().queryRegisterUser();
            EntityUserInfo info = UserInfoManager.getInstance().queryUserInfo();
            if (user != null && info != null) {
                long towDays = DateUtils.getTwoDay2(DateUtils.getNowStringDate(), info.createDate);
                if (towDays < 1) {
                    // Login, registration, start, guide, password recovery, SMS login, WeChat
                    // binding and network-failure screens are not counted.
                    if (activity instanceof LoginActivity || activity instanceof RegisterActivity
                            || activity instanceof StartActivity || activity instanceof GuideActivity
                            || activity instanceof FindPwdSendSMSActivity || activity instanceof FindPwdSetNewPwdActivity
                            || activity instanceof MessageLoginActivity || activity instanceof WeChatBindOrRegisterActivity
                            || activity instanceof PromptNetworkFailActivity)
                        return;
                    user.pageCount = user.pageCount + 1;
                    // The sixth counted page removes the record: a stored count of 5 becomes 6
                    // here and the entry is deleted, so at most five events are sent per record.
                    if (user.pageCount > 5) {
                        RegisterUserCache.getInstance().deleteRegisterUser();
                    } else {
                        user.userId = String.valueOf(info.userMemberId);
                        RegisterUserCache.getInstance().saveRegisterUser(user);
                        // The event label is the count just saved, because the post-increment
                        // passes the value before adding one.
                        EventTracker.trackEvent(BaseApplication.instance,
                                "basic_24HoursBeActive",
                                user.channel, String.valueOf(user.pageCount++));
                    }
                } else {
                    RegisterUserCache.getInstance().deleteRegisterUser();
                }
            }
        }
    }

}
