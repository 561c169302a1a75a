/*
 * Persists EntityRegisterUser records in a greenDAO table and finds the one belonging to the user
 * currently held by UserInfoManager. saveRegisterUser writes on a background thread and replaces
 * an earlier record matched by userId or by phone. queryRegisterUser and deleteRegisterUser run on
 * the calling thread and look up the current user by userMemberId; the query also falls back to
 * phone. getInstance sets the shared dao and Gson once, and errors are logged through MLog.e.
 */
package com.fenmemex.service.manager;

import android.text.TextUtils;

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.MLog;
import com.google.gson.Gson;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.entity.EntityUserInfo;
import com.fenmemex.service.entity.um.EntityRegisterUser;
import com.fenmemex.service.greendao.DatabaseManager;
import com.fenmemex.service.greendao.EntityRegisterUserDao;

import java.util.List;

public class RegisterUserCache {

    private static volatile RegisterUserCache instance;
    private static EntityRegisterUserDao registerUserDao;
    private static Gson gson;

    public static RegisterUserCache getInstance() {
        if (instance == null) {
            synchronized (RegisterUserCache.class) {
                if (instance == null) {
                    registerUserDao = DatabaseManager.getInstance(BaseApplication.instance).newSession().getEntityRegisterUserDao();
                    gson = new Gson();
                    instance = new RegisterUserCache();
                }
            }
        }
        return instance;
    }

    /**
     * Returns at once and does the write on a new thread, so a query made right after this call
     * may not see the new record yet.
     */
    public void saveRegisterUser(final EntityRegisterUser registerUser) {
        // 启动线程
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Locking on the singleton makes concurrent saves run their read, delete and
                // insert one after another instead of interleaving.
                synchronized (RegisterUserCache.this) {
                try {
                    List<EntityRegisterUser> list = registerUserDao.queryBuilder().build().list();
                    // A record without a userId can only be matched by phone: the first stored row
                    // with the same phone is replaced.
                    if (TextUtils.isEmpty(registerUser.userId)) {
                        if (!ListUtils.isEmpty(list)) {
                            EntityRegisterUser info;
                            for (int i = 0; i < list.size(); i++) {
                                info = list.get(i);
                                if (TextUtils.equals(info.phone, registerUser.phone)) {
                                    registerUserDao.delete(info);
                                    break;
                                }
                            }
                            registerUserDao.insert(registerUser);
                        } else {
                            registerUserDao.insert(registerUser);
                        }
                    } else {
                        // With a userId, each stored row is compared by userId if it has one,
                        // otherwise by phone. For example, a row saved earlier with only a phone
                        // is replaced when the same phone arrives with a userId. Only the first
                        // match is deleted before the insert.
                        if (!ListUtils.isEmpty(list)) {
                            EntityRegisterUser info;
                            for (int i = 0; i < list.size(); i++) {
                                info = list.get(i);
                                if (!TextUtils.isEmpty(info.userId)) {
                                    if (TextUtils.equals(info.userId, registerUser.userId)) {
                                        registerUserDao.delete(info);
                                        break;
                                    }
                                } else {
                                    if (TextUtils.equals(info.phone, registerUser.phone)) {
                                        registerUserDao.delete(info);
                                        break;
                                    }
                                }
                            }
                            registerUserDao.insert(registerUser);
                        } else {
                            registerUserDao.insert(registerUser);
                        }
                    }
                } catch (Exception e) {
                    MLog.e("saveRegisterUser", "saveRegisterUser" + e.toString());
                }
                }
            }
        }).start();
    }

    /**
     * Returns null when UserInfoManager has no user. The stored userId is text, so userMemberId is
     * converted with String.valueOf before comparing.
     */
    public EntityRegisterUser queryRegisterUser() {
        try {
            EntityUserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
            if (userInfo != null) {
                List<EntityRegisterUser> list = registerUserDao.queryBuilder().where(EntityRegisterUserDao.Properties.userId.eq(String.valueOf(userInfo.userMemberId))).build().list();
                if (!ListUtils.isEmpty(list)) {
                    return list.get(0);
                } else {
                    // Fallback when no row carries the member id: match on the current user's
                    // mobilePhone instead.
                    list = registerUserDao.queryBuilder().where(EntityRegisterUserDao.Properties.phone.eq(String.valueOf(userInfo.mobilePhone))).build().list();
                    if (!ListUtils.isEmpty(list)) {
                        return list.get(0);
                    }
                }
            }
        } catch (Exception e) {
            MLog.e("queryRegisterUser", "queryRegisterUser" + e.toString());
        }
        return null;
    }

    /**
     * Deletes only the first row whose userId equals the current userMemberId; rows that would
     * match only by phone are left. Returns null on every path.
     */
    public EntityRegisterUser deleteRegisterUser() {
        try {
            EntityUserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
            if (userInfo != null) {
                List<EntityRegisterUser> list = registerUserDao.queryBuilder().where(EntityRegisterUserDao.Properties.userId.eq(String.valueOf(userInfo.userMemberId))).build().list();
                if (!ListUtils.isEmpty(list)) {
                    EntityRegisterUser userInfoDao = list.get(0);
                    registerUserDao.delete(userInfoDao);
                }
            }
        } catch (Exception e) {
            MLog.e("queryRegisterUser", "queryRegisterUser" + e.toString());
        }
        return null;
    }

}
