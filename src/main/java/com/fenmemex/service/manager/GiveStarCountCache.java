/*
 * Keeps a single EntityGiveStarCount row in a greenDAO table: saveGiveStarCount overwrites it,
 * queryGiveStarCount reads it back and clear empties the table. Every operation goes through the
 * static dao, which getInstance sets up once on first use, so callers must get the object through
 * getInstance. Database exceptions are caught and passed to MLog.e, not thrown.
 */
package com.fenmemex.service.manager;

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.MLog;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.entity.EntityGiveStarCount;
import com.fenmemex.service.greendao.DatabaseManager;
import com.fenmemex.service.greendao.EntityGiveStarCountDao;

import java.util.List;

public class GiveStarCountCache {
    private static volatile GiveStarCountCache instance;
    /**
     * Assigned inside the locked block before instance is written, so any thread that reads a
     * non-null volatile instance also sees this dao.
     */
    private static EntityGiveStarCountDao dao;

    public static GiveStarCountCache getInstance() {
        if (instance == null) {
            synchronized (GiveStarCountCache.class) {
                if (instance == null) {
                    dao = DatabaseManager.getInstance(BaseApplication.instance).newSession().getEntityGiveStarCountDao();
                    instance = new GiveStarCountCache();
                }
            }
        }
        return instance;
    }

    /**
     * Both branches insert. A non-empty table is wiped first, so after a successful call the table
     * holds only giveStarCount.
     */
    public void saveGiveStarCount(EntityGiveStarCount giveStarCount) {
        try {
            List<EntityGiveStarCount> list = dao.queryBuilder().build().list();
            if (!ListUtils.isEmpty(list)) {
                dao.deleteAll();
                dao.insert(giveStarCount);
            } else {
                dao.insert(giveStarCount);
            }
        } catch (Exception e) {
            MLog.e("saveUserInfo", "saveUserInfo" + e.toString());
        }
    }

    /**
     * Returns the first stored row, or null when the table is empty or the query throws.
     */
    public EntityGiveStarCount queryGiveStarCount() {
        try {
            List<EntityGiveStarCount> list = dao.queryBuilder().build().list();
            if (!ListUtils.isEmpty(list)) {
                return list.get(0);
            }
        } catch (Exception e) {
            MLog.e("saveUserInfo", "queryUserInfo" + e.toString());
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
