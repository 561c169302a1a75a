/*
 * Sends remittance requests for the current employee: listing records for a receiving
 * organization, submitting a new remittance, and cancelling one by id. Each request method builds
 * a RequestHelper with a PassportToken header carrying the stored employee token, then asks
 * shouldRefreshToken whether the stored tokens are due for refresh. If they are, requestToken runs
 * first, and its success callback stores the new tokens and refresh time, rewrites the header and
 * only then sends the real request; otherwise the request goes out at once. The caller's listener
 * gets the real request's result, or a failure followed by onCompleted when the refresh fails or
 * returns no data.
 */
package com.fenmemex.service.api;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.ralrovel.utils.utils.DateUtils;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.constants.ConstantsApiType;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.account.RemittanceEntity;
import com.fenmemex.service.entity.login.EntityToken;
import com.fenmemex.service.net.RequestHelper;
import com.fenmemex.service.ui.base.UserLoginApi;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 汇款
 */

public class RemittanceApi {

    /**
     * Single shared instance, created lazily by getInstance; the class keeps no other state, so
     * all calls share only the tokens held in BaseApplication.
     */
    private static RemittanceApi instance;

    /**
     * Returns the shared instance, creating it on first call; the second null check inside the
     * synchronized block stops a thread that waited on the lock from creating another object after
     * one was already made.
     */
    public static RemittanceApi getInstance() {
        if (instance == null) {
            synchronized (SalaryApi.class) {
                if (instance == null) {
                    instance = new RemittanceApi();
                }
            }
        }
        return instance;
    }

    /**
     * 令牌超过刷新间隔且存在个人令牌时返回 true，此时需先刷新令牌
     */
    public boolean shouldRefreshToken() {
        String tokenTime = BaseApplication.getTokenRefreshTime();
        String currentTime = DateUtils.getNowStringDate();
        // Stays 0 when no refresh time has been stored, so an empty time makes the method return
        // false and no refresh is attempted.
        float tokenHour = 0;
        if (!TextUtils.isEmpty(tokenTime)) {
            tokenHour = DateUtils.compareTimeHalfHour(tokenTime, currentTime);
        }
        // True only when the compared value exceeds 1 and a personal token exists; for example a
        // value of 1.5 with a stored personal token gives true, while the same value with an empty
        // personal token gives false.
        return tokenHour > 1 && !TextUtils.isEmpty(BaseApplication.getPersonalToken());
    }

    /**
     * Starts a token refresh through UserLoginApi with the DOT_NET_API type, asking for the reply
     * as EntityToken; the caller must store the returned tokens itself, as the request methods
     * below do.
     */
    public void requestToken(Context context, RequestHelper.RequestListener requestListener) {
        UserLoginApi userLoginApi = new UserLoginApi(context, ConstantsApiType.DOT_NET_API, false);
        userLoginApi.requestRefreshToken(EntityToken.class, requestListener);
    }

    /**
     * 获取汇款记录
     */
    public <T> void fetchRemittanceRecords(Context context, Class<T> dataClass, long organzationId, RequestHelper.RequestListener requestListener) {
        // The helper is created before the refresh check so the same instance, tag and data class
        // serve both the immediate request and the one sent after a refresh.
        RequestHelper<T> requestHelper = new RequestHelper<>(context, ConstantsApiType.UNIPLAT, true);
        requestHelper.setTag("getRemittanceRecord");
        Map<String, String> headers = new ArrayMap<>();
        Map<String, Object> params = new ArrayMap<>();
        // This header uses the employee token as read now; if a refresh follows, the success
        // callback replaces this map entry with the new token before sending.
        headers.put("PassportToken", "Bearer " + BaseApplication.getEmployeeToken());
        params.put("ReceivingOrgId", organzationId);

        requestHelper.setDataClass(dataClass);
        String requestUrl = "https://api.payroll-service.example/general/model/OfflinePayApply/req/personal_list";
        // When the tokens are due for refresh, the records request waits inside the refresh
        // callback; otherwise it is sent immediately with the current header.
        if (shouldRefreshToken()) {
            requestToken(context, new RequestHelper.RequestListener() {
                @Override
                public void onSuccessResult(DtoResult dtoResult) {
                    // If the refresh returns no data or fails, the records request is never sent
                    // and requestListener is told of the failure.
                    if (dtoResult.dataObject != null) {
                        EntityToken entityToken = (EntityToken) dtoResult.dataObject;
                        BaseApplication.setPersonalToken(entityToken.token);
                        BaseApplication.setEmployeeToken(entityToken.teammixtoken);
                        // Store both tokens and the refresh time before rebuilding the header.
                        // Otherwise the next shouldRefreshToken check would trigger another refresh.
                        BaseApplication.setTokenRefreshTime(DateUtils.getNowStringDate());
                        headers.put("PassportToken", "Bearer " + BaseApplication.getEmployeeToken());
                        // The caller's listener is attached only now, so the refresh reply itself
                        // never reaches it; it sees just the records response.
                        requestHelper.setCallback(requestListener);
                        requestHelper.postJsonWithHeaders(headers, requestUrl, params);
                    } else {
                        requestListener.onFailureResult();
                        requestListener.onCompleted();
                    }
                }

                // A failed refresh ends the whole operation: the caller gets onFailureResult then
                // onCompleted, and the records request is not sent.
                @Override
                public void onFailureResult() {
                    requestListener.onFailureResult();
                    requestListener.onCompleted();
                }

                // Left empty because the caller's completion comes either from the records
                // request's own callback or from the explicit onCompleted calls in the failure
                // paths.
                @Override
                public void onCompleted() {

                }
            });
        } else {
            requestHelper.setCallback(requestListener);
            requestHelper.postJsonWithHeaders(headers, requestUrl, params);
        }
    }

