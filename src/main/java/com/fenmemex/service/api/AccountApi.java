/*
 * Builds the app's account-related network calls: contracts, pending-settlement orders, social
 * security and housing fund records, recharge, balance details and withdrawals. Each call uses a
 * fresh RequestHelper aimed at the UNIPLAT endpoint, with the employee token in an Authorization
 * or PassportToken header. Before sending, each data or withdrawal method asks shouldRefreshToken
 * whether the saved login is stale. If it is, the method requests a new token through
 * UserLoginApi, stores it (via saveToken or the same three setters inline), rewrites the auth
 * header, and only then sends the real request. Token strings and the last refresh time live in
 * BaseApplication and are shared by all calls, and a failed refresh reaches the caller as
 * onFailureResult followed by onCompleted.
 */
package com.fenmemex.service.api;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.ralrovel.utils.utils.DateUtils;
import com.ralrovel.utils.utils.NumberUtils;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.constants.ConstantsApiType;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.login.EntityToken;
import com.fenmemex.service.entity.new_agency.EntityPaymentUnit;
import com.fenmemex.service.manager.PaymentUnitManager;
import com.fenmemex.service.manager.UserInfoManager;
import com.fenmemex.service.net.RequestHelper;
import com.fenmemex.service.ui.base.UserLoginApi;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * 账户接口
 */
public class AccountApi {

    /**
     * The single shared instance and the only field of the class; each call builds its own
     * RequestHelper, header map and parameter map, so nothing request-specific is kept here.
     */
    private static AccountApi instance;

    /**
     * Creates the instance lazily; the second null check inside the class lock stops two threads
     * that both passed the first check from each building an instance.
     */
    public static AccountApi getInstance() {
        if (instance == null) {
            synchronized (AccountApi.class) {
                if (instance == null) {
                    instance = new AccountApi();
                }
            }
        }
        return instance;
    }

