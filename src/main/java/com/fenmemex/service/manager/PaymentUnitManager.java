package com.fenmemex.service.manager;

import android.content.Context;

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.MLog;
import com.fenmemex.service.api.SalaryApi;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.new_agency.EntityPaymentUnit;
import com.fenmemex.service.greendao.DatabaseManager;
import com.fenmemex.service.greendao.EntityPaymentUnitDao;
import com.fenmemex.service.net.RequestHelper;

import java.util.List;

/**
 * 当前用户的支付单位：从服务端（getusermemberpaymentunit）加载后缓存在数据库
 */
public class PaymentUnitManager {

    private static volatile PaymentUnitManager instance;
    private static EntityPaymentUnitDao dao;

    public interface PaymentUnitCallback {
        void onPaymentUnitLoaded(EntityPaymentUnit entityPaymentUnit);
    }

    public static PaymentUnitManager getInstance() {
        if (instance == null) {
            synchronized (PaymentUnitManager.class) {
                if (instance == null) {
                    dao = DatabaseManager.getInstance(BaseApplication.instance).newSession().getEntityPaymentUnitDao();
                    instance = new PaymentUnitManager();
                }
            }
        }
        return instance;
    }

    /**
     * 缓存的当前用户支付单位，没有时为 null
     */
    private EntityPaymentUnit queryPaymentUnit() {
        try {
            long userMemberId = UserInfoManager.getInstance().getUserMemberId();
            List<EntityPaymentUnit> list = dao.queryBuilder()
                    .where(EntityPaymentUnitDao.Properties.userMemberId.eq(userMemberId)).build().list();
            if (!ListUtils.isEmpty(list)) {
                return list.get(0);
            }
        } catch (Exception e) {
            MLog.e("PaymentUnitManager", "queryPaymentUnit" + e.toString());
        }
        return null;
    }

    private void savePaymentUnit(EntityPaymentUnit unit) {
        try {
            dao.deleteAll();
            dao.insert(unit);
        } catch (Exception e) {
            MLog.e("PaymentUnitManager", "savePaymentUnit" + e.toString());
        }
    }

    /**
     * 从服务端加载支付单位并缓存，完成后回调（callback 可为 null）
     */
    public void loadPaymentUnit(Context context, final PaymentUnitCallback callback) {
        SalaryApi.getInstance().getPaymentUnit(context, EntityPaymentUnit.class, new RequestHelper.RequestListener() {
            @Override
            public void onSuccessResult(DtoResult result) {
                EntityPaymentUnit unit = null;
                if (result.dataObject instanceof EntityPaymentUnit) {
                    unit = (EntityPaymentUnit) result.dataObject;
                } else if (result.dataObject instanceof List && !((List) result.dataObject).isEmpty()) {
                    unit = (EntityPaymentUnit) ((List) result.dataObject).get(0);
                }
                if (unit != null) {
                    savePaymentUnit(unit);
                    if (callback != null) {
                        callback.onPaymentUnitLoaded(unit);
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

    /**
     * 优先使用缓存的支付单位，没有时从服务端加载
     */
    public void getPaymentUnit(Context context, PaymentUnitCallback callback) {
        EntityPaymentUnit unit = queryPaymentUnit();
        if (unit != null) {
            callback.onPaymentUnitLoaded(unit);
        } else {
            loadPaymentUnit(context, callback);
        }
    }
}
