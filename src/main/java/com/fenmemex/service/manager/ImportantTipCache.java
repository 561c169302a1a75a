/*
 * Caches the user's important notifications in a greenDAO table and fills it from the network.
 * fetchAndSaveImportantTips asks SalaryApi for an EntityImportantTipList, replaces the stored rows
 * with its itemList, and can post an EventBus refresh message. The query methods then read the
 * table back whole, filtered by status, or by employee. The static dao is set once in getInstance,
 * and each database call logs its exceptions through MLog.e instead of throwing them.
 */
package com.fenmemex.service.manager;

import android.content.Context;

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.MLog;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.constants.ConstantsState;
import com.fenmemex.service.api.SalaryApi;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.new_agency.EntityImportantTip;
import com.fenmemex.service.entity.new_agency.EntityImportantTipList;
import com.fenmemex.service.greendao.DatabaseManager;
import com.fenmemex.service.greendao.EntityImportantTipDao;
import com.fenmemex.service.net.RequestHelper;

import java.util.List;

/**
 * 数据库缓存重要提示
 */
public class ImportantTipCache {

    private static volatile ImportantTipCache instance;
    private static EntityImportantTipDao dao;

    public static ImportantTipCache getInstance() {
        if (instance == null) {
            synchronized (ImportantTipCache.class) {
                if (instance == null) {
                    dao = DatabaseManager.getInstance(BaseApplication.instance).newSession().getEntityImportantTipDao();
                    instance = new ImportantTipCache();
                }
            }
        }
        return instance;
    }

    /**
     * Replace-all: existing rows are deleted before the new ones are inserted in one transaction.
     * A null or empty mList therefore leaves the table empty.
     */
    public void saveImportantTipList(List<EntityImportantTip> mList) {
        try {
            List<EntityImportantTip> list = dao.queryBuilder().build().list();
            if (!ListUtils.isEmpty(list)) {
                dao.deleteAll();
            }
            if (!ListUtils.isEmpty(mList)) {
                dao.insertInTx(mList);
            }
        } catch (Exception e) {
            MLog.e("saveImportantTipList", "saveImportantTipList" + e.toString());
        }
    }

    /**
     * Returns every stored tip, or null if the query throws, so callers must handle both null and
     * an empty list.
     */
    public List<EntityImportantTip> queryImportantTipList() {
        List<EntityImportantTip> list = null;
        try {
            list = dao.queryBuilder().build().list();
        } catch (Exception e) {
            MLog.e("saveImportantTipList", "queryImportantTipList" + e.toString());
        }
        return list;
    }

    /**
     * Keeps only tips whose Status is 1, 3 or 5, combined with OR into a single where clause.
     * Returns null on failure.
     */
    public List<EntityImportantTip> queryImportantTipsByType() {
        List<EntityImportantTip> list = null;
        try {
            list = dao
                    .queryBuilder()
                    .where(dao
                            .queryBuilder()
                            .or(EntityImportantTipDao.Properties.Status.eq(1),
                                    EntityImportantTipDao.Properties.Status.eq(3),
                                    EntityImportantTipDao.Properties.Status.eq(5))).build().list();
        } catch (Exception e) {
            MLog.e("saveImportantTipList", "queryImportantTipList" + e.toString());
        }
        return list;
    }

    /**
     * Scans the full list linearly and returns the first tip whose employeeId equals the argument.
     * Returns null when nothing matches, the table is empty or reading fails.
     */
    public EntityImportantTip queryImportantTipByEmployeeId(long employeeId) {
        try {
            List<EntityImportantTip> list = queryImportantTipList();
            if (ListUtils.isEmpty(list)) {
                return null;
            }
            EntityImportantTip tip;
            for (int i = 0, size = list.size(); i < size; i++) {
                tip = list.get(i);
                if (employeeId == tip.employeeId) {
                    return tip;
                }
            }
        } catch (Exception e) {
            MLog.e("saveImportantTipList", "queryEntityImportantTipList" + e.toString());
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

    /**
     * The request runs through SalaryApi with a callback, and nothing is stored until
     * onSuccessResult runs.
     */
    public void fetchAndSaveImportantTips(Context context, final boolean isRefreshFlag) {
        SalaryApi.getInstance().getUserImportantNotification(context, EntityImportantTipList.class, new RequestHelper.RequestListener() {

            @Override
            public void onSuccessResult(DtoResult dtoResult) {
                // A null result or null dataObject is ignored. The cached tips stay untouched and
                // no event is posted.
                if (dtoResult != null && dtoResult.dataObject != null) {
                    EntityImportantTipList importantTipList = (EntityImportantTipList) dtoResult.dataObject;
                    ImportantTipCache.getInstance().saveImportantTipList(importantTipList.itemList);
                    // Subscribers are told to refresh only when the caller asked for it, and only
                    // after the save above has returned.
                    if (isRefreshFlag) {
                        org.greenrobot.eventbus.EventBus.getDefault().post(ConstantsState.EventBusMsgWhatEnum.refreshImportantTips);
                    }
                }
            }

            // On failure the previously cached tips stay as they were.
            @Override
            public void onFailureResult() {

            }

            @Override
            public void onCompleted() {

            }
        });
    }

    /**
     * Passes the caller's listener straight to the API, so this path does not write to the cache.
     */
    public void fetchImportantTipList(Context context, RequestHelper.RequestListener listener) {
        SalaryApi.getInstance().getUserImportantNotification(context, EntityImportantTipList.class, listener);
    }
}
