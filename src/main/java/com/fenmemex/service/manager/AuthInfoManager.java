/*
 * Stores the logged-in user's auth info in a one-row greenDAO table. The singleton creates its DAO
 * once from a new DatabaseManager session. saveAuthInfo replaces whatever row exists,
 * queryAuthInfo returns that row, and clearAuthInfo empties the table. requestAuthInfo fetches the
 * info through ApiFetcher, saves it on success and can post it on the default EventBus.
 */
package com.fenmemex.service.manager;

import android.content.Context;

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.MLog;
import com.fenmemex.service.api.ApiFetcher;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.tm.EntityTmAuthInfo;
import com.fenmemex.service.greendao.DatabaseManager;
import com.fenmemex.service.greendao.EntityTmAuthInfoDao;
import com.fenmemex.service.net.RequestHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 用户登录信息
 */
public class AuthInfoManager {

    /**
     * volatile, so the double-checked locking in getInstance never exposes a half-built instance
     * to another thread.
     */
    private static volatile AuthInfoManager instance = null;//实例的引用
    private static EntityTmAuthInfoDao dao;

    /**
     * 获取AuthInfoManager的实例
     */
    public static AuthInfoManager getInstance() {
        if (instance == null) {
            synchronized (AuthInfoManager.class) {
                if (instance == null) {
                    // The static dao is assigned inside the lock before instance is published, so
                    // any caller that sees the instance also sees the DAO.
                    dao = DatabaseManager.getInstance(BaseApplication.instance).newSession().getEntityTmAuthInfoDao();
                    instance = new AuthInfoManager();
                }
            }
        }
        return instance;
    }

    //存储登录信息
    public void saveAuthInfo(EntityTmAuthInfo dto){
        try {
            // The table is cleared before the insert, so it holds at most one row. The empty check
            // only skips a needless deleteAll. If the insert fails after the delete, the error is
            // logged and the table is left empty.
            List<EntityTmAuthInfo> queryResult = dao.queryBuilder().build().list();
            if(!ListUtils.isEmpty(queryResult)){
                dao.deleteAll();
                dao.insert(dto);
            }else{
                dao.insert(dto);
            }
        } catch (Exception e) {
            MLog.e("saveUserAuth","saveUserAuth"+e.toString());
        }
    }

    //查询登录信息
    public EntityTmAuthInfo queryAuthInfo() {
        // Returns the first stored row, or null when the table is empty or the query throws.
        EntityTmAuthInfo userAuth = null;
        try {
            List<EntityTmAuthInfo> result = dao.queryBuilder().build().list();
            if (!ListUtils.isEmpty(result)) {
                return userAuth = result.get(0);
            }
        } catch (Exception e) {
            MLog.e("saveUserAuth","queryUserAuth"+e.toString());
        }
        return userAuth;
    }

    //删除登录信息
    public void clearAuthInfo(){
        try {
            dao.deleteAll();
        } catch (Exception e) {
            MLog.e("deleteAll","deleteAll"+e.toString());
        }
    }
    /**
     * 请求登录信息
     */
    public void requestAuthInfo(Context context, final boolean isPostEvent) {
        // EntityTmAuthInfo.class is passed so that the result's dataObject comes back as that
        // type, which the cast below relies on.
        ApiFetcher.getInstance().getAuthInfo(context, EntityTmAuthInfo.class, new RequestHelper.RequestListener() {
            @Override
            public void onSuccessResult(DtoResult dtoResult) {
                // A null result or a null payload is ignored; nothing is saved or posted. The
                // failure and completion callbacks also do nothing.
                if(dtoResult != null && dtoResult.dataObject != null) {
                    EntityTmAuthInfo authInfo = (EntityTmAuthInfo) dtoResult.dataObject;

                    AuthInfoManager.getInstance().saveAuthInfo(authInfo);
                    if(isPostEvent){
                        EventBus.getDefault().post(authInfo);
                    }
                }
            }
            @Override
            public void onFailureResult() {

            }

            @Override
            public void onCompleted() {

            }
        });
    }
}
