/*
 * Keeps the locally stored employee apply-company records in one greenDAO table behind a lazily
 * created singleton. The first getInstance call opens a new DaoSession and stores its DAO in a
 * static field. Every other method uses that field, so getInstance must run first. The methods
 * replace all rows, read all rows, look up a row by orgId, or clear the table. Each one catches
 * any exception and only logs it, and the reads then return null.
 */
package com.fenmemex.service.manager;

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.MLog;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.entity.EntityEmployeeApplyCompany;
import com.fenmemex.service.greendao.DaoSession;
import com.fenmemex.service.greendao.DatabaseManager;
import com.fenmemex.service.greendao.EntityEmployeeApplyCompanyDao;

import java.util.List;

public class ApplyCompanyManager {
    private static volatile ApplyCompanyManager instance;
    private static EntityEmployeeApplyCompanyDao applyCompanyDao;

    public static ApplyCompanyManager getInstance() {
        // Double-checked lock. The instance is assigned only after the DAO is set.
        if (instance == null) {
            synchronized (ApplyCompanyManager.class) {
                if (instance == null) {
                    DatabaseManager manager = DatabaseManager.getInstance(BaseApplication.instance);
                    DaoSession daoSession = manager.newSession();
                    applyCompanyDao = daoSession.getEntityEmployeeApplyCompanyDao();
                    instance = new ApplyCompanyManager();
                }
            }
        }
        return instance;
    }

    /**
     * Replaces the whole table. Old rows are deleted only when the query finds any. Each new
     * entity is then inserted separately, so an exception partway keeps the rows inserted before
     * it, and the error is only logged. A null or empty mData leaves the table empty.
     */
    public void saveAll(List<EntityEmployeeApplyCompany> mData) {
        //保存
        try
        {
            List<EntityEmployeeApplyCompany> entityList = applyCompanyDao.queryBuilder().build().list();
            if (!ListUtils.isEmpty(entityList)) {
                applyCompanyDao.deleteAll();
            }
            if (!ListUtils.isEmpty(mData)) {
                for (EntityEmployeeApplyCompany entity : mData) {
                    applyCompanyDao.insert(entity);
                }
            }

        }
        catch(Exception ex)
        {
            MLog.e("saveEnterpriseBindInfo","saveEnterpriseBindInfo"+ex.toString());
        }
    }
    //获取所有

    public List<EntityEmployeeApplyCompany> getAll() {
        // Returns null both when the table is empty and when the query throws, so callers cannot
        // tell the two cases apart.
        try {
            List<EntityEmployeeApplyCompany> entityList = applyCompanyDao.queryBuilder().build().list();
            if (!ListUtils.isEmpty(entityList)) {
                return entityList;
            }
        } catch (Exception ex) {
            MLog.e("saveEnterpriseBindInfo", "queryEnterpriseBindInfo" + ex.toString());
        }
        return null;
    }

    /**
     * Several rows may share the orgId; only the first one the query returns is used. Returns null
     * if none match or the query fails.
     */
    public EntityEmployeeApplyCompany getById(int orgId) {
        try {
            List<EntityEmployeeApplyCompany> entityList = applyCompanyDao.queryBuilder().where(EntityEmployeeApplyCompanyDao.Properties.orgId.eq(orgId)).build().list();
            if (!ListUtils.isEmpty(entityList)) {
                return entityList.get(0);
            }
        } catch (Exception ex) {
            MLog.e("saveEnterpriseBindInfo", "queryEnterpriseBindInfo" + ex.toString());
        }
        return null;
    }

    public void clear() {
        try {
            // Deletes every row unconditionally, unlike saveAll, which first checks whether any
            // rows exist.
            applyCompanyDao.deleteAll();
        } catch (Exception ex) {
            MLog.e("deleteAll", "deleteAll" + ex.toString());
        }
    }
}
