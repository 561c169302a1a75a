/*
 * Wraps the fund-trusteeship endpoints of the Java trusteeship API behind one lazily created
 * singleton. Each public method first checks requireLogin against BaseActivity.context and then
 * builds a list of key-value pairs. It folds that list into a single JSON-encoded "params" entry
 * with toJsonParams and passes it to sendWithToken with the enterprise token and the DTO class for
 * the response. Results reach the caller only through the supplied callback. When requireLogin
 * returns false, nothing is sent and the callback is not invoked by this class. Every list
 * endpoint asks for fixed pages of 20 rows.
 */
package com.fenmemex.service.api;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ralrovel.utils.utils.MKeyValue;
import com.ralrovel.utils.utils.MLog;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.RequestManager;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.constants.ConstantsApiType;
import com.fenmemex.service.dto.DtoHistoryPaymentRecordList;
import com.fenmemex.service.dto.DtoOldAccount;
import com.fenmemex.service.dto.DtoRegisterPersonDetail;
import com.fenmemex.service.dto.DtoRegisterPersonList;
import com.fenmemex.service.dto.DtoTrusteeshipAccountDetailDetail;
import com.fenmemex.service.dto.DtoTrusteeshipAccountList;
import com.fenmemex.service.dto.DtoTrusteeshipOrderList;
import com.fenmemex.service.dto.DtoTrusteeshipPaymentDetail;
import com.fenmemex.service.dto.DtoTrusteeshipPaymentPlan;
import com.fenmemex.service.dto.DtoTrusteeshipPaymentSchemeList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 资金托管相关
 */
public class TrusteeshipNetwork extends RequestManager {

    /**
     * Shared instance; stays null until the first getInstance call creates it.
     */
    private static TrusteeshipNetwork instance;

    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private TrusteeshipNetwork() {
    }

    /**
     * Synchronized so that two threads calling at once cannot both see null and each create an
     * instance.
     */
    public synchronized static TrusteeshipNetwork getInstance() {
        if (instance == null) {
            instance = new TrusteeshipNetwork();
        }
        return instance;
    }

    /**
     * 检查旧账户
     */
    public void checkOldAccount(int usermemberId, @NonNull ApiRequestCallback<DtoOldAccount> callback) {
        // The cast requires BaseActivity.context to be an Activity at call time; otherwise a
        // ClassCastException is thrown before any request is built. The same precondition holds
        // for every method below.
        if (requireLogin((Activity) BaseActivity.context)) {
            List<MKeyValue> params = new ArrayList<>();
            params.add(new MKeyValue("usermemberId", String.valueOf(usermemberId)));
            // The int id is sent as its decimal string, so 1024 becomes "1024" inside the JSON.
            sendWithToken(ConstantsApiType.JAVA_TRUSTEESHIP_API, "accountCheck", toJsonParams(params), callback, DtoOldAccount.class, ConstantTokenType.ENTERPRISE_TOKEN);
        }
    }

    /**
     * 账户列表
     */
    public void getAccountList(int pageIndex, String accountType, int userId, @NonNull ApiRequestCallback<DtoTrusteeshipAccountList> callback) {
        if (requireLogin((Activity) BaseActivity.context)) {
            List<MKeyValue> params = new ArrayList<>();
            params.add(new MKeyValue("usermemberId", String.valueOf(userId)));
            params.add(new MKeyValue("accountType", accountType));
            params.add(new MKeyValue("pageIndex", String.valueOf(pageIndex)));
            // Page size is fixed at 20, and pageIndex is passed through unchanged, so whatever
            // base the caller counts pages from reaches the endpoint as is.
            params.add(new MKeyValue("pageCount", String.valueOf(20)));
            sendWithToken(ConstantsApiType.JAVA_TRUSTEESHIP_API, "accountListFront", toJsonParams(params), callback, DtoTrusteeshipAccountList.class, ConstantTokenType.ENTERPRISE_TOKEN);
        }
    }

    /**
     * 账户详细信息
     */
    public void getAccountDetail(int id, String belongMonth, @NonNull ApiRequestCallback<DtoTrusteeshipAccountDetailDetail> callback) {
        if (requireLogin((Activity) BaseActivity.context)) {
            List<MKeyValue> params = new ArrayList<>();
            params.add(new MKeyValue("id", String.valueOf(id)));
            // belongMonth is forwarded as given, and its format is not checked here.
            params.add(new MKeyValue("belongMonth", belongMonth));
            sendWithToken(ConstantsApiType.JAVA_TRUSTEESHIP_API, "accountViewApp", toJsonParams(params), callback, DtoTrusteeshipAccountDetailDetail.class, ConstantTokenType.ENTERPRISE_TOKEN);
        }
    }

