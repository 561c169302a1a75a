/*
 * Keeps the enterprise list in one greenDAO table through a lazily created singleton whose DAO is
 * set on the first getInstance call. It supports replace-all saving, reading all rows and clearing
 * the table. Each method catches and logs any exception instead of throwing it.
 */
package com.fenmemex.service.manager;

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.MLog;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.entity.EntityEnterprise;
import com.fenmemex.service.greendao.DaoSession;
import com.fenmemex.service.greendao.DatabaseManager;
import com.fenmemex.service.greendao.EntityEnterpriseDao;

import java.util.List;

/**
 * <p>
 * 职责:负责企业信息的保存
 * </p>
 */
public class EnterpriseManager {
    private static volatile EnterpriseManager instance;
    private static EntityEnterpriseDao enterpriseDao;

    /**
     * 声明单例
     */
    public static EnterpriseManager getInstance() {
        if (instance == null) {
            synchronized (EnterpriseManager.class) {
                if (instance == null) {
                    // 创建实体Dao
                    DatabaseManager manager = DatabaseManager.getInstance(BaseApplication.instance);
                    DaoSession daoSession = manager.newSession();
                    enterpriseDao = daoSession.getEntityEnterpriseDao();
                    instance = new EnterpriseManager();
                }
            }
        }
        return instance;
    }

    /**
     * 保存企业数据
     *
     * @param mDataList 企业列表
     */
    public void saveAll(List<EntityEnterprise> mDataList) {
        // The old rows are removed before any insert, and each enterprise is then inserted
        // separately. A null list, or an exception partway through, leaves the table holding only
        // the rows inserted so far. The error is only logged.
        try {
            List<EntityEnterprise> enterprises = enterpriseDao.queryBuilder().build().list();
            if (!ListUtils.isEmpty(enterprises)) {
                enterpriseDao.deleteAll();
            }
            for (int m = 0; m < mDataList.size(); m++) {
                EntityEnterprise enterprise = mDataList.get(m);
                enterpriseDao.insert(enterprise);
            }
        } catch (Exception ex) {
            MLog.e("saveEnterprise", "saveEnterpriseList" + ex.toString());
        }
    }

    /**
     * Returns the query result as it is, or null only when the query throws.
     */
    public List<EntityEnterprise> getAll() {
        try {
            List<EntityEnterprise> enterprises = enterpriseDao.queryBuilder().build().list();
            return enterprises;
        } catch (Exception ex) {
            MLog.e("saveEnterprise", "queryEnterpriseList" + ex.toString());
        }
        return null;
    }

    public void clear() {
        try {
            // Deletes every stored enterprise unconditionally.
            enterpriseDao.deleteAll();
        } catch (Exception ex) {
            MLog.e("deleteAll", "deleteAll" + ex.toString());
        }
    }
}
