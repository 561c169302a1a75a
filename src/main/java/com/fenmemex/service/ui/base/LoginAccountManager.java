/*
 * Stores login account rows (user id, login code, org id, social message count) in a greenDAO
 * table and answers questions about the latest one. Each read filters by user id where one is
 * given and sorts by greendaoId descending, so index 0 is taken as the newest row. saveAccount
 * removes a matching row before inserting, which leaves one row per user, login code and org.
 * getTokenType maps the latest login code to a token type, refreshImToken fetches a new chat token
 * and reconnects the XChat client, and updateCity posts the default city to the server. Exceptions
 * are logged with MLog and replaced by defaults such as null, 0 or 1.
 */
package com.fenmemex.service.ui.base;

import android.text.TextUtils;

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.MLog;
import com.github.welveria.xchat.Status;
import com.fenmemex.service.api.GeneralNetworkApi;
import com.fenmemex.service.api.NetworkCounselor;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.city.CityDao;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.dto.DtoRYToken;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityNewCity;
import com.fenmemex.service.entity.EntityUserInfo;
import com.fenmemex.service.entity.EntityUserLoginAccount;
import com.fenmemex.service.greendao.DatabaseManager;
import com.fenmemex.service.greendao.EntityUserLoginAccountDao;
import com.fenmemex.service.manager.RYTokenCache;
import com.fenmemex.service.manager.UserInfoManager;
import com.fenmemex.service.ui.counselor.XChatManager;
import com.fenmemex.service.ui.other.CityResolver;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

public class LoginAccountManager {

    private static LoginAccountManager instance;
    /**
     * Set only inside getInstance, so every method depends on getInstance having run first.
     */
    private static EntityUserLoginAccountDao dao;

    public static LoginAccountManager getInstance() {
        if (instance == null) {
            synchronized (LoginAccountManager.class) {
                if (instance == null) {
                    instance = new LoginAccountManager();
                    // A new greenDAO session is opened once, when the singleton is created.
                    dao = DatabaseManager.getInstance(BaseApplication.instance).newSession().getEntityUserLoginAccountDao();
                }
            }
        }
        return instance;
    }

    /**
     * 保存登录账号信息
     */
    public void saveAccount(EntityUserLoginAccount account) {
        try {
            // Rows are compared only within the same user id; a match has an equal loginCode and
            // orgId.
            List<EntityUserLoginAccount> accounts = queryAccountList(account.userId);
            if (!ListUtils.isEmpty(accounts)) {
                EntityUserLoginAccount accoutnDelete = null;
                boolean isContains = false;
                // If several rows match, the last one in the list is kept for deletion, which is
                // the lowest greendaoId given the descending order.
                for (EntityUserLoginAccount item : accounts) {
                    if (item.loginCode == account.loginCode
                            && item.orgId == account.orgId) {
                        isContains = true;
                        accoutnDelete = item;
                    }
                }
                // Both branches insert the account; a match is only deleted first, so saving the
                // same user, login code and org twice leaves a single row.
                if (isContains) {
                    dao.delete(accoutnDelete);
                    dao.insert(account);
                } else
                    dao.insert(account);
            } else
                dao.insert(account);
            // The org id reaches preferences only after the database work succeeds; an exception
            // skips it.
            BaseApplication.preferenceStore.setOrgId(account.orgId);
        } catch (Exception e) {
            MLog.e("SaveUserAccount", "saveAccount" + e.toString());
        }
    }

    /**
     * 查询所有id相同的账号列表
     */
    public List<EntityUserLoginAccount> queryAccountList(long memberId) {
        try {
            // Rows for memberId, newest first. null is returned only when the query throws.
            QueryBuilder<EntityUserLoginAccount> query_person = dao.queryBuilder().where(
                    EntityUserLoginAccountDao.Properties.userId.eq(memberId)).orderDesc(EntityUserLoginAccountDao.Properties.greendaoId);
            List<EntityUserLoginAccount> list_Account = query_person.build().list();
            return list_Account;
        } catch (Exception e) {
            MLog.e("SaveUserAccount", "queryAccountList" + e.toString());
        }
        return null;
    }

    /**
     * 查询最新的账号信息
     */
    public EntityUserLoginAccount queryAccount(long memberId) {
        try {
            QueryBuilder<EntityUserLoginAccount> query_person = dao.queryBuilder().where(
                    EntityUserLoginAccountDao.Properties.userId.eq(memberId)).orderDesc(EntityUserLoginAccountDao.Properties.greendaoId);
            List<EntityUserLoginAccount> list_Account = query_person.build().list();
            // An empty result returns null, the same as a query failure.
            if (!ListUtils.isEmpty(list_Account))
                return list_Account.get(0);
        } catch (Exception e) {
            MLog.e("SaveUserAccount", "queryAccount" + e.toString());
        }
        return null;
    }