    /**
     * 判断登录凭证是否需要刷新
     *
     * @return 凭证已超时且存在个人 token 时返回 true
     */
    private boolean shouldRefreshToken() {
        float diffHours;
        // The saved time is written by saveToken, and inline by getDifferenceOrderDetail, after
        // each successful refresh. When no time is stored, the difference is taken as zero, so no
        // refresh is forced.
        String saveTime = BaseApplication.getTokenRefreshTime();
        String nowTime = DateUtils.getNowStringDate();
        if (TextUtils.isEmpty(saveTime)) {
            diffHours = 0.0f;
        } else {
            // DateUtils.compareTimeHalfHour measures the gap between the saved and the current
            // time string; its unit is set by that helper, and only whether the result exceeds 1.0
            // matters below.
            diffHours = DateUtils.compareTimeHalfHour(saveTime, nowTime);
        }
        // The comparison is strictly greater than 1.0: a result of exactly 1.0 keeps the current
        // token, while 1.5 asks for a refresh. With no personal token stored, the answer stays
        // false even for an old timestamp.
        if (diffHours > 1.0f && !TextUtils.isEmpty(BaseApplication.getPersonalToken())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 刷新 token
     *
     * @param context
     * @param callback
     */
    public void refreshToken(final Context context, RequestHelper.RequestListener callback) {
        // Uses the DOT_NET_API endpoint, not the UNIPLAT endpoint of the data requests. The
        // listener receives a DtoResult whose dataObject the callers in this class cast to
        // EntityToken.
        UserLoginApi<EntityToken> api = new UserLoginApi<>(context, ConstantsApiType.DOT_NET_API, false);
        api.requestRefreshToken(EntityToken.class, callback);
    }

    /**
     * 合同列表
     *
     * @param context
     * @param dataClass
     * @param emp_relation_id
     * @param callback
     * @param <T>
     */
    public <T> void getContractList(final Context context, final Class<T> dataClass,
                                    final long emp_relation_id, final RequestHelper.RequestListener callback) {
        // A new helper per call, tagged with the method name; it is final so the anonymous refresh
        // listener can send through it after the token comes back.
        final RequestHelper<T> mRequestHelper = new RequestHelper<>(context, ConstantsApiType.UNIPLAT, true);
        mRequestHelper.setTag("getContractList");
        // The relation id goes into the query string here and also into the JSON params below.
        final String url = "/general/person/model/HRO_Agreement/request/agreement_list?emp_relation_id=" + emp_relation_id;
        mRequestHelper.setDataClass(dataClass);
        // Decided once, before anything is sent. When true, the contract request waits for the
        // refresh to finish, so it goes out with the newly stored token.
        if (shouldRefreshToken()) {
            UserLoginApi<EntityToken> api = new UserLoginApi<>(context, ConstantsApiType.DOT_NET_API, false);
            api.requestRefreshToken(EntityToken.class, new RequestHelper.RequestListener() {
                @Override
                public void onSuccessResult(DtoResult result) {
                    if (result.dataObject != null) {
                        EntityToken token = ((EntityToken) result.dataObject);
                        // Stores both tokens and the refresh time first, so the header built on
                        // the next lines reads the new employee token from BaseApplication.
                        saveToken(token);
                        Map<String, String> headers = new ArrayMap<>();
                        Map<String, Object> params = new ArrayMap<>();

                        // This endpoint takes the employee token in a standard Authorization
                        // header, whereas the settlement, record, recharge and withdrawal calls in
                        // this class use a PassportToken header.
                        headers.put("Authorization", "Bearer " + BaseApplication.getEmployeeToken());
                        params.put("emp_relation_id", emp_relation_id);

                        // The caller's listener is attached only now, so it receives the contract
                        // response and never the token response.
                        mRequestHelper.setCallback(callback);
                        mRequestHelper.postJsonWithHeaders(headers, url + "", params);
                    } else {
                        // A refresh that returns no token is handled as a failed refresh, and the
                        // contract request is not sent.
                        onFailureResult();
                    }
                }

                @Override
                public void onFailureResult() {
                    // The caller receives both failure and completion here because its own request
                    // never went out.
                    callback.onFailureResult();
                    callback.onCompleted();
                }

                // Left empty so the token request's completion is not passed on. On success, the
                // caller's completion comes from the request sent through mRequestHelper; on
                // failure, it is called just above.
                @Override
                public void onCompleted() {

                }
            });
        } else {
            // When no refresh is needed, the same headers and params are built with the token
            // already stored, and the request is sent at once.
            Map<String, String> headers = new ArrayMap<>();
            Map<String, Object> params = new ArrayMap<>();

            headers.put("Authorization", "Bearer " + BaseApplication.getEmployeeToken());
            params.put("emp_relation_id", emp_relation_id);

            mRequestHelper.setCallback(callback);
            mRequestHelper.postJsonWithHeaders(headers, url + "", params);
        }
    }

    /**
     * 获取合同详情
     *
     * @param context
     * @param dataClass
     * @param agreement_id
     * @param callback
     * @param <T>
     */
    public <T> void getContractDetail(final Context context, final Class<T> dataClass,
                                      final long agreement_id, final RequestHelper.RequestListener callback) {
        final RequestHelper<T> mRequestHelper = new RequestHelper<>(context, ConstantsApiType.UNIPLAT, true);
        mRequestHelper.setTag("getContractDetail");
        // Same flow as getContractList, with agreement_id placed in both the query string and the
        // params.
        final String url = "/general/person/model/HRO_Agreement/request/agreement_detail?agreement_id=" + agreement_id;
        mRequestHelper.setDataClass(dataClass);
        if (shouldRefreshToken()) {
            UserLoginApi<EntityToken> api = new UserLoginApi<>(context, ConstantsApiType.DOT_NET_API, false);
            api.requestRefreshToken(EntityToken.class, new RequestHelper.RequestListener() {
                @Override
                public void onSuccessResult(DtoResult result) {
                    if (result.dataObject != null) {
                        EntityToken token = ((EntityToken) result.dataObject);
                        // Must run before the header below is built, or the header would still
                        // hold the token read before the refresh.
                        saveToken(token);
                        Map<String, String> headers = new ArrayMap<>();
                        Map<String, Object> params = new ArrayMap<>();

                        headers.put("Authorization", "Bearer " + BaseApplication.getEmployeeToken());
                        params.put("agreement_id", agreement_id);

                        mRequestHelper.setCallback(callback);
                        mRequestHelper.postJsonWithHeaders(headers, url + "", params);
                    } else {
                        onFailureResult();
                    }
                }

                @Override
                public void onFailureResult() {
                    // As in the other listeners, a failed refresh ends the call here, because the
                    // detail request was never started.
                    callback.onFailureResult();
                    callback.onCompleted();
                }

                @Override
                public void onCompleted() {

                }
            });
        } else {
            Map<String, String> headers = new ArrayMap<>();
            Map<String, Object> params = new ArrayMap<>();

            headers.put("Authorization", "Bearer " + BaseApplication.getEmployeeToken());
            params.put("agreement_id", agreement_id);

            mRequestHelper.setCallback(callback);
            mRequestHelper.postJsonWithHeaders(headers, url + "", params);
        }


    }

    /**
     * 待结算状态列表
     *
     * @param context
     * @param dataClass
     * @param page
     * @param callback
     * @param <T>
     */
    public <T> void getDifferenceOrderList(final Context context, final Class<T> dataClass, int page, int type,
                                           final RequestHelper.RequestListener callback) {
        final RequestHelper<T> mRequestHelper = new RequestHelper<>(context, ConstantsApiType.UNIPLAT, true);
        mRequestHelper.setTag("getDifferenceOrderList");
        // The query carries the page number, a fixed page size of 10 and the status taken from
        // type; for example, page 2 with type 1 appends 2, pageSize=10 and status=1.
        final String url = "" + page + "&pageSize=10&status="
                + type;
        mRequestHelper.setDataClass(dataClass);
        if (shouldRefreshToken()) {
            UserLoginApi<EntityToken> api = new UserLoginApi<>(context, ConstantsApiType.DOT_NET_API, false);
            api.requestRefreshToken(EntityToken.class, new RequestHelper.RequestListener() {
                @Override
                public void onSuccessResult(DtoResult result) {
                    if (result.dataObject != null) {
                        EntityToken token = ((EntityToken) result.dataObject);
                        saveToken(token);
                        Map<String, String> headers = new ArrayMap<>();
                        // Params stay empty, because every value this request needs travels in the
                        // query string.
                        Map<String, Object> params = new ArrayMap<>();

                        // A PassportToken header rather than Authorization, read after saveToken
                        // so it holds the new employee token.
                        headers.put("PassportToken", "Bearer " + BaseApplication.getEmployeeToken());

                        mRequestHelper.setCallback(callback);
                        mRequestHelper.postJsonWithHeaders(headers, url + "", params);
                    } else {
                        onFailureResult();
                    }
                }

                @Override
                public void onFailureResult() {
                    // Without this, a failed refresh would leave the caller waiting, because the
                    // list request is never sent.
                    callback.onFailureResult();
                    callback.onCompleted();
                }

                @Override
                public void onCompleted() {

                }
            });
        } else {
            Map<String, String> headers = new ArrayMap<>();
            Map<String, Object> params = new ArrayMap<>();

            headers.put("PassportToken", "Bearer " + BaseApplication.getEmployeeToken());

            mRequestHelper.setCallback(callback);
            mRequestHelper.postJsonWithHeaders(headers, url + "", params);
        }
    }

    /**
     * 获取待结算详情
     *
     * @param context
     * @param dataClass
     * @param order_id
     * @param callback
     * @param <T>
     */
    public <T> void getDifferenceOrderDetail(final Context context, final Class<T> dataClass, int order_id,
                                             final RequestHelper.RequestListener callback) {
        final RequestHelper<T> mRequestHelper = new RequestHelper<>(context, ConstantsApiType.UNIPLAT, true);
        mRequestHelper.setTag("getDifferenceOrderDetail");
        // The order id is the only value appended to the query.
        final String url = ""
                + order_id;
        mRequestHelper.setDataClass(dataClass);
        if (shouldRefreshToken()) {
            UserLoginApi<EntityToken> api = new UserLoginApi<>(context, ConstantsApiType.DOT_NET_API, false);
            api.requestRefreshToken(EntityToken.class, new RequestHelper.RequestListener() {
                @Override
                public void onSuccessResult(DtoResult result) {
                    if (result.dataObject != null) {
                        EntityToken token = ((EntityToken) result.dataObject);
                        // The same three writes as saveToken, done inline: the personal token, the
                        // employee token from teammixtoken, and the current time as the new
                        // refresh time.
                        BaseApplication.setPersonalToken(token.token);
                        BaseApplication.setEmployeeToken(token.teammixtoken);
                        BaseApplication.setTokenRefreshTime(DateUtils.getNowStringDate());
                        Map<String, String> headers = new ArrayMap<>();
                        Map<String, Object> params = new ArrayMap<>();

                        headers.put("PassportToken", "Bearer " + BaseApplication.getEmployeeToken());

                        mRequestHelper.setCallback(callback);
                        mRequestHelper.postJsonWithHeaders(headers, url + "", params);
                    } else {
                        onFailureResult();
                    }
                }

                @Override
                public void onFailureResult() {
                    // A refresh without a token also lands here, through the else branch above.
                    callback.onFailureResult();
                    callback.onCompleted();
                }

                @Override
                public void onCompleted() {

                }
            });
        } else {
            Map<String, String> headers = new ArrayMap<>();
            Map<String, Object> params = new ArrayMap<>();

            headers.put("PassportToken", "Bearer " + BaseApplication.getEmployeeToken());

            mRequestHelper.setCallback(callback);
            mRequestHelper.postJsonWithHeaders(headers, url + "", params);
        }

    }

    /**
     * 获取 社保流水列表
     *
     * @param context
     * @param dataClass
     * @param order_id
     * @param page
     * @param callback
     * @param <T>
     */
    public <T> void getSiBalanceRecord(final Context context, final Class<T> dataClass,
                                       final long order_id, final int page, final RequestHelper.RequestListener callback) {
        final RequestHelper<T> mRequestHelper = new RequestHelper<>(context, ConstantsApiType.UNIPLAT, true);
        mRequestHelper.setTag("getSiBalanceRecord");
        // Social security records are paged at 20 entries per page for the given order.
        final String url = ""
                + page + "&pageSize=20&orderId=" + order_id;
        mRequestHelper.setDataClass(dataClass);
        // Headers and params are built before the refresh decision, and they are final so the
        // listener below can update this same header map.
        final Map<String, String> headers = new ArrayMap<>();
        final Map<String, Object> params = new ArrayMap<>();

        // Filled with the token stored now; if a refresh follows, the listener overwrites this
        // entry with the new token.
        headers.put("PassportToken", "Bearer " + BaseApplication.getEmployeeToken());
        // Attached up front, before either branch. The refresh uses its own listener, so this one
        // only receives the record response.
        mRequestHelper.setCallback(callback);
        if (shouldRefreshToken()) {
            // Goes through refreshToken instead of building UserLoginApi inline; the result is the
            // same DOT_NET_API token request.
            refreshToken(context, new RequestHelper.RequestListener() {
                @Override
                public void onSuccessResult(DtoResult result) {
                    if (result.dataObject != null) {
                        EntityToken token = ((EntityToken) result.dataObject);
                        saveToken(token);
                        // Replaces the header value put in before the refresh; without this step
                        // the request would carry the token that was read before the refresh.
                        headers.put("PassportToken", "Bearer " + BaseApplication.getEmployeeToken());
                        mRequestHelper.postJsonWithHeaders(headers, url, params);
                    } else {
                        onFailureResult();
                    }
                }

                @Override
                public void onFailureResult() {
                    // The record request is never sent after a failed refresh, so the caller is
                    // told of both failure and completion here.
                    callback.onFailureResult();
                    callback.onCompleted();
                }

                @Override
                public void onCompleted() {

                }
            });
        } else {
            mRequestHelper.setCallback(callback);
            mRequestHelper.postJsonWithHeaders(headers, url, params);
        }

    }

    /**
     * 获取 公积金流水列表
     *
     * @param context
     * @param dataClass
     * @param order_id
     * @param page
     * @param callback
     * @param <T>
     */
    public <T> void getAfBalanceRecord(final Context context, final Class<T> dataClass,
                                       final long order_id, final int page, final RequestHelper.RequestListener callback) {
        final RequestHelper<T> mRequestHelper = new RequestHelper<>(context, ConstantsApiType.UNIPLAT, true);
        mRequestHelper.setTag("getAfBalanceRecord");
        // Same page size of 20 and orderId query as the social security record list.
        final String url = ""
                + page + "&pageSize=20&orderId=" + order_id;
        mRequestHelper.setDataClass(dataClass);
        final Map<String, String> headers = new ArrayMap<>();
        final Map<String, Object> params = new ArrayMap<>();

        // Set now and overwritten in the listener below if a refresh happens first.
        headers.put("PassportToken", "Bearer " + BaseApplication.getEmployeeToken());
        mRequestHelper.setCallback(callback);
        if (shouldRefreshToken()) {
            refreshToken(context, new RequestHelper.RequestListener() {
                @Override
                public void onSuccessResult(DtoResult result) {
                    if (result.dataObject != null) {
                        EntityToken token = ((EntityToken) result.dataObject);
                        saveToken(token);
                        // Must follow saveToken, so that BaseApplication already returns the new
                        // employee token.
                        headers.put("PassportToken", "Bearer " + BaseApplication.getEmployeeToken());
                        mRequestHelper.postJsonWithHeaders(headers, url, params);
                    } else {
                        onFailureResult();
                    }
                }

                @Override
                public void onFailureResult() {
                    callback.onFailureResult();
                    callback.onCompleted();
                }

                @Override
                public void onCompleted() {

                }
            });
        } else {
            mRequestHelper.setCallback(callback);
            mRequestHelper.postJsonWithHeaders(headers, url, params);
        }

    }

    /**
     * 保存 token
     *
     * @param token
     */
    private void saveToken(EntityToken token) {
        // token.token becomes the personal token that shouldRefreshToken checks, and
        // token.teammixtoken becomes the employee token sent in request headers. The refresh time
        // is reset to now, so the next check measures from this moment. Every caller passes a
        // token only after checking dataObject for null.
        BaseApplication.setPersonalToken(token.token);
        BaseApplication.setEmployeeToken(token.teammixtoken);
        BaseApplication.setTokenRefreshTime(DateUtils.getNowStringDate());
    }

    /**
     * 获取 社保或公积金流水详情
     *
     * @param context
     * @param dataClass
     * @param recordId
     * @param page
     * @param callback
     * @param <T>
     */
    public <T> void getBalanceRecordDetail(final Context context, final Class<T> dataClass,
                                           final long recordId, final int page, final RequestHelper.RequestListener callback) {
        final RequestHelper<T> mRequestHelper = new RequestHelper<>(context, ConstantsApiType.UNIPLAT, true);
        mRequestHelper.setTag("getBalanceRecordDetail");
        // Detail of one record: a single page of up to 100 entries for recordId, with the page
        // number taken from the caller.
        final String url = ""
                + page + "&pageSize=100&recordId=" + recordId;
        mRequestHelper.setDataClass(dataClass);
        final Map<String, String> headers = new ArrayMap<>();
        final Map<String, Object> params = new ArrayMap<>();

        headers.put("PassportToken", "Bearer " + BaseApplication.getEmployeeToken());
        mRequestHelper.setCallback(callback);
        if (shouldRefreshToken()) {
            refreshToken(context, new RequestHelper.RequestListener() {
                @Override
                public void onSuccessResult(DtoResult result) {
                    if (result.dataObject != null) {
                        EntityToken token = ((EntityToken) result.dataObject);
                        saveToken(token);
                        // The token is refreshed in the header before the detail request is sent.
                        headers.put("PassportToken", "Bearer " + BaseApplication.getEmployeeToken());
                        mRequestHelper.postJsonWithHeaders(headers, url, params);
                    } else {
                        onFailureResult();
                    }
                }

                @Override
                public void onFailureResult() {
                    callback.onFailureResult();
                    callback.onCompleted();
                }

                @Override
                public void onCompleted() {

                }
            });
        } else {
            mRequestHelper.setCallback(callback);
            mRequestHelper.postJsonWithHeaders(headers, url, params);
        }

    }

    /**
     * 充值
     *
     * @param context
     * @param dataClass
     * @param receiving_org_id
     * @param callback
     * @param <T>
     */
    public <T> void getPayUrl(final Context context, final Class<T> dataClass,
                              final long receiving_org_id, final RequestHelper.RequestListener callback) {
        final RequestHelper<T> mRequestHelper = new RequestHelper<>(context, ConstantsApiType.UNIPLAT, true);
        mRequestHelper.setTag("getPayUrl");

        final String url = "https://api.hr-service.example/general/model/AccountRechargeOrder/req/personal_add";
        mRequestHelper.setDataClass(dataClass);
        final Map<String, String> headers = new ArrayMap<>();
        final Map<String, Object> params = new ArrayMap<>();

        // This request sends a JSON body, so the content type header is set along with the token.
        headers.put("PassportToken", "Bearer " + BaseApplication.getEmployeeToken());
        headers.put("content-type", "application/json; charset=UTF-8");

        // RechargeType is fixed at 2 for every recharge sent from here.
        params.put("ReceivingOrgId", receiving_org_id);
        params.put("RechargeType", 2);
        // getUserInfo() is dereferenced directly, so it must return a user when this method runs;
        // its mobile phone becomes UserName.
        params.put("UserName", UserInfoManager.getInstance().getUserInfo().mobilePhone);
        // FrontUrl is a fixed in-app address sent with the order.
        params.put("FrontUrl", "exampleapp://native/action/backToBeforeRechargeVC");

        // The JSON body is built once from params before any refresh. It holds no token, so it can
        // be sent unchanged after a refresh, while only the header changes.
        final RequestBody body = mRequestHelper.mapToJsonBody(params);

        mRequestHelper.setCallback(callback);
        if (shouldRefreshToken()) {
            refreshToken(context, new RequestHelper.RequestListener() {
                @Override
                public void onSuccessResult(DtoResult result) {
                    if (result.dataObject != null) {
                        EntityToken token = ((EntityToken) result.dataObject);
                        saveToken(token);
                        headers.put("PassportToken", "Bearer " + BaseApplication.getEmployeeToken());
                        // postBody sends the prebuilt body, not a params map.
                        mRequestHelper.postBody(headers, url, body);
                    } else {
                        onFailureResult();
                    }
                }

                @Override
                public void onFailureResult() {
                    callback.onFailureResult();
                    callback.onCompleted();
                }

                @Override
                public void onCompleted() {

                }
            });
        } else {
            mRequestHelper.setCallback(callback);
            mRequestHelper.postBody(headers, url, body);
        }
    }

    /**
     * 获取钱账户信息
     *
     * @param context
     * @param dataClass
     * @param deal_type
     * @param callback
     * @param <T>
     */
    public <T> void getAccountInfo(final Context context, final Class<T> dataClass,
                                   final int deal_type, final RequestHelper.RequestListener callback) {
        final RequestHelper<T> mRequestHelper = new RequestHelper<>(context, ConstantsApiType.UNIPLAT, true);
        mRequestHelper.setTag("getAccountInfo");

        // The payment unit is looked up first, and the account request is sent only from inside
        // this callback, so the order is lookup first, then request.
        PaymentUnitManager.getInstance().getPaymentUnit(context, new PaymentUnitManager.PaymentUnitCallback() {

            @Override
            public void onPaymentUnitLoaded(EntityPaymentUnit entityPaymentUnit) {
                // entityPaymentUnit.paymentUnit is passed as emp_id and ends up as
                // receiving_org_id; the helper created above is passed on so its tag is kept.
                requestAccountInfo(context, dataClass, entityPaymentUnit.paymentUnit, deal_type, callback, mRequestHelper);
            }
        });
    }

    /**
     * 请求账户信息
     *
     * @param context
     * @param dataClass
     * @param deal_type
     * @param callback
     * @param mRequestHelper
     * @param <T>
     */
    private <T> void requestAccountInfo(final Context context, final Class<T> dataClass, final long emp_id,
                                        final int deal_type, final RequestHelper.RequestListener callback, final RequestHelper<T> mRequestHelper) {
        // The query carries the member id from UserInfoManager, the payment unit as
        // receiving_org_id and deal_type as account_type_id; for example, payment unit 88 with
        // deal type 1 adds receiving_org_id=88 and account_type_id=1.
        final String url = ""
                + UserInfoManager.getInstance().getUserMemberId() + "&receiving_org_id=" + emp_id + "&account_type_id=" + deal_type;
        mRequestHelper.setDataClass(dataClass);
        final Map<String, String> headers = new ArrayMap<>();
        final Map<String, Object> params = new ArrayMap<>();

        headers.put("PassportToken", "Bearer " + BaseApplication.getEmployeeToken());
        // The content type is set explicitly even though the params map stays empty.
        headers.put("content-type", "application/json; charset=UTF-8");

        mRequestHelper.setCallback(callback);

        // Checked only after the payment unit lookup has returned, so staleness is judged at the
        // moment of the real request.
        if (shouldRefreshToken()) {
            refreshToken(context, new RequestHelper.RequestListener() {
                @Override
                public void onSuccessResult(DtoResult result) {
                    if (result.dataObject != null) {
                        EntityToken token = ((EntityToken) result.dataObject);
                        saveToken(token);
                        // The header is rewritten after the refresh so the request uses the
                        // employee token that was just saved.
                        headers.put("PassportToken", "Bearer " + BaseApplication.getEmployeeToken());
                        mRequestHelper.postJsonWithHeaders(headers, url, params);
                    } else {
                        onFailureResult();
                    }
                }

                @Override
                public void onFailureResult() {
                    callback.onFailureResult();
                    callback.onCompleted();
                }

                @Override
                public void onCompleted() {

                }
            });
        } else {
            mRequestHelper.setCallback(callback);
            mRequestHelper.postJsonWithHeaders(headers, url, params);
        }
    }

    /**
     * 获取账目流水
     *
     * @param context
     * @param dataClass
     * @param max_id
     * @param typeId    类型,不大于 0 则不进行查询
     * @param accountId
     * @param callback
     * @param <T>
     */
    public <T> void getAccountRecord(final Context context, final Class<T> dataClass, long max_id, int typeId,
                                     final long accountId, final RequestHelper.RequestListener callback) {
        final RequestHelper<T> mRequestHelper = new RequestHelper<>(context, ConstantsApiType.UNIPLAT, true);
        mRequestHelper.setTag("getAccountRecord");
        // Fixed page size; paging goes by max_id rather than by page number.
        final int pageSize = 20;
        // Optional filters are added only when positive. With accountId 7, typeId 0 and max_id 0,
        // the query holds only account_id=7 and page_size=20. With typeId 3 and max_id 120, it
        // gains type_id=3 and max_id=120.
        final String url = "https://api.hr-service.example/general/model/account/custom/queryAccountDetails?account_id="
                + accountId + "&page_size=" + pageSize + (typeId > 0 ? "&type_id=" + typeId : "")
                + (max_id > 0L ? "&max_id=" + max_id : "");
        mRequestHelper.setDataClass(dataClass);
        final Map<String, String> headers = new ArrayMap<>();
        // Params stay empty; all filters are in the query string.
        final Map<String, Object> params = new ArrayMap<>();

        headers.put("PassportToken", "Bearer " + BaseApplication.getEmployeeToken());
        headers.put("content-type", "application/json; charset=UTF-8");

        mRequestHelper.setCallback(callback);

        if (shouldRefreshToken()) {
            refreshToken(context, new RequestHelper.RequestListener() {
                @Override
                public void onSuccessResult(DtoResult result) {
                    if (result.dataObject != null) {
                        EntityToken token = ((EntityToken) result.dataObject);
                        saveToken(token);
                        // Same header rewrite as in the other methods, so the record page is
                        // fetched with the fresh token.
                        headers.put("PassportToken", "Bearer " + BaseApplication.getEmployeeToken());
                        mRequestHelper.postJsonWithHeaders(headers, url, params);
                    } else {
                        onFailureResult();
                    }
                }

                @Override
                public void onFailureResult() {
                    callback.onFailureResult();
                    callback.onCompleted();
                }

                @Override
                public void onCompleted() {

                }
            });
        } else {
            mRequestHelper.setCallback(callback);
            mRequestHelper.postJsonWithHeaders(headers, url, params);
        }
    }

    /**
     * 获取提现记录
     *
     * @param context
     * @param dataClass
     * @param callback
     * @param <T>
     */
    public <T> void getWithdrawRecord(final Context context, final Class<T> dataClass,
                                      final RequestHelper.RequestListener callback) {
        final RequestHelper<T> mRequestHelper = new RequestHelper<>(context, ConstantsApiType.UNIPLAT, true);
        mRequestHelper.setTag("getWithdrawRecord");

        final String url = "https://api.hr-service.example/general/model/AccountWithdraw/req/personal_gift_list";
        mRequestHelper.setDataClass(dataClass);
        final Map<String, String> headers = new ArrayMap<>();
        final Map<String, Object> params = new ArrayMap<>();

        // Only the token header is set; this list request sends an empty params map.
        headers.put("PassportToken", "Bearer " + BaseApplication.getEmployeeToken());

        mRequestHelper.setCallback(callback);
        // The same refresh-then-send pattern applies to the withdrawal record list.
        if (shouldRefreshToken()) {
            refreshToken(context, new RequestHelper.RequestListener() {
                @Override
                public void onSuccessResult(DtoResult result) {
                    if (result.dataObject != null) {
                        EntityToken token = ((EntityToken) result.dataObject);
                        saveToken(token);
                        headers.put("PassportToken", "Bearer " + BaseApplication.getEmployeeToken());
                        mRequestHelper.postJsonWithHeaders(headers, url, params);
                    } else {
                        onFailureResult();
                    }
                }

                @Override
                public void onFailureResult() {
                    callback.onFailureResult();
                    callback.onCompleted();
                }

                @Override
                public void onCompleted() {

                }
            });
        } else {
            mRequestHelper.setCallback(callback);
            mRequestHelper.postJsonWithHeaders(headers, url, params);
        }

    }

    /**
     * 提现到钱账户
     *
     * @param context
     * @param amount
     * @param callback
     */
    public void withdrawToAccount(final Context context, final String amount,
                                  final RequestHelper.RequestListener callback) {
        final RequestHelper mRequestHelper = new RequestHelper(context, ConstantsApiType.UNIPLAT, true);
        mRequestHelper.setTag("withdrawToAccount");
        final String url = "https://api.hr-service.example/general/model/AccountWithdraw/req/personal_add";
        final Map<String, String> headers = new ArrayMap<>();
        final Map<String, Object> params = new ArrayMap<>();

        headers.put("PassportToken", "Bearer " + BaseApplication.getEmployeeToken());
        headers.put("content-type", "application/json; charset=UTF-8");

        // TypeId is fixed at 3 here. Because withdrawToBankCard adds bank fields only for type 2,
        // this request carries none of them.
        params.put("TypeId", 3);
        // Amount is sent as the value NumberUtils.formatStringToDouble returns for the caller's
        // string, not as the raw text.
        params.put("Amount", NumberUtils.formatStringToDouble(amount));
        params.put("Description", "");

        // The body is serialised before the token check, so a refresh changes only the header, not
        // the withdrawal data.
        final RequestBody body = mRequestHelper.mapToJsonBody(params);

        mRequestHelper.setCallback(callback);
        if (shouldRefreshToken()) {
            refreshToken(context, new RequestHelper.RequestListener() {
                @Override
                public void onSuccessResult(DtoResult result) {
                    if (result.dataObject != null) {
                        EntityToken token = ((EntityToken) result.dataObject);
                        saveToken(token);
                        headers.put("PassportToken", "Bearer " + BaseApplication.getEmployeeToken());
                        // The prebuilt body is sent after the token is renewed, so the amount is
                        // not read a second time.
                        mRequestHelper.postBody(headers, url, body);
                    } else {
                        onFailureResult();
                    }
                }

                @Override
                public void onFailureResult() {
                    callback.onFailureResult();
                    callback.onCompleted();
                }

                @Override
                public void onCompleted() {

                }
            });
        } else {
            mRequestHelper.setCallback(callback);
            mRequestHelper.postBody(headers, url, body);
        }

    }

    /**
     * 提现到银行卡
     *
     * @param context
     * @param amount
     * @param branchName
     * @param cardNum
     * @param username
     * @param verifyCode
     * @param callback
     */
    public void withdrawToBankCard(final Context context, final String amount,
                                   final String branchName, String cardNum, String username, String verifyCode,
                                   final RequestHelper.RequestListener callback) {
        // A shorthand that fixes feeType at 2, so the bank details and verify code are included.
        withdrawToBankCard(context, 2, amount, branchName, cardNum, username, verifyCode, callback);
    }

    /**
     * 提现到银行卡
     *
     * @param context
     * @param feeType
     * @param amount
     * @param branchName
     * @param cardNum
     * @param username
     * @param verifyCode
     * @param callback
     */
    public void withdrawToBankCard(final Context context, final int feeType, final String amount,
                                   final String branchName, String cardNum, String username, String verifyCode,
                                   final RequestHelper.RequestListener callback) {
        final RequestHelper mRequestHelper = new RequestHelper(context, ConstantsApiType.UNIPLAT, true);
        mRequestHelper.setTag("withdrawToBankCard");

        final String url = "https://api.hr-service.example/general/model/AccountWithdraw/req/personal_add";
        final Map<String, String> headers = new ArrayMap<>();
        final Map<String, Object> params = new ArrayMap<>();

        headers.put("PassportToken", "Bearer " + BaseApplication.getEmployeeToken());
        headers.put("content-type", "application/json; charset=UTF-8");

        // The caller's feeType is sent as TypeId and also decides below whether bank details are
        // added.
        params.put("TypeId", feeType);
        params.put("Amount", NumberUtils.formatStringToDouble(amount));
        params.put("Description", "");
        // Only type 2 adds the bank type, bank name, card number, account holder and verify code.
        // Any other feeType sends just type, amount and description, the same shape as
        // withdrawToAccount's type 3 request.
        if (feeType == 2) {
            params.put("BankType", 1);
            params.put("BankName", branchName);
            params.put("BankNo", cardNum);
            params.put("BankUserName", username);
            params.put("VerifyCode", verifyCode);
        }

        // Built before any refresh, so the bank details are already fixed in the body when the
        // token is renewed.
        final RequestBody body = mRequestHelper.mapToJsonBody(params);

        mRequestHelper.setCallback(callback);
        if (shouldRefreshToken()) {
            refreshToken(context, new RequestHelper.RequestListener() {
                @Override
                public void onSuccessResult(DtoResult result) {
                    if (result.dataObject != null) {
                        EntityToken token = ((EntityToken) result.dataObject);
                        saveToken(token);
                        headers.put("PassportToken", "Bearer " + BaseApplication.getEmployeeToken());
                        // Sends the same body with the renewed PassportToken header.
                        mRequestHelper.postBody(headers, url, body);
                    } else {
                        onFailureResult();
                    }
                }

                @Override
                public void onFailureResult() {
                    callback.onFailureResult();
                    // A failed or empty refresh means no withdrawal was submitted, and the caller
                    // receives failure followed by completion.
                    callback.onCompleted();
                }

                @Override
                public void onCompleted() {

                }
            });
        } else {
            mRequestHelper.setCallback(callback);
            mRequestHelper.postBody(headers, url, body);
        }

    }
}
