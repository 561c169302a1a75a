package com.fenmemex.service.manager;

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.MLog;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.entity.EntityUserInfo;
import com.fenmemex.service.greendao.DatabaseManager;
import com.fenmemex.service.greendao.EntityUserInfoDao;

import java.util.List;

/**
 * 数据库缓存当前登录用户信息（表中只保留一条）
 */
public class UserInfoManager {

    private static volatile UserInfoManager instance;
    private static EntityUserInfoDao dao;
    /**
     * 内存中的当前用户，saveUserInfo/clear 时同步更新
     */
    private EntityUserInfo userInfo;

    public static UserInfoManager getInstance() {
        if (instance == null) {
            synchronized (UserInfoManager.class) {
                if (instance == null) {
                    dao = DatabaseManager.getInstance(BaseApplication.instance).newSession().getEntityUserInfoDao();
                    instance = new UserInfoManager();
                }
            }
        }
        return instance;
    }

    /**
     * 保存用户信息，旧记录先删除
     */
    public void saveUserInfo(EntityUserInfo info) {
        if (info == null) {
            return;
        }
        try {
            dao.deleteAll();
            dao.insert(info);
            userInfo = info;
        } catch (Exception e) {
            MLog.e("saveUserInfo", "saveUserInfo" + e.toString());
        }
    }

    /**
     * 从数据库读取用户信息，未登录时为 null
     */
    public EntityUserInfo queryUserInfo() {
        try {
            List<EntityUserInfo> list = dao.queryBuilder().orderDesc(EntityUserInfoDao.Properties.greendaoId).build().list();
            if (!ListUtils.isEmpty(list)) {
                userInfo = list.get(0);
                return userInfo;
            }
        } catch (Exception e) {
            MLog.e("saveUserInfo", "queryUserInfo" + e.toString());
        }
        return null;
    }

    /**
     * 当前用户信息，内存中没有时从数据库读取
     */
    public EntityUserInfo getUserInfo() {
        if (userInfo == null) {
            return queryUserInfo();
        }
        return userInfo;
    }

    /**
     * 当前用户 userMemberId，未登录为 0
     */
    public long getUserMemberId() {
        EntityUserInfo info = getUserInfo();
        return info == null ? 0 : info.userMemberId;
    }

    public void clear() {
        userInfo = null;
        try {
            dao.deleteAll();
        } catch (Exception e) {
            MLog.e("deleteAll", "deleteAll" + e.toString());
        }
    }
}
