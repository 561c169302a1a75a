/*
 * Caches startup images in a greenDAO table, matched by imageUrl on save, and picks the one to
 * show for a date. saveStartImage either refreshes the timing fields of rows with the same URL or
 * inserts a new row. queryStartImageByDate filters rows with DateUtils.compareDate and keeps a
 * single winner. The dao is set once in getInstance, and failures are logged, so the queries
 * return null.
 */
package com.fenmemex.service.manager;

import android.text.TextUtils;

import com.ralrovel.utils.utils.DateUtils;
import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.MLog;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.entity.EntityStartImage;
import com.fenmemex.service.greendao.DatabaseManager;
import com.fenmemex.service.greendao.EntityStartImageDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库缓存启动图片
 */
public class StartImageCache {

    private static volatile StartImageCache instance;
    private static EntityStartImageDao dao;

    public static StartImageCache getInstance() {
        if (instance == null) {
            synchronized (StartImageCache.class) {
                if (instance == null) {
                    dao = DatabaseManager.getInstance(BaseApplication.instance).newSession().getEntityStartImageDao();
                    instance = new StartImageCache();
                }
            }
        }
        return instance;
    }

    /**
     * Every row with a matching imageUrl is updated, not just the first, because the loop has no
     * break. Only updateTime, createTime, overdueDate and showTime are copied; other fields, such
     * as startDate, keep their stored values.
     */
    public void saveStartImage(EntityStartImage tempInfo) {
        try {
            List<EntityStartImage> list = dao.queryBuilder().build().list();
            if (!ListUtils.isEmpty(list)) {
                EntityStartImage info;
                boolean existImage = false;
                for (int i = 0; i < list.size(); i++) {
                    info = list.get(i);
                    if (TextUtils.equals(tempInfo.imageUrl, info.imageUrl)) {
                        existImage = true;
                        info.updateTime = tempInfo.updateTime;
                        info.createTime = tempInfo.createTime;
                        info.overdueDate = tempInfo.overdueDate;
                        info.showTime = tempInfo.showTime;
                        dao.update(info);
                    }
                }
                // Inserted only when no stored row shares the URL.
                if (!existImage) {
                    dao.insert(tempInfo);
                }
            } else {
                dao.insert(tempInfo);
            }
        } catch (Exception e) {
            MLog.e("saveStartImage", "saveStartImage" + e.toString());
        }
    }

    public EntityStartImage queryStartImage() {
        try {
            List<EntityStartImage> list = dao.queryBuilder().build().list();
            if (!ListUtils.isEmpty(list)) {
                return list.get(0);
            }
        } catch (Exception e) {
            MLog.e("saveStartImage", "queryStartImageList" + e.toString());
        }
        return null;
    }

    /**
     * A row is a candidate when compareDate(startDate, info.startDate) and
     * compareDate(info.overdueDate, startDate) both hold under the ymd format. xlist holds at most
     * one row: the first candidate, replaced later by any candidate whose createTime passes
     * compareDate against the kept one.
     */
    public EntityStartImage queryStartImageByDate(String startDate) {
        EntityStartImage info = null;
        try {
            List<EntityStartImage> xlist = new ArrayList<>();
            List<EntityStartImage> list = dao.queryBuilder().build().list();
            if (!ListUtils.isEmpty(list)) {
                for (int i = 0; i < list.size(); i++) {
                    info = list.get(i);
                    if (DateUtils.compareDate(startDate, info.startDate, DateUtils.ymd)
                            && DateUtils.compareDate(info.overdueDate, startDate, DateUtils.ymd)) {
                        if (ListUtils.isEmpty(xlist)) {
                            xlist.add(info);
                        } else {
                            if (DateUtils.compareDate(info.createTime, xlist.get(0).createTime, DateUtils.ymd)) {
                                // 替换
                                xlist.clear();
                                xlist.add(info);
                            }
                        }
                    }
                }
            }
            // info is reset here because the loop left it pointing at the last row read, which may
            // not be a candidate. Without this, the method could return a row outside the date
            // range.
            if (!ListUtils.isEmpty(xlist)) {
                info = xlist.get(0);
            } else {
                info = null;
            }
        } catch (Exception e) {
            MLog.e("saveStartImage", "queryStartImageList" + e.toString());
            // Any exception, including one from DateUtils, makes the result null.
            info = null;
        }
        return info;
    }
}
