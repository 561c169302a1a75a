/*
 * Keeps XChat info as a single row in a greenDAO table. The singleton holds the DAO. saveXChatInfo
 * replaces the stored row, queryXChatInfo returns it, and clearXChatInfo empties the table. Every
 * database error is logged instead of thrown.
 */
package com.fenmemex.service.manager;

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.MLog;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.entity.EntityXChatInfo;
import com.fenmemex.service.greendao.DatabaseManager;
import com.fenmemex.service.greendao.EntityXChatInfoDao;

import java.util.List;

/**
 * Xchat信息
 */
public class XChatInfoManager {
    private static volatile XChatInfoManager instance = null;//实例的引用
    private static EntityXChatInfoDao dao;

    /**
     * 获取XChatInfoManager的实例
     */
    public static XChatInfoManager getInstance(){
        if(instance==null){
            synchronized (XChatInfoManager.class){
                if(instance==null){
                    // The DAO comes from a fresh DatabaseManager session and is assigned once,
                    // under the class lock, before the instance is set.
                    dao = DatabaseManager.getInstance(BaseApplication.instance).newSession().getEntityXChatInfoDao();
                    instance = new XChatInfoManager();
                }
            }
        }
        return instance;
    }

    //存储Xchat信息
    public void saveXChatInfo(EntityXChatInfo info){
        try {
            // Any existing row is removed before the insert, which keeps the table at one row at
            // most. A failing insert after the delete leaves it empty, with only a log entry.
            List<EntityXChatInfo> queryResult = dao.queryBuilder().build().list();
            if(!ListUtils.isEmpty(queryResult)){
                dao.deleteAll();
                dao.insert(info);
            }else{
                dao.insert(info);
            }
        } catch (Exception e) {
            MLog.e("saveXChatInfo","saveXChatInfo"+e.toString());
        }
    }

    //查询Xchat信息
    public EntityXChatInfo queryXChatInfo(){
        EntityXChatInfo info = null;
        try {
            // Returns the first row, or null when the table is empty or the query throws.
            List<EntityXChatInfo> queryResult = dao.queryBuilder().build().list();
            if (!ListUtils.isEmpty(queryResult)) {
                return info = queryResult.get(0);
            }
        } catch (Exception e) {
            MLog.e("saveXChatInfo","queryXChatInfo"+e.toString());
        }
        return info;
    }

    //删除Xchat信息
    public void clearXChatInfo(){
        try {
            // Deletes every stored row; later queries return null until saveXChatInfo is called
            // again.
            dao.deleteAll();
        } catch (Exception e) {
            MLog.e("deleteAll","deleteAll"+e.toString());
        }
    }
}
