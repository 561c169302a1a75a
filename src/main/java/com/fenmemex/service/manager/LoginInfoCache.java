/*
 * Stores login records in a greenDAO table, one per userMemberId, and reports which user logged in
 * most recently. saveLoginInfo replaces any earlier record for the same member. Both query methods
 * sort by time descending and read the newest row. The dao is set once by getInstance, and errors
 * are logged via MLog.e and turned into default return values.
 */
package com.fenmemex.service.manager;

import android.text.TextUtils;

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.MLog;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.constants.ConstantLoginType;
import com.fenmemex.service.entity.login.EntityLoginInfo;
import com.fenmemex.service.greendao.DatabaseManager;
import com.fenmemex.service.greendao.EntityLoginInfoDao;

import java.util.List;

/**
 * 数据库缓存用户信息
 */
public class LoginInfoCache {

    private static volatile LoginInfoCache instance;
    private static EntityLoginInfoDao loginInfoDao;

    public static LoginInfoCache getInstance() {
        if (instance == null) {
            synchronized (LoginInfoCache.class) {
                if (instance == null) {
                    loginInfoDao = DatabaseManager.getInstance(BaseApplication.instance).newSession().getEntityLoginInfoDao();
                    instance = new LoginInfoCache();
                }
            }
        }
        return instance;
    }

    /**
     * A null loginInfo is ignored. Every row with the same userMemberId is deleted before the
     * insert, so repeated logins by one member keep a single row. The greendaoId ordering does not
     * change which rows are removed.
     */
    public void saveLoginInfo(EntityLoginInfo loginInfo) {
        if (loginInfo != null) {
            try {
                List<EntityLoginInfo> list = loginInfoDao.queryBuilder().where(EntityLoginInfoDao.Properties.userMemberId.eq(loginInfo.userMemberId)).orderDesc(EntityLoginInfoDao.Properties.greendaoId).build().list();
                if (!ListUtils.isEmpty(list)) {
                    EntityLoginInfo tempInfo;
                    for (int i = 0; i < list.size(); i++) {
                        tempInfo = list.get(i);
                        loginInfoDao.delete(tempInfo);
                    }
                }
                loginInfoDao.insert(loginInfo);
            } catch (Exception e) {
                MLog.e("SaveLoginInfo", "saveLoginInfo" + e.toString());
            }
        }
    }

    /**
     * Returns 0 when there are no records or the query throws, so 0 means no known user.
     */
    public long queryLatestUserMemberId() {
        try {
            List<EntityLoginInfo> list = loginInfoDao.queryBuilder().orderDesc(EntityLoginInfoDao.Properties.time).build().list();
            if (!ListUtils.isEmpty(list)) {
                return list.get(0).userMemberId;
            }
        } catch (Exception e) {
            MLog.e("saveUserInfo", "queryUserInfo" + e.toString());
        }
        return 0;
    }

    public String queryLatestUserName() {
        try {
            List<EntityLoginInfo> list = loginInfoDao.queryBuilder().orderDesc(EntityLoginInfoDao.Properties.time).build().list();
            if (!ListUtils.isEmpty(list)) {
                EntityLoginInfo info = list.get(0);
                // Picks the display name in this order: userName if set. Otherwise, for a
                // WECHAT_LOGIN record, the nickname WeChatUserManager holds for loginAccount.
                // Otherwise, loginAccount itself.
                return TextUtils.isEmpty(info.userName) ? TextUtils.equals(info.loginType,
                        ConstantLoginType.LoginType.WECHAT_LOGIN.name()) ? WeChatUserManager.getInstance()
                        .queryNickname(info.loginAccount) : info.loginAccount : info.userName;
            }
        } catch (Exception e) {
            MLog.e("saveUserInfo", "queryUserInfo" + e.toString());
        }
        // Empty string when no record exists or the query fails.
        return "";
    }
}
