/*
 * Stores RecruitSwitchItemBean rows in a greenDAO table so that a switch can be looked up by its
 * key. saveSwitchItems replaces the whole set, querySwitchItemByKey matches the switchItems column
 * and clear empties the table. The static dao is built once in getInstance, and database errors
 * are logged rather than thrown.
 */
package com.fenmemex.service.manager;

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.MLog;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.entity.recruit.RecruitSwitchItemBean;
import com.fenmemex.service.greendao.DatabaseManager;
import com.fenmemex.service.greendao.RecruitSwitchItemBeanDao;

import java.util.List;

/**
 * 数据库缓存
 */
public class RecruitSwitchItemCache {

    private static volatile RecruitSwitchItemCache instance;
    private static RecruitSwitchItemBeanDao dao;

    public static RecruitSwitchItemCache getInstance() {
        if (instance == null) {
            synchronized (RecruitSwitchItemCache.class) {
                if (instance == null) {
                    dao = DatabaseManager.getInstance(BaseApplication.instance).newSession().getRecruitSwitchItemBeanDao();
                    instance = new RecruitSwitchItemCache();
                }
            }
        }
        return instance;
    }

    /**
     * A non-empty list replaces the table contents in one insert transaction. A null or empty list
     * only deletes everything, so no stored switch remains afterwards.
     */
    public void saveSwitchItems(List<RecruitSwitchItemBean> mList) {
        try {
            if (!ListUtils.isEmpty(mList)) {
                List<RecruitSwitchItemBean> list = dao.queryBuilder().build().list();
                if (!ListUtils.isEmpty(list)) {
                    dao.deleteAll();
                    dao.insertInTx(mList);
                } else {
                    dao.insertInTx(mList);
                }
            } else {
                dao.deleteAll();
            }
        } catch (Exception e) {
            MLog.e("SaveSwitchItems", "SaveSwitchItems" + e.toString());
        }
    }

    /**
     * Returns the first row whose switchItems equals key, or null when none matches or the query
     * fails.
     */
    public RecruitSwitchItemBean querySwitchItemByKey(String key) {
        try {
            List<RecruitSwitchItemBean> list = dao.queryBuilder()
                    .where(RecruitSwitchItemBeanDao.Properties.switchItems.eq(key)).build().list();
            if (!ListUtils.isEmpty(list)) {
                return list.get(0);
            }
        } catch (Exception e) {
            MLog.e("SaveSwitchItems", "querySwitchItems" + e.toString());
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