    /**
     * 方案列表
     */
    public void getSchemeList(int accountId, int pageIndex, @NonNull ApiRequestCallback<DtoTrusteeshipPaymentSchemeList> callback) {
        if (requireLogin((Activity) BaseActivity.context)) {
            List<MKeyValue> params = new ArrayList<>();
            params.add(new MKeyValue("accountId", String.valueOf(accountId)));
            params.add(new MKeyValue("pageIndex", String.valueOf(pageIndex)));
            params.add(new MKeyValue("pageCount", String.valueOf(20)));
            sendWithToken(ConstantsApiType.JAVA_TRUSTEESHIP_API, "schemeList", toJsonParams(params), callback, DtoTrusteeshipPaymentSchemeList.class, ConstantTokenType.ENTERPRISE_TOKEN);
        }
    }

    /**
     * 展示登记员工列表
     */
    public void getRegisteredEmployeeList(int accountId, int schemeId, int status, String employeeInfo, int pageIndex, @NonNull ApiRequestCallback<DtoRegisterPersonList> callback) {
        if (requireLogin((Activity) BaseActivity.context)) {
            List<MKeyValue> params = new ArrayList<>();
            params.add(new MKeyValue("accountId", String.valueOf(accountId)));
            // A schemeId of 0 means "no scheme filter" and the key is left out rather than sent as
            // "0". For example, schemeId 0, status 2 and employeeInfo "" send only accountId,
            // status, pageIndex and pageCount.
            if (0 != schemeId) {
                params.add(new MKeyValue("schemeId", String.valueOf(schemeId)));
            }
            // A status of 0 is likewise treated as "no status filter" and omitted.
            if (0 != status) {
                params.add(new MKeyValue("status", String.valueOf(status)));
            }
            // Null and empty search text both leave the employeeInfo key out.
            if (!TextUtils.isEmpty(employeeInfo)) {
                params.add(new MKeyValue("employeeInfo", employeeInfo));
            }
            params.add(new MKeyValue("pageIndex", String.valueOf(pageIndex)));
            params.add(new MKeyValue("pageCount", String.valueOf(20)));
            sendWithToken(ConstantsApiType.JAVA_TRUSTEESHIP_API, "registeredEmployeeList", toJsonParams(params), callback, DtoRegisterPersonList.class, ConstantTokenType.ENTERPRISE_TOKEN);
        }
    }

    /**
     * 登记员工详情
     */
    public void getRegisteredEmployeeDetail(int id, @NonNull ApiRequestCallback<DtoRegisterPersonDetail> callback) {
        if (requireLogin((Activity) BaseActivity.context)) {
            List<MKeyValue> params = new ArrayList<>();
            params.add(new MKeyValue("id", String.valueOf(id)));
            sendWithToken(ConstantsApiType.JAVA_TRUSTEESHIP_API, "registeredEmployeeView", toJsonParams(params), callback, DtoRegisterPersonDetail.class, ConstantTokenType.ENTERPRISE_TOKEN);
        }
    }

    /**
     * 历次代发列表
     */
    public void getPaymentRecordHistoryList(int accountId, int employeeId, int schemeId, int isRepay, int pageIndex, @NonNull ApiRequestCallback<DtoHistoryPaymentRecordList> callback) {
        if (requireLogin((Activity) BaseActivity.context)) {
            List<MKeyValue> params = new ArrayList<>();
            params.add(new MKeyValue("accountId", String.valueOf(accountId)));
            // employeeId is always sent, even when it is 0, unlike schemeId just below.
            params.add(new MKeyValue("employeeId", String.valueOf(employeeId)));
            if (0 != schemeId) {
                params.add(new MKeyValue("schemeId", String.valueOf(schemeId)));
            }
            // isRepay uses -1, not 0, as its "no filter" value, so both 0 and 1 can be sent. For
            // example, isRepay 0 adds "isRepay":"0", while -1 adds nothing.
            if (-1 != isRepay) {
                params.add(new MKeyValue("isRepay", String.valueOf(isRepay)));
            }
            params.add(new MKeyValue("pageIndex", String.valueOf(pageIndex)));
            params.add(new MKeyValue("pageCount", String.valueOf(20)));
            sendWithToken(ConstantsApiType.JAVA_TRUSTEESHIP_API, "paymentRecordHistoryList", toJsonParams(params), callback, DtoHistoryPaymentRecordList.class, ConstantTokenType.ENTERPRISE_TOKEN);
        }
    }

