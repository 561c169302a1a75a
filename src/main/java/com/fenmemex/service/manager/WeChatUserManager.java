/*
 * Caches WeChat user profiles in a greenDAO table, one row per unionid. saveWeChatUserInfo deletes
 * any rows with the incoming user's unionid and inserts the new one. queryNickname finds a
 * nickname by an id that may be either a unionid or an openid. The DAO comes from a lazily created
 * singleton.
 */
package com.fenmemex.service.manager;

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.MLog;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.entity.EntityWeChatUserInfo;
import com.fenmemex.service.greendao.DatabaseManager;
import com.fenmemex.service.greendao.EntityWeChatUserInfoDao;

import java.util.List;

/**
 * 微信用户信息管理
 */
public class WeChatUserManager {

    private static volatile WeChatUserManager instance = null;//实例的引用
    private static EntityWeChatUserInfoDao dao;

    /**
     * Uses double-checked locking on the volatile instance, and sets the static DAO before the
     * instance is published.
     */
    public static WeChatUserManager getInstance() {
        if (instance == null) {
            synchronized (WeChatUserManager.class) {
                if (instance == null) {
                    dao = DatabaseManager.getInstance(BaseApplication.instance).newSession().getEntityWeChatUserInfoDao();
                    instance = new WeChatUserManager();
                }
            }
        }
        return instance;
    }

    public void saveWeChatUserInfo(EntityWeChatUserInfo user) {
        try {
            // A null user is ignored without touching the table.
            if(user == null){
                return;
            }
            // Rows are matched on unionid only, so a user saved again replaces the earlier row.
            // Rows with other unionids are kept.
            List<EntityWeChatUserInfo> result = dao.queryBuilder().where(EntityWeChatUserInfoDao.Properties.unionid.eq(user.unionid)).build().list();
            if (!ListUtils.isEmpty(result)) {
                for (EntityWeChatUserInfo entry : result) {
                    dao.delete(entry);
                }
            }
            dao.insert(user);
        } catch (Exception e) {
            MLog.e("SaveLoginInfo","saveLoginInfo"+e.toString());
        }
    }

    public String queryNickname(String id) {
        try {
            List<EntityWeChatUserInfo> result = dao.queryBuilder().build().list();
            result = dao.queryBuilder().where(EntityWeChatUserInfoDao.Properties.unionid.eq(id)).build().list();
            if (!ListUtils.isEmpty(result)) {
                return result.get(0).nickname;
            }
            // When no row matches the id as a unionid, the same id is tried as an openid.
            result = dao.queryBuilder().where(EntityWeChatUserInfoDao.Properties.openid.eq(id)).build().list();
            if (!ListUtils.isEmpty(result)) {
                return result.get(0).nickname;
            }
        } catch (Exception e) {
            MLog.e("saveUserInfo","queryUserInfo"+e.toString());
        }
        // An empty string, not null, means no match was found or the lookup failed.
        return "";
    }
}
