/*
 * Holds one EntityMessageCount row in a greenDAO table: saveMessageCount overwrites it,
 * queryMessageCount reads it back and clear removes it. The static dao comes from a database
 * session created once in getInstance, so the methods work only on an object obtained that way.
 * Database exceptions are logged through MLog.e and not rethrown.
 */
package com.fenmemex.service.manager;

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.MLog;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.entity.EntityMessageCount;
import com.fenmemex.service.greendao.DatabaseManager;
import com.fenmemex.service.greendao.EntityMessageCountDao;

import java.util.List;

public class MessageCountCache {
    private static volatile MessageCountCache instance;
    private static EntityMessageCountDao dao;

    public static MessageCountCache getInstance() {
        if (instance == null) {
            synchronized (MessageCountCache.class) {
                if (instance == null) {
                    dao = DatabaseManager.getInstance(BaseApplication.instance).newSession().getEntityMessageCountDao();
                    instance = new MessageCountCache();
                }
            }
        }
        return instance;
    }


    /**
     * Wipes any existing rows before inserting, so the table never keeps an older count next to
     * the new one. If the insert throws after the delete, the table is left empty.
     */
    public void saveMessageCount(EntityMessageCount countBean) {
        try {
            List<EntityMessageCount> list = dao.queryBuilder().build().list();
            if (!ListUtils.isEmpty(list)) {
                dao.deleteAll();
                dao.insert(countBean);
            } else {
                dao.insert(countBean);
            }
        } catch (Exception e) {
            MLog.e("saveMessageCount", "saveMessageCount" + e.toString());
        }
    }


    /**
     * Returns the first row, or null for both an empty table and a failed query.
     */
    public EntityMessageCount queryMessageCount() {
        try {
            List<EntityMessageCount> list = dao.queryBuilder().build().list();
            if (!ListUtils.isEmpty(list)) {
                return list.get(0);
            }
        } catch (Exception e) {
            MLog.e("saveMessageCount", "queryMessageCount" + e.toString());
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
