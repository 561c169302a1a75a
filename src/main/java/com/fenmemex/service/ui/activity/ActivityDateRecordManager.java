/*
 * Keeps per-day display counts for activities in a local greenDAO table so callers can limit how
 * often an activity appears. saveActivityDate records one display: it looks for an existing row
 * with the same identity, activity and user, replaces it, and raises showCount when the date
 * string is unchanged. isNeedShow scans every row and returns false once a row for the current
 * user, identity and activity has reached two displays on today's date. Both paths use the static
 * DAO, which is assigned only when getInstance first creates the instance.
 */
package com.fenmemex.service.ui.activity;

import android.text.TextUtils;

import com.ralrovel.utils.utils.DateUtils;
import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.MLog;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.entity.EntityActivityDateAndId;
import com.fenmemex.service.greendao.DatabaseManager;
import com.fenmemex.service.greendao.EntityActivityDateAndIdDao;
import com.fenmemex.service.manager.UserInfoManager;

import java.util.List;

public class ActivityDateRecordManager {
    private static ActivityDateRecordManager instance;
    /**
     * Assigned together with the instance on the first getInstance call, so an instance built any
     * other way would see it null and every method would fall into its catch block.
     */
    private static EntityActivityDateAndIdDao activityDao;

    public static ActivityDateRecordManager getInstance() {
        if (instance == null) {
            instance = new ActivityDateRecordManager();
            activityDao = DatabaseManager.getInstance(BaseApplication.instance).newSession().getEntityActivityDateAndIdDao();
        }

        return instance;
    }

    public void saveActivityDate(EntityActivityDateAndId activityDateAndId) {
        try {
            // Every incoming record starts at a count of 1, and only a same-day match below raises
            // it.
            activityDateAndId.showCount = 1;

            // Only rows sharing the identity are candidates, ordered by greendaoId descending.
            List<EntityActivityDateAndId> accountList = queryActivityDates(activityDateAndId.identity);
            if (!ListUtils.isEmpty(accountList)) {
                boolean isNeedUpdate = false;
                EntityActivityDateAndId originalEntity = null;
                // The loop has no break, so if several rows match activityId and userId, the last
                // one in the list becomes originalEntity. Given the descending order, that is the
                // row with the lowest greendaoId.
                for (EntityActivityDateAndId entity : accountList) {
                    if (entity.activityId == activityDateAndId.activityId && entity.userId == activityDateAndId.userId) {
                        isNeedUpdate = true;
                        originalEntity = entity;
                    }
                }

                if (isNeedUpdate) {
                    // The stored row is replaced by deleting it and inserting the incoming object,
                    // not by updating it in place.
                    activityDao.delete(originalEntity);
                    // 同一天再次记录时显示次数加 1
                    if (TextUtils.equals(originalEntity.dateStr, activityDateAndId.dateStr)) {
                        // Example: a stored row dated today with showCount 1 gives a new row with
                        // 2. A stored row from an earlier date leaves the new row at 1, which
                        // restarts the daily count.
                        activityDateAndId.showCount = ++originalEntity.showCount;
                    }
                    activityDao.insert(activityDateAndId);
                } else {
                    activityDao.insert(activityDateAndId);
                }

            } else {
                activityDao.insert(activityDateAndId);
            }
        } catch (Exception e) {
            // Any failure, including a null DAO, is logged, and the record may be left unsaved or
            // already deleted.
            MLog.e("SaveUserAccount", "saveAccount" + e.toString());
        }
    }

    /**
     * Returns null when the query throws, so callers must handle null as well as an empty list.
     */
    public List<EntityActivityDateAndId> queryActivityDates(int identity) {
        List<EntityActivityDateAndId> resultList = null;
        try {
            resultList = activityDao.queryBuilder()
                    .where(EntityActivityDateAndIdDao.Properties.identity.eq(identity))
                    .orderDesc(EntityActivityDateAndIdDao.Properties.greendaoId)
                    .build()
                    .list();
        } catch (Exception e) {
            MLog.e("queryActivity", "queryActivity" + e.toString());
        }


        return resultList;
    }

    public List<EntityActivityDateAndId> queryAllActivityDates() {
        List<EntityActivityDateAndId> appList = null;
        try {
            appList = activityDao.queryBuilder().build().list();
        } catch (Exception e) {
            MLog.e("SaveActivityDateAndId", "queryActivityList" + e.toString());
        }

        return appList;
    }

    /**
     * Defaults to true, so an empty table, no matching row, or any exception all mean the activity
     * should be shown.
     */
    public boolean isNeedShow(int identity, int id) {
        boolean result = true;
        try {
            List<EntityActivityDateAndId> accountList = queryAllActivityDates();
            // The current member id is compared against each row's userId. Rows saved for other
            // users never block.
            long userId = UserInfoManager.getInstance().getUserMemberId();

            if (!ListUtils.isEmpty(accountList)) {
                for (int i = 0; i < accountList.size(); i++) {
                    EntityActivityDateAndId entityActivityDateAndId = accountList.get(i);
                    MLog.i("SaveActivityDateAndId", "isNeedShow identity = " + identity);
                    MLog.i("SaveActivityDateAndId", "isNeedShow userId = " + userId);
                    MLog.i("SaveActivityDateAndId", "isNeedShow id = " + id);
                    MLog.i("SaveActivityDateAndId", "isNeedShow entityActivityDateAndId = " + entityActivityDateAndId);
                    MLog.i("SaveActivityDateAndId", "isNeedShow DateUtils.getDay() = " + DateUtils.getDay());

                    // 同一天内已显示 2 次后不再显示
                    boolean isSameDay = TextUtils.equals(entityActivityDateAndId.dateStr, DateUtils.getDay());
                    // Example: a row dated today with showCount 1 does not block, while showCount
                    // 2 or more blocks. A row with any other date never blocks.
                    if (isSameDay && entityActivityDateAndId.showCount < 2) {
                        isSameDay = false;
                    }

                    // All four conditions must hold. The first matching row ends the scan with
                    // false.
                    if (identity == entityActivityDateAndId.identity && entityActivityDateAndId.activityId == id &&
                            userId == entityActivityDateAndId.userId && isSameDay) {
                        result = false;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            MLog.e("SaveActivityDateAndId", "isNeedShow" + e.toString());
        }

        return result;
    }
}
