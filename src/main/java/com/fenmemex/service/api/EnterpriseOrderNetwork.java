/*
 * Requests paged order lists for one employee of one organisation, with one public method per
 * order kind, reached through a lazily created singleton. All three methods build the same list:
 * personal token, orgId, employeeId, begin, and a limit of 20. They differ only in the remote
 * action they call, and each passes DtoEnterpriseBusinessRecord as the callback's result type.
 * Each first passes BaseActivity.context, cast to Activity, to requireLogin, and sends nothing
 * when that returns false.
 */
package com.fenmemex.service.api;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.ralrovel.utils.utils.MKeyValue;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.base.RequestManager;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.ConstantsApiType;
import com.fenmemex.service.dto.DtoEnterpriseBusinessRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业订单网络请求
 */

public class EnterpriseOrderNetwork extends RequestManager {

    public static String TAG = "NetworkEnterprise";
    /**
     * Set once by getInstance and reused for every later call.
     */
    private static EnterpriseOrderNetwork instance;

    private EnterpriseOrderNetwork() {

    }

    /**
     * Returns the single shared instance, created on first use; synchronized
     * keeps the creation to one thread.
     */
    public static synchronized EnterpriseOrderNetwork getInstance() {
        if (null == instance) {
            instance = new EnterpriseOrderNetwork();
        }
        return instance;
    }

    /**
     * 获取社保订单列表
     */
    public void getSiOrders(int pageNo, int orgId, long employeeId, @NonNull ApiRequestCallback<DtoEnterpriseBusinessRecord> callback) {
        if (requireLogin((Activity) BaseActivity.context)) {
            // A pageNo of 0 is sent as page 1 and other values pass through unchanged, e.g. 0
            // becomes "1" and 3 stays "3"; negative values are not adjusted.
            int page = pageNo == 0 ? 1 : pageNo;
            List<MKeyValue> params = new ArrayList<>();
            params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
            params.add(new MKeyValue("orgId", String.valueOf(orgId)));
            // employeeId is a long, so values beyond the int range are sent intact as text.
            params.add(new MKeyValue("employeeId", String.valueOf(employeeId)));
            params.add(new MKeyValue("begin", String.valueOf(page)));
            params.add(new MKeyValue("limit", String.valueOf(20)));
            sendPersonal(ConstantsApiType.DOT_NET_API, "org_SiOrderList", params, callback, DtoEnterpriseBusinessRecord.class);
        }
    }

    /**
     * 获取公积金订单列表
     */
    public void getAfOrders(int pageNo, int orgId, long employeeId, @NonNull ApiRequestCallback<DtoEnterpriseBusinessRecord> callback) {
        if (requireLogin((Activity) BaseActivity.context)) {
            // Same page mapping as getSiOrders: 0 becomes 1 and other values are left as they are.
            int page = pageNo == 0 ? 1 : pageNo;
            List<MKeyValue> params = new ArrayList<>();
            params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
            params.add(new MKeyValue("orgId", String.valueOf(orgId)));
            params.add(new MKeyValue("employeeId", String.valueOf(employeeId)));
            params.add(new MKeyValue("begin", String.valueOf(page)));
            params.add(new MKeyValue("limit", String.valueOf(20)));
            sendPersonal(ConstantsApiType.DOT_NET_API, "org_AfOrderList", params, callback, DtoEnterpriseBusinessRecord.class);
        }
    }

    /**
     * 获取代缴税订单列表
     */
    public void getItOrders(int pageNo, int orgId, long employeeId, @NonNull ApiRequestCallback<DtoEnterpriseBusinessRecord> callback) {
        if (requireLogin((Activity) BaseActivity.context)) {
            // Same page mapping as the other two order lists; only the remote action differs.
            int page = pageNo == 0 ? 1 : pageNo;
            List<MKeyValue> params = new ArrayList<>();
            params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
            params.add(new MKeyValue("orgId", String.valueOf(orgId)));
            params.add(new MKeyValue("employeeId", String.valueOf(employeeId)));
            params.add(new MKeyValue("begin", String.valueOf(page)));
            params.add(new MKeyValue("limit", String.valueOf(20)));
            sendPersonal(ConstantsApiType.DOT_NET_API, "org_ItOrderList", params, callback, DtoEnterpriseBusinessRecord.class);
        }
    }


}
