/*
 * Reads locally stored employee relation records through a singleton that owns one greenDAO DAO.
 * hasRelation and hasCityRelation check the stored rows only for the city equal to
 * AppConstants.RELATION_CITY_ID. They return true when the read fails. findRelation looks up the
 * record for an employee and city pair, and clear empties the table.
 */
package com.fenmemex.service.manager;

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.MLog;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.constants.AppConstants;
import com.fenmemex.service.entity.business.EntityEmployeeRelation;
import com.fenmemex.service.greendao.DaoSession;
import com.fenmemex.service.greendao.DatabaseManager;
import com.fenmemex.service.greendao.EntityEmployeeRelationDao;

import java.util.List;

/**
 * <p>
 * 职责:负责处理雇员关系的表数据
 * </p>
 */

public class EmployeeRelationManager {
    private static volatile EmployeeRelationManager instance;
    private static EntityEmployeeRelationDao relationDao;

    public static EmployeeRelationManager getInstance() {
        if (instance == null) {
            synchronized (EmployeeRelationManager.class) {
                if (instance == null) {
                    DatabaseManager manager = DatabaseManager.getInstance(BaseApplication.instance);
                    DaoSession daoSession = manager.newSession();
                    relationDao = daoSession.getEntityEmployeeRelationDao();
                    instance = new EmployeeRelationManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the query result as it is. null comes back only when the query throws, and the
     * relation checks below read that null as a read failure.
     */
    public List<EntityEmployeeRelation> getAll() {
        try {
            List<EntityEmployeeRelation> tempList = relationDao.queryBuilder().build().list();
            return tempList;
        } catch (Exception ex) {
            MLog.e("saveEmployeeRelationList", "queryEmployeeRelationList" + ex.toString());
        }
        return null;
    }


    public boolean hasRelation(long employeeId, int cityId) {
        boolean hasReletion = false;
        try {
            // 仅对该城市检查本地保存的雇员关系,其他城市一律视为有关系
            if (cityId == AppConstants.RELATION_CITY_ID) {
                List<EntityEmployeeRelation> relationList = getAll();
                // A null list means getAll failed, and that counts as having a relation. An empty
                // list means there are no rows, so the answer is false.
                if (relationList == null) {
                    return true;
                }
                if (ListUtils.isEmpty(relationList)) {
                    hasReletion = false;
                    return hasReletion;
                }
                // The loop does not stop at the first match; the result is true if any row matches
                // both the city and the employee. For example, a row with siPayCityId equal to
                // cityId and the same employeeId makes the answer true.
                for (int m = 0, count = relationList.size(); m < count; ++m) {
                    EntityEmployeeRelation relation = relationList.get(m);
                    if (relation.siPayCityId == cityId && relation.employeeId == employeeId) {
                        hasReletion = true;
                    }
                }
            } else {
                hasReletion = true;
            }
        } catch (Exception ex) {
            MLog.e("saveEmployeeRelationList", "queryEmployeeRelationList" + ex.toString());
            // A failure while checking also gives true, matching how a null list is treated above.
            hasReletion = true;
        }
        return hasReletion;
    }

    /**
     * Same flow as hasRelation, but it ignores the employee. Any stored row for the checked city
     * makes the answer true, and any other city is answered true without a read.
     */
    public boolean hasCityRelation(int cityId) {
        boolean hasReletion = false;
        try {
            if (cityId == AppConstants.RELATION_CITY_ID) {
                List<EntityEmployeeRelation> relationList = getAll();
                if (relationList == null) {
                    return true;
                }
                if (ListUtils.isEmpty(relationList)) {
                    hasReletion = false;
                    return hasReletion;
                }
                for (int m = 0, count = relationList.size(); m < count; ++m) {
                    EntityEmployeeRelation relation = relationList.get(m);
                    if (relation.siPayCityId == cityId) {
                        hasReletion = true;
                    }
                }
            } else {
                hasReletion = true;
            }
        } catch (Exception ex) {
            MLog.e("saveEmployeeRelationList", "queryEmployeeRelationList" + ex.toString());
            hasReletion = true;
        }
        return hasReletion;
    }

    /**
     * Checks every city, not just the relation city, and returns the first row matching both the
     * employee and the city. Returns null for no match, an empty or unreadable table, or an
     * exception.
     */
    public EntityEmployeeRelation findRelation(long employeeId, int cityId) {
        try {
            List<EntityEmployeeRelation> relationList = getAll();
            if (ListUtils.isEmpty(relationList)) {
                return null;
            }
            for (int m = 0, count = relationList.size(); m < count; ++m) {
                EntityEmployeeRelation relation = relationList.get(m);
                if (relation.siPayCityId == cityId && relation.employeeId == employeeId) {
                    return relation;
                }
            }
        } catch (Exception ex) {
            MLog.e("saveEmployeeRelationList", "queryEmployeeRelationList" + ex.toString());
        }
        return null;
    }

    public void clear() {
        try {
            // Deletes every stored relation. Afterwards, hasRelation and hasCityRelation return
            // false for the relation city until rows are stored again.
            relationDao.deleteAll();
        } catch (Exception ex) {
            MLog.e("deleteAll", "deleteAll" + ex.toString());
        }
    }
}