    /**
     * 代发记录查询
     */
    public void getPaymentRecordList(int accountId, String executionMonth, String employeeInfo, int pageIndex, @NonNull ApiRequestCallback<DtoHistoryPaymentRecordList> callback) {
        if (requireLogin((Activity) BaseActivity.context)) {
            List<MKeyValue> params = new ArrayList<>();
            params.add(new MKeyValue("accountId", String.valueOf(accountId)));
            // executionMonth is always sent, while employeeInfo is added only when it is
            // non-empty.
            params.add(new MKeyValue("executionMonth", executionMonth));
            if (!TextUtils.isEmpty(employeeInfo)) {
                params.add(new MKeyValue("employeeInfo", employeeInfo));
            }
            params.add(new MKeyValue("pageIndex", String.valueOf(pageIndex)));
            params.add(new MKeyValue("pageCount", String.valueOf(20)));
            sendWithToken(ConstantsApiType.JAVA_TRUSTEESHIP_API, "paymentRecordList", toJsonParams(params), callback, DtoHistoryPaymentRecordList.class, ConstantTokenType.ENTERPRISE_TOKEN);
        }
    }

    /**
     * 代发记录详情查询
     */
    public void getPaymentRecordDetail(int recordId, @NonNull ApiRequestCallback<DtoTrusteeshipPaymentDetail> callback) {
        if (requireLogin((Activity) BaseActivity.context)) {
            List<MKeyValue> params = new ArrayList<>();
            params.add(new MKeyValue("recordId", String.valueOf(recordId)));
            // The endpoint takes only the record id; no account or month is needed to look up one
            // record.
            sendWithToken(ConstantsApiType.JAVA_TRUSTEESHIP_API, "paymentRecordDetailList", toJsonParams(params), callback, DtoTrusteeshipPaymentDetail.class, ConstantTokenType.ENTERPRISE_TOKEN);
        }
    }

    /**
     * 订单列表接口
     */
    public void getOrderList(String executionMonth, int accountId, String accountType, int orderType, int pageIndex, @NonNull ApiRequestCallback<DtoTrusteeshipOrderList> callback) {
        if (requireLogin((Activity) BaseActivity.context)) {
            List<MKeyValue> params = new ArrayList<>();
            // The same month is sent as both start and end, so the query covers exactly one month.
            params.add(new MKeyValue("executionStartMonth", executionMonth));
            params.add(new MKeyValue("executionEndMonth", executionMonth));
            params.add(new MKeyValue("accountId", String.valueOf(accountId)));
            params.add(new MKeyValue("accountType", accountType));
            // orderType is always sent, including a value of 0, so there is no "all types"
            // sentinel here.
            params.add(new MKeyValue("orderType", String.valueOf(orderType)));
            params.add(new MKeyValue("pageIndex", String.valueOf(pageIndex)));
            params.add(new MKeyValue("pageCount", String.valueOf(20)));
            sendWithToken(ConstantsApiType.JAVA_TRUSTEESHIP_API, "orderList", toJsonParams(params), callback, DtoTrusteeshipOrderList.class, ConstantTokenType.ENTERPRISE_TOKEN);
        }
    }

    /**
     * 获取代发计划统计数
     */
    public void getPlanStatistics(int accountId, String accountType, @NonNull ApiRequestCallback<DtoTrusteeshipPaymentPlan> callback) {
        if (requireLogin((Activity) BaseActivity.context)) {
            List<MKeyValue> params = new ArrayList<>();
            params.add(new MKeyValue("accountId", String.valueOf(accountId)));
            // Both values are sent unconditionally; a null accountType is not filtered out here.
            params.add(new MKeyValue("accountType", accountType));
            sendWithToken(ConstantsApiType.JAVA_TRUSTEESHIP_API, "planStatistics", toJsonParams(params), callback, DtoTrusteeshipPaymentPlan.class, ConstantTokenType.ENTERPRISE_TOKEN);
        }
    }

    /**
     * Replaces the contents of the given list in place with one pair. Its key is "params" and its
     * value is a JSON object built from all the original pairs, with each value taken as a string
     * via getValueStr. The same list object is returned. For example, accountId=7, pageIndex=1
     * becomes params={"accountId":"7","pageIndex":"1"}. An empty list yields params={}, and a
     * repeated key keeps only the later value, because put overwrites.
     */
    private List<MKeyValue> toJsonParams(List<MKeyValue> params) {
        JSONObject jsonObj = new JSONObject();
        try {
            for (int i = 0; i < params.size(); i++) {
                MKeyValue mKeyValue = params.get(i);
                // JSONObject.put throws on a null key, and a failure on any single pair abandons
                // the whole object.
                jsonObj.put(mKeyValue.key, mKeyValue.getValueStr());
            }
        } catch (Exception e) {
            // The failure is only logged at info level; the caller receives no error from this
            // method.
            MLog.i("NetworkTrusteeship", "paramsToJson e = " + e.toString());
            params.clear();
            // On failure the request still goes out, carrying an empty params string instead of
            // partial JSON.
            params.add(new MKeyValue("params", ""));
            return params;
        }
        // Clearing must come after the loop, since the loop reads the pairs from this same list.
        params.clear();
        params.add(new MKeyValue("params", jsonObj.toString()));
        return params;
    }

}
