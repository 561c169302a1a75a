/*
 * Keeps one DtoRYToken in a greenDAO table: saveRYToken overwrites whatever is stored,
 * queryRYToken returns it and clear deletes it. getInstance creates the dao once under a lock, and
 * every method catches database exceptions and reports them through MLog.e.
 */
package com.fenmemex.service.manager;

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.MLog;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.dto.DtoRYToken;
import com.fenmemex.service.greendao.DatabaseManager;
import com.fenmemex.service.greendao.DtoRYTokenDao;

import java.util.List;

public class RYTokenCache {
    private static volatile RYTokenCache instance;
    private static DtoRYTokenDao dao;

    public static RYTokenCache getInstance() {
        if (instance == null) {
            synchronized (RYTokenCache.class) {
                if (instance == null) {
                    dao = DatabaseManager.getInstance(BaseApplication.instance).newSession().getDtoRYTokenDao();
                    instance = new RYTokenCache();
                }
            }
        }
        return instance;
    }

    /**
     * Clears any previous token before inserting, so at most one token is kept after a successful
     * save.
     */
    public void saveRYToken(DtoRYToken ryToken) {
        try {
            List<DtoRYToken> list = dao.queryBuilder().build().list();
            if (!ListUtils.isEmpty(list)) {
                dao.deleteAll();
                dao.insert(ryToken);
            } else {
                dao.insert(ryToken);
            }
        } catch (Exception e) {
            MLog.e("saveRYToken", "saveRYToken" + e.toString());
        }
    }


    /**
     * Null means either that no token has been saved or that the read failed. Callers cannot tell
     * the two apart.
     */
    public DtoRYToken queryRYToken() {
        try {
            List<DtoRYToken> list = dao.queryBuilder().build().list();
            if (!ListUtils.isEmpty(list)) {
                return list.get(0);
            }
        } catch (Exception e) {
            MLog.e("saveRYToken", "queryRYToken" + e.toString());
        }
        return null;
    }

    public void clear() {
        try {
            dao.deleteAll();
        } catch (Exception e) {
            MLog.e("deleteAll", "deleteAll" + e.toString());
        }
    }

}