    /**
     * 汇款
     */
    public void submitRemittance(Context context, RemittanceEntity entityRemittance, RequestHelper.RequestListener requestListener) {
        RequestHelper requestHelper = new RequestHelper<>(context, ConstantsApiType.UNIPLAT, true);
        requestHelper.setTag("submitRemittanceInfo");
        final Map<String, String> headers = new ArrayMap<>();
        final Map<String, Object> params = new ArrayMap<>();
        headers.put("PassportToken", "Bearer " + BaseApplication.getEmployeeToken());
        // Origin is always sent as 1; every other value is copied unchanged from entityRemittance.
        params.put("Origin", 1);
        params.put("ReceivingOrgId", entityRemittance.ReceivingOrgId);
        params.put("RechargeType", entityRemittance.RechargeType);
        params.put("UserName", entityRemittance.UserName);
        params.put("Amount", entityRemittance.Amount);
        params.put("BankName", entityRemittance.BankName);
        params.put("BankNo", entityRemittance.BankNo);
        params.put("BankUserName", entityRemittance.BankUserName);
        params.put("PayTime", entityRemittance.PayTime);
        params.put("Description", entityRemittance.Description);

        params.put("ToBankOpening", entityRemittance.ToBankOpening);//分行
        params.put("ToBankName", entityRemittance.ToBankName);//银行
        params.put("ToBankNo", entityRemittance.ToBankNo);//银行卡号

        final String requestUrl = "https://api.payroll-service.example/general/model/OfflinePayApply/req/personal_add";
        // The body is serialized once, before any refresh, so a token refresh changes only the
        // header and never the submitted fields; changes to params after this line would not reach
        // the request.
        final RequestBody requestBody = requestHelper.mapToJsonBody(params);
        if (shouldRefreshToken()) {
            requestToken(context, new RequestHelper.RequestListener() {
                @Override
                public void onSuccessResult(DtoResult dtoResult) {
                    // With no token data, the submission is not sent and requestListener
                    // gets a failure callback.
                    if (dtoResult.dataObject != null) {
                        EntityToken entityToken = (EntityToken) dtoResult.dataObject;
                        BaseApplication.setPersonalToken(entityToken.token);
                        BaseApplication.setEmployeeToken(entityToken.teammixtoken);
                        BaseApplication.setTokenRefreshTime(DateUtils.getNowStringDate());
                        // Overwrites the PassportToken entry built above with the freshly stored
                        // employee token.
                        headers.put("PassportToken", "Bearer " + BaseApplication.getEmployeeToken());
                        requestHelper.setCallback(requestListener);
                        requestHelper.postBody(headers, requestUrl, requestBody);
                    } else {
                        requestListener.onFailureResult();
                        requestListener.onCompleted();
                    }
                }

                @Override
                public void onFailureResult() {
                    requestListener.onFailureResult();
                    requestListener.onCompleted();
                }

                // Empty for the same reason as in fetchRemittanceRecords: completion reaches the
                // caller through the submission callback or the failure paths.
                @Override
                public void onCompleted() {

                }
            });
        } else {
            requestHelper.setCallback(requestListener);
            requestHelper.postBody(headers, requestUrl, requestBody);
        }
    }

    /**
     * 撤销汇款
     */
    public void cancelRemittance(Context context, long id, RequestHelper.RequestListener requestListener) {
        RequestHelper requestHelper = new RequestHelper<>(context, ConstantsApiType.UNIPLAT, true);
        requestHelper.setTag("repealRemittanceApply");
        // The id and a fixed cancel message travel in the query string; for example id 42 gives a
        // URL ending in ?id=42&cancel_msg= followed by that message.
        final String requestUrl = "https://api.payroll-service.example/general/model/OfflinePayApply/req/personal_cancel" + "?id=" + id + "&cancel_msg=" + "用户撤销申请";
        final Map<String, String> headers = new ArrayMap<>();
        final Map<String, Object> params = new ArrayMap<>();
        // The callback is set before the branch, so both the direct and the post-refresh cancel
        // report to requestListener without setting it again.
        requestHelper.setCallback(requestListener);
        headers.put("PassportToken", "Bearer " + BaseApplication.getEmployeeToken());
        // The POST carries an empty JSON body because all of its data is in the URL.
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "");
        if (shouldRefreshToken()) {
            requestToken(context, new RequestHelper.RequestListener() {
                @Override
                public void onSuccessResult(DtoResult dtoResult) {
                    // If the refresh yields nothing, no cancel request is made and the listener
                    // is told of the failure.
                    if (dtoResult.dataObject != null) {
                        EntityToken entityToken = (EntityToken) dtoResult.dataObject;
                        BaseApplication.setPersonalToken(entityToken.token);
                        BaseApplication.setEmployeeToken(entityToken.teammixtoken);
                        BaseApplication.setTokenRefreshTime(DateUtils.getNowStringDate());
                        headers.put("PassportToken", "Bearer " + BaseApplication.getEmployeeToken());
                        // Sends with the rewritten header; the listener was already attached
                        // before the refresh started.
                        requestHelper.postBody(headers, requestUrl, requestBody);
                    } else {
                        requestListener.onFailureResult();
                        requestListener.onCompleted();
                    }
                }

                @Override
                public void onFailureResult() {
                    requestListener.onFailureResult();
                    requestListener.onCompleted();
                }

                @Override
                public void onCompleted() {

                }
            });
        } else {
            requestHelper.postBody(headers, requestUrl, requestBody);
        }
    }
}
