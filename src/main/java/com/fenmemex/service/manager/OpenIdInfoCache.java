/*
 * Caches EntityOpenIdInfo rows in a greenDAO table. saveOpenIdInfoList replaces them wholesale,
 * and saveOpenIdInfo updates one entry at a time, keyed on openId. queryOpenIdInfoList returns
 * everything stored and clear empties the table. The dao is created once in getInstance, and
 * database exceptions are caught and logged.
 */
package com.fenmemex.service.manager;

import android.text.TextUtils;

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.MLog;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.entity.EntityOpenIdInfo;
import com.fenmemex.service.greendao.DatabaseManager;
import com.fenmemex.service.greendao.EntityOpenIdInfoDao;

import java.util.List;

/**
 * 数据库缓存OpenId信息
 */
public class OpenIdInfoCache {

    private static volatile OpenIdInfoCache instance;
    private static EntityOpenIdInfoDao dao;

    public static OpenIdInfoCache getInstance() {
        if (instance == null) {
            synchronized (OpenIdInfoCache.class) {
                if (instance == null) {
                    dao = DatabaseManager.getInstance(BaseApplication.instance).newSession().getEntityOpenIdInfoDao();
                    instance = new OpenIdInfoCache();
                }
            }
        }
        return instance;
    }

    /**
     * Deletes all existing rows, then inserts each element with a separate call. A null mList
     * throws inside the try after the delete, so the table ends up empty and the error is only
     * logged.
     */
    public void saveOpenIdInfoList(List<EntityOpenIdInfo> mList) {
        try {
            List<EntityOpenIdInfo> list = dao.queryBuilder().build().list();
            if (!ListUtils.isEmpty(list)) {
                dao.deleteAll();
            }
            EntityOpenIdInfo tempInfo;
            for (int i = 0; i < mList.size(); i++) {
                tempInfo = mList.get(i);
                dao.insert(tempInfo);
            }
        } catch (Exception e) {
            MLog.e("saveEntityOpenIdInfoList", "saveEntityOpenIdInfoList" + e.toString());
        }
    }

    /**
     * Upsert by openId: the first stored row with the same openId is deleted, then tempInfo is
     * inserted. Only that one match is removed, so rows that were already duplicated stay.
     */
    public void saveOpenIdInfo(EntityOpenIdInfo tempInfo) {
        try {
            List<EntityOpenIdInfo> list = dao.queryBuilder().build().list();
            if (!ListUtils.isEmpty(list)) {
                EntityOpenIdInfo info;
                for (int i = 0; i < list.size(); i++) {
                    info = list.get(i);
                    if (TextUtils.equals(info.openId, tempInfo.openId)) {
                        dao.delete(info);
                        break;
                    }
                }
            }
            dao.insert(tempInfo);
        } catch (Exception e) {
            MLog.e("saveEntityOpenIdInfo", "saveEntityOpenIdInfo" + e.toString());
        }
    }

    /**
     * Returns null if the query throws; otherwise all stored rows, with no ordering applied.
     */
    public List<EntityOpenIdInfo> queryOpenIdInfoList() {
        List<EntityOpenIdInfo> list = null;
        try {
            list = dao.queryBuilder().build().list();
        } catch (Exception e) {
            MLog.e("queryEntityOpenIdInfoList", "queryEntityOpenIdInfoList" + e.toString());
        }
        return list;
    }

    public void clear() {
        try {
            dao.deleteAll();
        } catch (Exception e) {
            MLog.e("deleteAll", "deleteAll" + e.toString());
        }
    }
}
