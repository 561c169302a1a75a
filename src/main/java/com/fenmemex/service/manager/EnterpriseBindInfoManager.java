/*
 * Stores enterprise binding records in one greenDAO table behind a lazily created singleton. On
 * save, each record's groupName array is flattened into the comma-joined groupNames string. On
 * read, that string is split back into the array. Saving replaces the whole table, and the other
 * methods read all rows, find one by owner organisation, or delete rows. Exceptions are logged,
 * and the reads then return null.
 */
package com.fenmemex.service.manager;

import android.text.TextUtils;

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.MLog;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.entity.EntityEnterpriseBindInfo;
import com.fenmemex.service.greendao.DaoSession;
import com.fenmemex.service.greendao.DatabaseManager;
import com.fenmemex.service.greendao.EntityEnterpriseBindInfoDao;

import java.util.List;

/**
 * <p>
 * 职责:负责企业绑定信息的保存
 * </p>
 */

public class EnterpriseBindInfoManager {
    private static volatile EnterpriseBindInfoManager instance;
    private static EntityEnterpriseBindInfoDao bindInfoDao;

    public static EnterpriseBindInfoManager getInstance() {
        if (instance == null) {
            synchronized (EnterpriseBindInfoManager.class) {
                if (instance == null) {
                    DatabaseManager manager = DatabaseManager.getInstance(BaseApplication.instance);
                    DaoSession daoSession = manager.newSession();
                    bindInfoDao = daoSession.getEntityEnterpriseBindInfoDao();
                    instance = new EnterpriseBindInfoManager();
                }
            }
        }
        return instance;
    }

    /**
     * Replaces all rows. Old rows are deleted first, then each record is inserted separately.
     * groupNames is set only when groupName is non-empty; otherwise the record keeps whatever
     * groupNames it already held. A null mData is caught and logged after the old rows have
     * already been deleted.
     */
    public void saveAll(List<EntityEnterpriseBindInfo> mData) {
        //保存
        try {
            List<EntityEnterpriseBindInfo> entityList = bindInfoDao.queryBuilder().build().list();
            if (!ListUtils.isEmpty(entityList)) {
                bindInfoDao.deleteAll();
            }
            for (int i = 0; i < mData.size(); i++) {
                EntityEnterpriseBindInfo info = mData.get(i);
                if (info.groupName != null && info.groupName.length > 0)
                    info.groupNames = joinGroupNames(info.groupName);
                bindInfoDao.insert(info);
            }

        } catch (Exception ex) {
            MLog.e("saveEnterpriseBindInfo", "saveEnterpriseBindInfo" + ex.toString());
        }
    }

    /**
     * Joins the names with commas and no spaces: {"A","B","C"} becomes "A,B,C", one name gives
     * that name alone, and an empty array gives "".
     */
    private String joinGroupNames(String[] groupNames) {
        String reslut = "";
        try {
            for (int m = 0; m < groupNames.length; m++) {
                if (m == 0) {
                    reslut += groupNames[m];
                } else {
                    reslut += "," + groupNames[m];
                }
            }
        } catch (Exception ex) {
            MLog.e("SaveEnterpriseBindInfo", "transformArrayToString" + ex.toString());
            reslut = "";
        }
        return reslut;
    }

    /**
     * Rebuilds the groupName array from groupNames for every row that has a non-empty string.
     * Returns null when the table is empty or the query fails.
     */
    public List<EntityEnterpriseBindInfo> getAll() {
        try {
            List<EntityEnterpriseBindInfo> entityList = bindInfoDao.queryBuilder().build().list();
            if (!ListUtils.isEmpty(entityList)) {
                for (int m = 0; m < entityList.size(); m++) {
                    EntityEnterpriseBindInfo entityEnterpriseBindInfo = entityList.get(m);
                    if (!TextUtils.isEmpty(entityEnterpriseBindInfo.groupNames)) {
                        entityList.get(m).groupName = splitGroupNames(entityEnterpriseBindInfo.groupNames);
                    }
                }
                return entityList;
            }
        } catch (Exception ex) {
            MLog.e("saveEnterpriseBindInfo", "queryEnterpriseBindInfo" + ex.toString());
        }
        return null;
    }

    /**
     * Loads all rows and scans them in order, splitting groupNames for each row it passes. It
     * returns the first row whose ownerOrgId matches, or null if there is none.
     */
    public EntityEnterpriseBindInfo getByOwnerOrgId(int ownerOrgId) {
        try {
            List<EntityEnterpriseBindInfo> entityList = bindInfoDao.queryBuilder().build().list();
            if (!ListUtils.isEmpty(entityList)) {
                for (int i = 0; i < entityList.size(); i++) {
                    EntityEnterpriseBindInfo entityEnterpriseBindInfo = entityList.get(i);
                    if (!TextUtils.isEmpty(entityEnterpriseBindInfo.groupNames)) {
                        entityList.get(i).groupName = splitGroupNames(entityEnterpriseBindInfo.groupNames);
                    }
                    if (entityEnterpriseBindInfo.ownerOrgId == ownerOrgId) {
                        return entityList.get(i);
                    }
                }
            }
        } catch (Exception ex) {
            MLog.e("saveEnterpriseBindInfo", "queryEnterpriseBindInfo" + ex.toString());
        }
        return null;
    }

    /**
     * Splits on commas, so "A,B" gives {"A","B"}. A name that itself contains a comma comes back
     * as several names. String.split also drops trailing empty parts, so "A," gives {"A"}.
     */
    private String[] splitGroupNames(String groupNames) {
        try {
            if (!TextUtils.isEmpty(groupNames)) {
                return groupNames.split(",");
            }
        } catch (Exception ex) {
            MLog.e("SaveEnterpriseBindInfo", "transformArrayToString" + ex.toString());
        }
        return null;
    }

    /**
     * Deletes every row sharing bindInfo's ownerOrgId, not only the entity passed in. Only
     * bindInfo.ownerOrgId is read.
     */
    public void deleteByOwnerOrgId(EntityEnterpriseBindInfo bindInfo) {
        try {
            List<EntityEnterpriseBindInfo> entityList = bindInfoDao.queryBuilder().where(EntityEnterpriseBindInfoDao.Properties.OwnerOrgId.eq(bindInfo.ownerOrgId)).build().list();

            if (!ListUtils.isEmpty(entityList)) {
                for (int i = 0; i < entityList.size(); i++) {
                    bindInfoDao.delete(entityList.get(i));
                }
            }
        } catch (Exception ex) {
            MLog.e("deleteAll", "deleteAll" + ex.toString());
        }
    }

    public void clear() {
        try {
            // Deletes all rows whether or not any exist.
            bindInfoDao.deleteAll();
        } catch (Exception ex) {
            MLog.e("deleteAll", "deleteAll" + ex.toString());
        }
    }
}
