/*
 * Keeps the app's version info as a single row in a greenDAO table. The lazily created singleton
 * holds the DAO, saveVersion replaces the stored row, and queryVersion reads it back.
 */
package com.fenmemex.service.manager;

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.MLog;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.entity.EntityVersion;
import com.fenmemex.service.greendao.DatabaseManager;
import com.fenmemex.service.greendao.EntityVersionDao;

import java.util.List;

/**
 * 版本信息
 *
 */
public class VersionManager {

    private static volatile VersionManager instance = null;//实例的引用
    private static EntityVersionDao dao;

    /**
     * 获取VersionManager的实例
     */
    public static VersionManager getInstance(){
        if(instance==null){
            synchronized (VersionManager.class){
                if(instance==null){
                    // The DAO is built once, inside the lock, before the instance becomes visible
                    // to other threads.
                    dao = DatabaseManager.getInstance(BaseApplication.instance).newSession().getEntityVersionDao();
                    instance = new VersionManager();
                }
            }
        }
        return instance;
    }

    //存储版本信息
    public void saveVersion(EntityVersion version){
        try {
            // Existing rows are deleted before the new one is inserted, so at most one version row
            // is kept. An exception is only logged, which can leave the table empty if the insert
            // is what failed.
            List<EntityVersion> queryResult = dao.queryBuilder().build().list();
            if(!ListUtils.isEmpty(queryResult)){
                dao.deleteAll();
                dao.insert(version);
            }else{
                dao.insert(version);
            }
        } catch (Exception e) {
            MLog.e("saveVersion","saveVersion"+e.toString());
        }
    }

    //查询版本信息
    public EntityVersion queryVersion(){
        EntityVersion version = null;
        try {
            // Gives the first row, or null when nothing is stored or the query throws.
            List<EntityVersion> queryResult = dao.queryBuilder().build().list();
            if (!ListUtils.isEmpty(queryResult)) {
                return version = queryResult.get(0);
            }
        } catch (Exception e) {
            MLog.e("saveVersion","queryVersion"+e.toString());
        }
        return version;
    }
}