    public int getLoginCode(long userId) {
        int loginCode;
        try {
            QueryBuilder<EntityUserLoginAccount> query_person = dao.queryBuilder().where(
                    EntityUserLoginAccountDao.Properties.userId.eq(userId)).orderDesc(EntityUserLoginAccountDao.Properties.greendaoId);
            List<EntityUserLoginAccount> list_Account = query_person.build().list();
            // With no rows, get(0) throws and the catch falls back to 1, which getTokenType maps
            // to the personal token.
            loginCode = list_Account.get(0).loginCode;
        } catch (Exception e) {
            MLog.e("SaveUserAccount", "getLoginCode" + e.toString());
            loginCode = 1;
        }
        return loginCode;
    }

    /**
     * 查询当前的登录类型
     */
    public int getLoginCodeType(long memberId) {
        // Maps the newest loginCode one step up (1 to 2, 2 to 3, 3 to 4); any other code, no rows,
        // or a failure leaves 1.
        int loginCodeType = 1;
        try {
            QueryBuilder<EntityUserLoginAccount> query_person = dao.queryBuilder().where(
                    EntityUserLoginAccountDao.Properties.userId.eq(memberId)).orderDesc(EntityUserLoginAccountDao.Properties.greendaoId);
            List<EntityUserLoginAccount> list_Account = query_person.build().list();
            switch (list_Account.get(0).loginCode) {
                case 1:
                    loginCodeType = 2;
                    break;
                case 2:
                    loginCodeType = 3;
                    break;
                case 3:
                    loginCodeType = 4;
                    break;
            }
        } catch (Exception e) {
            MLog.e("SaveUserAccount", "getLoginCode" + e.toString());
        }
        return loginCodeType;
    }

    /**
     * 查询当前的memberId
     */
    public long getLatestUserId() {
        try {
            // No user filter here: the newest row in the whole table decides the id, and 0 means
            // no rows or a failed query.
            QueryBuilder<EntityUserLoginAccount> query_person = dao.queryBuilder().orderDesc(EntityUserLoginAccountDao.Properties.greendaoId);
            List<EntityUserLoginAccount> list_Account = query_person.build().list();
            if (!ListUtils.isEmpty(list_Account))
                return list_Account.get(0).userId;
        } catch (Exception e) {
            MLog.e("SaveUserAccount", "getUserId" + e.toString());
        }
        return 0;
    }

    public int getLoginOrgId(long memberId) {
        try {
            QueryBuilder<EntityUserLoginAccount> query_person = dao.queryBuilder().where(
                    EntityUserLoginAccountDao.Properties.userId.eq(memberId)).orderDesc(EntityUserLoginAccountDao.Properties.greendaoId);
            List<EntityUserLoginAccount> list_Account = query_person.build().list();
            if (!ListUtils.isEmpty(list_Account))
                return list_Account.get(0).orgId;
        } catch (Exception e) {
            MLog.e("SaveUserAccount", "getLoginOrgId" + e.toString());
        }
        return 0;
    }

    public int getCurrentOrgId() {
        try {
            // Equivalent to getLoginOrgId(getLatestUserId()): finds the newest row's user, then
            // that user's newest orgId, or 0 when there is none.
            long userId = getLatestUserId();
            QueryBuilder<EntityUserLoginAccount> query_orgId = dao.queryBuilder().where(
                    EntityUserLoginAccountDao.Properties.userId.eq(userId)).orderDesc(EntityUserLoginAccountDao.Properties.greendaoId);
            List<EntityUserLoginAccount> list_Account = query_orgId.build().list();
            if (!ListUtils.isEmpty(list_Account))
                return list_Account.get(0).orgId;
        } catch (Exception e) {
            MLog.e("SaveUserAccount", "getLoginOrgId" + e.toString());
        }
        return 0;
    }

    /**
     * 删除登录账号信息
     */
    public void deleteAccount(EntityUserLoginAccount account) {
        try {
            // Every row of this user with the same loginCode and orgId is deleted, not only the
            // newest.
            List<EntityUserLoginAccount> accounts = queryAccountList(account.userId);
            if (!ListUtils.isEmpty(accounts)) {
                for (EntityUserLoginAccount item : accounts) {
                    if (item.loginCode == account.loginCode
                            && item.orgId == account.orgId)
                        dao.delete(item);
                }
            }
        } catch (Exception e) {
            MLog.e("SaveUserAccount", "delete" + e.toString());
        }
    }

    /**
     * 更新最新的账号信息的社交消息数量
     */
    public void updateSocialMsgCount(long socialmsgcount) {
        EntityUserInfo info = UserInfoManager.getInstance().queryUserInfo();
        if (info != null) {
            long userId = info.userMemberId;
            try {
                // Updates the newest row of the user from UserInfoManager; if queryAccount returns
                // null, the access below throws and the catch logs it.
                EntityUserLoginAccount account = queryAccount(userId);
                account.socialmsgcount = socialmsgcount;
                dao.update(account);
            } catch (Exception e) {
                MLog.e("SaveUserAccount", "update" + e.toString());
            }
        }
    }

    /**
     * 删除所有登录账号信息
     */
    public void deleteAll() {
        try {
            dao.deleteAll();
        } catch (Exception e) {
            MLog.e("SaveUserAccount", "deleteAll" + e.toString());
        }
    }

    // 刷新融云链接
    public void refreshImToken(long userId, int loginCode, int orgId) {
        // Existing XChat subscriptions are dropped before the request is sent, whether or not the
        // request later succeeds.
        XChatManager.getInstance().unsubscribeAll();
        NetworkCounselor.getInstance().updateRongCloudToken(userId, loginCode, orgId, new ApiRequestCallback<DtoRYToken>(BaseApplication.instance) {
            @Override
            public void onSuccessResult(DtoResult result) {
                DtoRYToken dto = (DtoRYToken) result.dataObject;
                if (dto != null) {
                    // Only a non-empty newImToken is applied: it is cached, copied into the stored
                    // user info, and then the connection is refreshed. A failed request changes
                    // nothing.
                    if (!TextUtils.isEmpty(dto.newImToken)) {
                        RYTokenCache.getInstance().saveRYToken(dto);
                        EntityUserInfo info = UserInfoManager.getInstance().queryUserInfo();
                        if (info == null)
                            return;
                        info.newImToken = dto.newImToken;
                        UserInfoManager.getInstance().saveUserInfo(info);
                        XChatManager.getInstance().refreshXChatConnection();
                        Status.State currState = XChatManager.getInstance().state;
                        // Listeners are reattached only if the state read right after the refresh
                        // is CONNECTED.
                        if (currState != null && currState == Status.State.CONNECTED) {
                            XChatManager.getInstance().unsubscribeAll();
                            XChatManager.getInstance().setMessageListeners();
                        }
                    }
                }
            }

            @Override
            public void onFailureResult(DtoResult result) {
            }
        });
    }

    // 刷新用户地址
    public void updateCity() {
        CityResolver resolver = new CityResolver(new CityDao(BaseApplication.instance));
        EntityNewCity entityCity = resolver.getDefaultCity();
        if (entityCity != null) {
            int provinceId = 0;
            int cityId = 0;
            int countyId = 0;
            // Without a FirstName the default city is treated as two levels: SecondId is the
            // province, ID the city, and the county stays 0. With one, FirstId, SecondId and ID
            // give province, city and county.
            if (TextUtils.isEmpty(entityCity.FirstName)) {
                provinceId = entityCity.SecondId;
                cityId = entityCity.ID;
            } else {
                provinceId = entityCity.FirstId;
                cityId = entityCity.SecondId;
                countyId = entityCity.ID;
            }
            // The outcome is ignored, because every callback is empty.
            GeneralNetworkApi.getInstance().updateUserLocation(provinceId, cityId, countyId,
                    new ApiRequestCallback(BaseApplication.instance) {
                        @Override
                        public void onStarted() {
                        }

                        @Override
                        public void onSuccessResult(DtoResult dto) {
                        }

                        @Override
                        public void onFailureResult(DtoResult result) {
                        }
                    });
        }
    }

    public ConstantTokenType getTokenType() {
        ConstantTokenType tokenType = ConstantTokenType.PERSONAL_TOKEN;
        EntityUserInfo info = UserInfoManager.getInstance().queryUserInfo();
        if (info != null) {
            // Login codes 1, 2 and 3 select personal, employee and enterprise tokens. Any other
            // code, or missing user info, keeps the personal token, and getLoginCode returns 1
            // when the user has no rows.
            int loginCode = LoginAccountManager.getInstance().getLoginCode(info.userMemberId);
            switch (loginCode) {
                case 1:
                    tokenType = ConstantTokenType.PERSONAL_TOKEN;
                    break;
                case 2:
                    tokenType = ConstantTokenType.EMPLOYEE_TOKEN;
                    break;
                case 3:
                    tokenType = ConstantTokenType.ENTERPRISE_TOKEN;
                    break;
                default:
                    tokenType = ConstantTokenType.PERSONAL_TOKEN;
                    break;
            }
        }
        return tokenType;
    }
}
