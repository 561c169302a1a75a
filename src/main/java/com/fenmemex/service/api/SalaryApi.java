/*
 * Sends the app's salary, income-tax, employment-relation, bank-card and service-station requests,
 * each through its own RequestHelper, and makes sure the stored tokens are fresh before any
 * request goes out. Each request method first asks shouldRefreshToken whether the last refresh is
 * too old. If it is, the method requests a new token over DOT_NET_API, stores it with saveToken,
 * and only then sends the real request with the new employee token in the Authorization header.
 * Otherwise it sends the request at once. The state they share is static in BaseApplication: the
 * personal token, the employee token and the refresh time, all of which saveToken rewrites
 * together.
 */
package com.fenmemex.service.api;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.ralrovel.utils.utils.DateUtils;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.it.EntityItCreateParams;
import com.fenmemex.service.entity.login.EntityToken;
import com.fenmemex.service.manager.UserInfoManager;
import com.fenmemex.service.net.RequestHelper;
import com.fenmemex.service.ui.base.UserLoginApi;

import java.util.Map;

import okhttp3.RequestBody;

import static com.fenmemex.service.constants.ConstantsApiType.DOT_NET_API;
import static com.fenmemex.service.constants.ConstantsApiType.DOT_NEW_AGENCY;

/**
 * Holds no per-request state of its own, so one shared instance can serve every screen; each call
 * builds its own RequestHelper, header map and parameter map.
 */
public class SalaryApi {
    /**
     * Lazily created single instance, set only inside getInstance.
     */
    private static SalaryApi instance;

    /**
     * The first null check skips locking once the instance exists, and the second check inside the
     * lock stops two threads that both saw null from each creating an instance.
     */
    public static SalaryApi getInstance() {
        if (instance == null) {
            synchronized (SalaryApi.class) {
                if (instance == null) {
                    instance = new SalaryApi();
                }
            }
        }
        return instance;
    }

    /**
     * 判断距上次刷新token的时间是否超出间隔，且个人token不为空（为true时需要先刷新token）
     */
    public boolean shouldRefreshToken() {
        // The stored refresh time and the current time are both read as date strings from the same
        // DateUtils formatter, so compareTimeHalfHour can compare them directly.
        String refreshStringTokenTime = BaseApplication.getTokenRefreshTime();
        String nowStringDate = DateUtils.getNowStringDate();
        // Starts at 0, so a missing or empty refresh time leaves the value at 0 and the method
        // returns false. With no recorded refresh, no refresh is forced.
        float diffHours = 0;
        if (!TextUtils.isEmpty(refreshStringTokenTime)) {
            // compareTimeHalfHour returns the float that is tested against 1 below. For example,
            // 1.5 makes a refresh due and 1.0 does not, because the test is strictly greater.
            diffHours = DateUtils.compareTimeHalfHour(refreshStringTokenTime, nowStringDate);
        }
        // Both conditions must hold. An elapsed value above 1 with an empty personal token still
        // returns false, because the refresh request is only worth making for a user who holds a
        // personal token.
        if (diffHours > 1 && !TextUtils.isEmpty(BaseApplication.getPersonalToken())) {
            return true;
        }
        return false;
    }

    /**
     * refresh token
     */
    public void refreshToken(Context context, RequestHelper.RequestListener listener) {
        // Sends the refresh over DOT_NET_API without a loading indicator and passes EntityToken as
        // the result class. The caller's listener receives the raw result and must call
        // saveToken-equivalent storage itself; getStationType, createStation and getPaymentUnit
        // call this rather than building UserLoginApi inline.
        new UserLoginApi(context, DOT_NET_API, false).requestRefreshToken(EntityToken.class, listener);
    }

    /**
     * 创建税率订单
     */
    public <T> void createItOrder(Context context, Class<T> dataClass, EntityItCreateParams params, RequestHelper.RequestListener listener) {
        // Every request method builds a fresh helper against DOT_NEW_AGENCY. The boolean is the
        // same argument that getBankIcon fills from its showLoading parameter. The tag and data
        // class are set before the branch, so both the immediate path and the post-refresh path
        // send with the same helper settings.
        final RequestHelper helper = new RequestHelper<>(context, DOT_NEW_AGENCY, true);
        helper.setTag("createItOrder");
        helper.setDataClass(dataClass);
        // The request is sent either at once or only after a successful token refresh. The two
        // branches build the same headers and body, so a change to the payload must be made in
        // both places.
        if (shouldRefreshToken()) {
            // The refresh is sent with its own listener. The caller's listener is attached to the
            // helper only once the refresh has succeeded, so the caller hears nothing from a
            // refresh that works except the final salary response.
            new UserLoginApi(context, DOT_NET_API, false)
                    .requestRefreshToken(EntityToken.class, new RequestHelper.RequestListener() {
                        @Override
                        public void onSuccessResult(DtoResult result) {
                            // A success callback with no data object cannot supply a token, so it
                            // is treated exactly like a failed refresh.
                            if (result.dataObject != null) {
                                EntityToken entityToken = (EntityToken) result.dataObject;
                                // Stores the new tokens before the header is built. The next line
                                // reads BaseApplication.getEmployeeToken, so swapping these steps
                                // would send the token that had just been judged stale.
                                saveToken(entityToken);
                                Map<String, String> headers = new ArrayMap<>();
                                Map<String, Object> stringStringMap = new ArrayMap<>();
                                headers.put("Authorization", "Bearer " + BaseApplication.getEmployeeToken());
                                // Sets this content type explicitly alongside the Authorization
                                // header, for the JSON body built from the map below.
                                headers.put("Content-Type", "application/json-patch+json");
                                // Copies the eight EntityItCreateParams fields into the body map
                                // one by one, under the key names the endpoint expects. A field
                                // added to EntityItCreateParams is not sent unless a matching put
                                // is added here and in the else branch.
                                stringStringMap.put("usermemberId", params.usermemberId);
                                stringStringMap.put("employeeId", params.employeeId);
                                stringStringMap.put("cityId", params.cityId);
                                stringStringMap.put("siBase", params.siBase);
                                stringStringMap.put("afBase", params.afBase);
                                stringStringMap.put("blongDate", params.blongDate);
                                stringStringMap.put("grantIncomeType", params.grantIncomeType);
                                stringStringMap.put("currentIncome", params.currentIncome);
                                // The caller's listener must be registered on the helper before
                                // postBody, so that the helper can report this request's outcome
                                // to it.
                                helper.setCallback(listener);
                                // The map is turned into a JSON RequestBody by the helper, and
                                // postBody sends it as is rather than serialising params itself as
                                // postJsonWithHeaders does.
                                RequestBody requestBody = helper.mapToJsonBody(stringStringMap);
                                helper.postBody(headers, "https://service-api.example/v1/salary/add", requestBody);
                            } else {
                                // Calls this anonymous listener's own onFailureResult, so a null
                                // token payload reaches the caller through the same forwarding as
                                // a failed refresh.
                                onFailureResult();
                            }
                        }

                        @Override
                        public void onFailureResult() {
                            // Forwards the failure and then the completion to the caller, in that
                            // order, and only when a listener was given. With a null listener, a
                            // failed refresh ends silently.
                            if (listener != null) {
                                listener.onFailureResult();
                                listener.onCompleted();
                            }
                        }

                        // Left empty because completion of the refresh is not the end of the
                        // caller's request. The caller gets onCompleted either from the failure
                        // path above or through the helper after the real request.
                        @Override
                        public void onCompleted() {
                        }
                    });
        } else {
            // No refresh is due, so the stored employee token is read here and used directly. The
            // headers and body match the post-refresh branch field for field.
            Map<String, String> headers = new ArrayMap<>();
            Map<String, Object> stringStringMap = new ArrayMap<>();
            headers.put("Authorization", "Bearer " + BaseApplication.getEmployeeToken());
            headers.put("Content-Type", "application/json-patch+json");
            stringStringMap.put("usermemberId", params.usermemberId);
            stringStringMap.put("employeeId", params.employeeId);
            stringStringMap.put("cityId", params.cityId);
            stringStringMap.put("siBase", params.siBase);
            stringStringMap.put("afBase", params.afBase);
            stringStringMap.put("blongDate", params.blongDate);
            stringStringMap.put("grantIncomeType", params.grantIncomeType);
            stringStringMap.put("currentIncome", params.currentIncome);
            helper.setCallback(listener);
            RequestBody requestBody = helper.mapToJsonBody(stringStringMap);
            helper.postBody(headers, "https://service-api.example/v1/salary/add", requestBody);
        }
    }

    /**
     * 工资发放日期
     */
    public <T> void getSalaryIssueDate(Context context, Class<T> dataClass, RequestHelper.RequestListener listener) {
        // Fetches the issue-date data with no call-specific input; the only thing the caller
        // controls is the class the result is parsed into.
        final RequestHelper helper = new RequestHelper<>(context, DOT_NEW_AGENCY, true);
        helper.setTag("getSalaryIssueDate");
        helper.setDataClass(dataClass);
        if (shouldRefreshToken()) {
            new UserLoginApi(context, DOT_NET_API, false)
                    .requestRefreshToken(EntityToken.class, new RequestHelper.RequestListener() {
                        @Override
                        public void onSuccessResult(DtoResult result) {
                            if (result.dataObject != null) {
                                EntityToken entityToken = (EntityToken) result.dataObject;
                                saveToken(entityToken);
                                Map<String, String> headers = new ArrayMap<>();
                                // The body map stays empty, so the POST carries an empty JSON
                                // payload and authentication rests entirely on the Authorization
                                // header.
                                ArrayMap<String, Object> params = new ArrayMap<>();
                                headers.put("Authorization", "Bearer " + BaseApplication.getEmployeeToken());
                                helper.setCallback(listener);
                                helper.postJsonWithHeaders(headers, "https://service-api.example/v1/salary/income/type", params);
                            } else {
                                onFailureResult();
                            }
                        }

                        @Override
                        public void onFailureResult() {
                            if (listener != null) {
                                listener.onFailureResult();
                                listener.onCompleted();
                            }
                        }

                        @Override
                        public void onCompleted() {
                        }
                    });
        } else {
            Map<String, String> headers = new ArrayMap<>();
            ArrayMap<String, Object> params = new ArrayMap<>();
            headers.put("Authorization", "Bearer " + BaseApplication.getEmployeeToken());
            helper.setCallback(listener);
            helper.postJsonWithHeaders(headers, "https://service-api.example/v1/salary/income/type", params);
        }
    }

    /**
     * 个税订单详情
     */
    public <T> void getItDetail(Context context, Class<T> dataClass, long usermemberId, long itId, RequestHelper.RequestListener listener) {
        // The path carries both ids as decimal numbers. For example, usermemberId 12 and itId 34
        // give "/v1/salary/incomeTaxs/12/34", which is joined to the base host when the request is
        // sent.
        final String url = "/v1/salary/incomeTaxs/" + usermemberId + "/" + itId;
        final RequestHelper helper = new RequestHelper<>(context, DOT_NEW_AGENCY, true);
        helper.setTag("getItDetail");
        helper.setDataClass(dataClass);
        if (shouldRefreshToken()) {
            new UserLoginApi(context, DOT_NET_API, false)
                    .requestRefreshToken(EntityToken.class, new RequestHelper.RequestListener() {
                        @Override
                        public void onSuccessResult(DtoResult result) {
                            if (result.dataObject != null) {
                                EntityToken entityToken = (EntityToken) result.dataObject;
                                saveToken(entityToken);
                                Map<String, String> headers = new ArrayMap<>();
                                Map<String, Object> params = new ArrayMap<>();
                                headers.put("Authorization", "Bearer " + BaseApplication.getEmployeeToken());
                                // The employee token goes into the JSON body under "token" as well
                                // as into the header. In this branch it is read after saveToken,
                                // so both carry the new value.
                                params.put("token", BaseApplication.getEmployeeToken());
                                helper.setCallback(listener);
                                // The host is prefixed here, so the same relative path is used in
                                // both branches.
                                helper.postJsonWithHeaders(headers, "https://service-api.example" + url, params);
                            } else {
                                onFailureResult();
                            }
                        }

                        @Override
                        public void onFailureResult() {
                            if (listener != null) {
                                listener.onFailureResult();
                                listener.onCompleted();
                            }
                        }

                        @Override
                        public void onCompleted() {
                        }
                    });
        } else {
            Map<String, String> headers = new ArrayMap<>();
            Map<String, Object> params = new ArrayMap<>();
            headers.put("Authorization", "Bearer " + BaseApplication.getEmployeeToken());
            params.put("token", BaseApplication.getEmployeeToken());
            helper.setCallback(listener);
            helper.postJsonWithHeaders(headers, "https://service-api.example" + url, params);
        }
    }

    /**
     * 获取用户重要通知
     */
    public <T> void getUserImportantNotification(Context context, Class<T> dataClass, RequestHelper.RequestListener listener) {
        // Fixed path with no caller input. The body carries only the token, and the result is
        // parsed into the caller's dataClass.
        final String url = "/v1/user/employment/relations";
        final RequestHelper helper = new RequestHelper<>(context, DOT_NEW_AGENCY, true);
        helper.setTag("userImportantNotification");
        helper.setDataClass(dataClass);
        if (shouldRefreshToken()) {
            new UserLoginApi(context, DOT_NET_API, false)
                    .requestRefreshToken(EntityToken.class, new RequestHelper.RequestListener() {
                        @Override
                        public void onSuccessResult(DtoResult result) {
                            if (result.dataObject != null) {
                                EntityToken entityToken = (EntityToken) result.dataObject;
                                saveToken(entityToken);
                                Map<String, String> headers = new ArrayMap<>();
                                Map<String, Object> params = new ArrayMap<>();
                                headers.put("Authorization", "Bearer " + BaseApplication.getEmployeeToken());
                                params.put("token", BaseApplication.getEmployeeToken());
                                helper.setCallback(listener);
                                helper.postJsonWithHeaders(headers, "https://service-api.example" + url, params);
                            } else {
                                onFailureResult();
                            }
                        }

                        @Override
                        public void onFailureResult() {
                            if (listener != null) {
                                listener.onFailureResult();
                                listener.onCompleted();
                            }
                        }

                        @Override
                        public void onCompleted() {
                        }
                    });
        } else {
            Map<String, String> headers = new ArrayMap<>();
            Map<String, Object> params = new ArrayMap<>();
            headers.put("Authorization", "Bearer " + BaseApplication.getEmployeeToken());
            params.put("token", BaseApplication.getEmployeeToken());
            helper.setCallback(listener);
            helper.postJsonWithHeaders(headers, "https://service-api.example" + url, params);
        }
    }

    /**
     * 调整方案信息
     */
    public <T> void getSchemeInfo(Context context, Class<T> dataClass, String bizCode, long employeeId, long relationId, RequestHelper.RequestListener listener) {
        final RequestHelper helper = new RequestHelper<>(context, DOT_NEW_AGENCY, true);
        helper.setTag("getSchemeInfo");
        // The path joins bizCode as given, so a null bizCode becomes the text "null" through Java
        // string concatenation. For example, bizCode "A", employeeId 3 and relationId 9 give
        // "/v1/user/schemelist/A/3/9".
        final String url = "/v1/user/schemelist/" + bizCode + "/" + employeeId + "/" + relationId;
        helper.setDataClass(dataClass);
        if (shouldRefreshToken()) {
            new UserLoginApi(context, DOT_NET_API, false)
                    .requestRefreshToken(EntityToken.class, new RequestHelper.RequestListener() {
                        @Override
                        public void onSuccessResult(DtoResult result) {
                            if (result.dataObject != null) {
                                EntityToken entityToken = (EntityToken) result.dataObject;
                                saveToken(entityToken);
                                Map<String, String> headers = new ArrayMap<>();
                                Map<String, Object> params = new ArrayMap<>();
                                headers.put("Authorization", "Bearer " + BaseApplication.getEmployeeToken());
                                params.put("token", BaseApplication.getEmployeeToken());
                                // The same three values that make up the path are repeated in the
                                // body, alongside the token.
                                params.put("bizCode", bizCode);
                                params.put("employeeId", employeeId);
                                // The body key is "relationsId", with an s, while the parameter is
                                // relationId; the key string is what the server reads.
                                params.put("relationsId", relationId);
                                helper.setCallback(listener);
                                helper.postJsonWithHeaders(headers, "https://service-api.example" + url, params);
                            } else {
                                onFailureResult();
                            }
                        }

                        @Override
                        public void onFailureResult() {
                            if (listener != null) {
                                listener.onFailureResult();
                                listener.onCompleted();
                            }
                        }

                        @Override
                        public void onCompleted() {
                        }
                    });
        } else {
            Map<String, String> headers = new ArrayMap<>();
            Map<String, Object> params = new ArrayMap<>();
            headers.put("Authorization", "Bearer " + BaseApplication.getEmployeeToken());
            params.put("token", BaseApplication.getEmployeeToken());
            params.put("bizCode", bizCode);
            params.put("employeeId", employeeId);
            params.put("relationsId", relationId);
            helper.setCallback(listener);
            helper.postJsonWithHeaders(headers, "https://service-api.example" + url, params);
        }
    }


    /**
     * 历史服务的公司列表信息
     */
    public <T> void getHistoryServiceCompanyList(Context context, Class<T> dataClass, long id, RequestHelper.RequestListener listener) {
        // Appends the caller's id straight to the list path, for example id 42 gives
        // "/v1/user/employmentrelations/list/42", and sends the token in the body.
        final RequestHelper helper = new RequestHelper<>(context, DOT_NEW_AGENCY, true);
        helper.setTag("getHistoryServiceCompanyList");
        helper.setDataClass(dataClass);
        if (shouldRefreshToken()) {
            new UserLoginApi(context, DOT_NET_API, false)
                    .requestRefreshToken(EntityToken.class, new RequestHelper.RequestListener() {
                        @Override
                        public void onSuccessResult(DtoResult result) {
                            if (result.dataObject != null) {
                                EntityToken entityToken = (EntityToken) result.dataObject;
                                saveToken(entityToken);
                                Map<String, String> headers = new ArrayMap<>();
                                Map<String, Object> params = new ArrayMap<>();
                                headers.put("Authorization", "Bearer " + BaseApplication.getEmployeeToken());
                                params.put("token", BaseApplication.getEmployeeToken());
                                helper.setCallback(listener);
                                // The full URL is written out in each branch rather than held in a
                                // local, so both copies must change together.
                                helper.postJsonWithHeaders(headers, "https://service-api.example/v1/user/employmentrelations/list/" + id, params);
                            } else {
                                onFailureResult();
                            }
                        }

                        @Override
                        public void onFailureResult() {
                            if (listener != null) {
                                listener.onFailureResult();
                                listener.onCompleted();
                            }
                        }

                        @Override
                        public void onCompleted() {
                        }
                    });
        } else {
            Map<String, String> headers = new ArrayMap<>();
            Map<String, Object> params = new ArrayMap<>();
            headers.put("Authorization", "Bearer " + BaseApplication.getEmployeeToken());
            params.put("token", BaseApplication.getEmployeeToken());
            helper.setCallback(listener);
            helper.postJsonWithHeaders(headers, "https://service-api.example/v1/user/employmentrelations/list/" + id, params);
        }
    }

    /**
     * 城市证明支持
     */
    public <T> void getCitySupportService(Context context, int id, RequestHelper.RequestListener listener) {
        // No result class is taken from the caller, so null is set and the listener receives the
        // result without parsing into a caller-chosen type.
        final RequestHelper helper = new RequestHelper<>(context, DOT_NEW_AGENCY, true);
        helper.setTag("getCitySupportService");
        helper.setDataClass(null);
        if (shouldRefreshToken()) {
            new UserLoginApi(context, DOT_NET_API, false)
                    .requestRefreshToken(EntityToken.class, new RequestHelper.RequestListener() {
                        @Override
                        public void onSuccessResult(DtoResult result) {
                            if (result.dataObject != null) {
                                EntityToken entityToken = (EntityToken) result.dataObject;
                                saveToken(entityToken);
                                Map<String, String> headers = new ArrayMap<>();
                                Map<String, Object> params = new ArrayMap<>();
                                headers.put("Authorization", "Bearer " + BaseApplication.getEmployeeToken());
                                params.put("token", BaseApplication.getEmployeeToken());
                                helper.setCallback(listener);
                                // The int id is appended to the citybusiness path; the body holds
                                // only the token.
                                helper.postJsonWithHeaders(headers, "https://service-api.example/v1/user/citybusiness/" + id, params);
                            } else {
                                onFailureResult();
                            }
                        }

                        @Override
                        public void onFailureResult() {
                            if (listener != null) {
                                listener.onFailureResult();
                                listener.onCompleted();
                            }
                        }

                        @Override
                        public void onCompleted() {
                        }
                    });
        } else {
            Map<String, String> headers = new ArrayMap<>();
            Map<String, Object> params = new ArrayMap<>();
            headers.put("Authorization", "Bearer " + BaseApplication.getEmployeeToken());
            params.put("token", BaseApplication.getEmployeeToken());
            helper.setCallback(listener);
            helper.postJsonWithHeaders(headers, "https://service-api.example/v1/user/citybusiness/" + id, params);
        }
    }


    /**
     * 就业关系详情
     */
    public <T> void getEmploymentRelationship(Context context, Class<T> dataClass, long employeeId, long relationId, RequestHelper.RequestListener listener) {
        // Both ids go into the path in the order employeeId then relationId. For example, 3 and 9
        // give "employmentrelationsdetail/3/9".
        final RequestHelper helper = new RequestHelper<>(context, DOT_NEW_AGENCY, true);
        helper.setTag("getEmploymentRelationship");
        helper.setDataClass(dataClass);
        if (shouldRefreshToken()) {
            new UserLoginApi(context, DOT_NET_API, false)
                    .requestRefreshToken(EntityToken.class, new RequestHelper.RequestListener() {
                        @Override
                        public void onSuccessResult(DtoResult result) {
                            if (result.dataObject != null) {
                                EntityToken entityToken = (EntityToken) result.dataObject;
                                saveToken(entityToken);
                                Map<String, String> headers = new ArrayMap<>();
                                Map<String, Object> params = new ArrayMap<>();
                                headers.put("Authorization", "Bearer " + BaseApplication.getEmployeeToken());
                                params.put("token", BaseApplication.getEmployeeToken());
                                helper.setCallback(listener);
                                helper.postJsonWithHeaders(headers, "https://service-api.example/v1/user/employmentrelationsdetail/" + employeeId + "/" + relationId, params);
                            } else {
                                onFailureResult();
                            }
                        }

                        @Override
                        public void onFailureResult() {
                            if (listener != null) {
                                listener.onFailureResult();
                                listener.onCompleted();
                            }
                        }

                        @Override
                        public void onCompleted() {
                        }
                    });
        } else {
            Map<String, String> headers = new ArrayMap<>();
            Map<String, Object> params = new ArrayMap<>();
            headers.put("Authorization", "Bearer " + BaseApplication.getEmployeeToken());
            params.put("token", BaseApplication.getEmployeeToken());
            helper.setCallback(listener);
            helper.postJsonWithHeaders(headers, "https://service-api.example/v1/user/employmentrelationsdetail/" + employeeId + "/" + relationId, params);
        }
    }



    /**
     * 删除就业关系
     */
    public <T> void deleteRelationship(Context context, long id, RequestHelper.RequestListener listener) {
        // Removal is sent with putJson to a path ending in the relation id, not with a delete verb
        // or a post. Since no result class is set, the listener gets the outcome without typed
        // parsing.
        final RequestHelper helper = new RequestHelper<>(context, DOT_NEW_AGENCY, true);
        helper.setTag("deleteRelationship");
        helper.setDataClass(null);
        if (shouldRefreshToken()) {
            new UserLoginApi(context, DOT_NET_API, false)
                    .requestRefreshToken(EntityToken.class, new RequestHelper.RequestListener() {
                        @Override
                        public void onSuccessResult(DtoResult result) {
                            if (result.dataObject != null) {
                                EntityToken entityToken = (EntityToken) result.dataObject;
                                saveToken(entityToken);
                                Map<String, String> headers = new ArrayMap<>();
                                Map<String, Object> params = new ArrayMap<>();
                                headers.put("Authorization", "Bearer " + BaseApplication.getEmployeeToken());
                                params.put("token", BaseApplication.getEmployeeToken());
                                helper.setCallback(listener);
                                // Uses putJson on the helper, so the token-only params map is sent
                                // as the JSON body of a PUT.
                                helper.putJson(headers, "https://service-api.example/v1/user/employmentrelations/" + id, params);
                            } else {
                                onFailureResult();
                            }
                        }

                        @Override
                        public void onFailureResult() {
                            if (listener != null) {
                                listener.onFailureResult();
                                listener.onCompleted();
                            }
                        }

                        @Override
                        public void onCompleted() {
                        }
                    });
        } else {
            Map<String, String> headers = new ArrayMap<>();
            Map<String, Object> params = new ArrayMap<>();
            headers.put("Authorization", "Bearer " + BaseApplication.getEmployeeToken());
            params.put("token", BaseApplication.getEmployeeToken());
            helper.setCallback(listener);
            helper.putJson(headers, "https://service-api.example/v1/user/employmentrelations/" + id, params);
        }
    }

    /**
     * 删除税率订单
     */
    public <T> void deleteItOrder(Context context, long orderId, int updatedBy, int versions, RequestHelper.RequestListener listener) {
        // Cancels an order by posting a prebuilt JSON body. The version number is passed through
        // as given, so the caller must supply the value it last received for that order.
        final RequestHelper helper = new RequestHelper<>(context, DOT_NEW_AGENCY, true);
        helper.setTag("deleteItOrder");
        helper.setDataClass(null);
        if (shouldRefreshToken()) {
            new UserLoginApi(context, DOT_NET_API, false)
                    .requestRefreshToken(EntityToken.class, new RequestHelper.RequestListener() {
                        @Override
                        public void onSuccessResult(DtoResult result) {
                            if (result.dataObject != null) {
                                EntityToken entityToken = (EntityToken) result.dataObject;
                                saveToken(entityToken);
                                Map<String, String> headers = new ArrayMap<>();
                                Map<String, Object> params = new ArrayMap<>();
                                headers.put("Authorization", "Bearer " + BaseApplication.getEmployeeToken());
                                params.put("token", BaseApplication.getEmployeeToken());
                                params.put("orderId", orderId);
                                // The key is "updateBy" while the parameter is updatedBy; only the
                                // key string reaches the server.
                                params.put("updateBy", updatedBy);
                                params.put("versions", versions);
                                helper.setCallback(listener);
                                // The body is built only after every entry is in the map. Entries
                                // added after mapToJsonBody would not be in the request.
                                RequestBody requestBody = helper.mapToJsonBody(params);
                                helper.postBody(headers, "https://service-api.example/v1/salary/cancel", requestBody);
                            } else {
                                onFailureResult();
                            }
                        }

                        @Override
                        public void onFailureResult() {
                            if (listener != null) {
                                listener.onFailureResult();
                                listener.onCompleted();
                            }
                        }

                        @Override
                        public void onCompleted() {
                        }
                    });
        } else {
            Map<String, String> headers = new ArrayMap<>();
            Map<String, Object> params = new ArrayMap<>();
            headers.put("Authorization", "Bearer " + BaseApplication.getEmployeeToken());
            params.put("token", BaseApplication.getEmployeeToken());
            params.put("orderId", orderId);
            params.put("updateBy", updatedBy);
            params.put("versions", versions);
            helper.setCallback(listener);
            // Same body as the refresh branch, built inline. Params are complete by this point, so
            // the result is identical.
            helper.postBody(headers, "https://service-api.example/v1/salary/cancel", helper.mapToJsonBody(params));
        }
    }


    /**
     * 计算个税预算
     */
    public <T> void calcItBudget(Context context, Class<T> dataClass, EntityItCreateParams params, RequestHelper.RequestListener listener) {
        // Sends the same eight EntityItCreateParams fields as createItOrder but to the budget
        // endpoint. The helper tag is "calcItResult", which is the value used wherever the helper
        // relies on its tag.
        final RequestHelper helper = new RequestHelper<>(context, DOT_NEW_AGENCY, true);
        helper.setTag("calcItResult");
        helper.setDataClass(dataClass);
        if (shouldRefreshToken()) {
            new UserLoginApi(context, DOT_NET_API, false)
                    .requestRefreshToken(EntityToken.class, new RequestHelper.RequestListener() {
                        @Override
                        public void onSuccessResult(DtoResult result) {
                            if (result.dataObject != null) {
                                EntityToken entityToken = (EntityToken) result.dataObject;
                                saveToken(entityToken);
                                Map<String, String> headers = new ArrayMap<>();
                                Map<String, Object> stringStringMap = new ArrayMap<>();
                                headers.put("Authorization", "Bearer " + BaseApplication.getEmployeeToken());
                                // Content type is set before the body fields here and after them
                                // in the else branch. Headers and body are separate maps, so the
                                // order makes no difference to the request.
                                headers.put("Content-Type", "application/json-patch+json");
                                stringStringMap.put("usermemberId", params.usermemberId);
                                stringStringMap.put("employeeId", params.employeeId);
                                stringStringMap.put("cityId", params.cityId);
                                stringStringMap.put("siBase", params.siBase);
                                stringStringMap.put("afBase", params.afBase);
                                stringStringMap.put("blongDate", params.blongDate);
                                stringStringMap.put("grantIncomeType", params.grantIncomeType);
                                stringStringMap.put("currentIncome", params.currentIncome);
                                helper.setCallback(listener);
                                RequestBody requestBody = helper.mapToJsonBody(stringStringMap);
                                helper.postBody(headers, "https://service-api.example/v1/salary/budget", requestBody);
                            } else {
                                onFailureResult();
                            }
                        }

                        @Override
                        public void onFailureResult() {
                            if (listener != null) {
                                listener.onFailureResult();
                                listener.onCompleted();
                            }
                        }

                        @Override
                        public void onCompleted() {
                        }
                    });
        } else {
            Map<String, String> headers = new ArrayMap<>();
            Map<String, Object> stringStringMap = new ArrayMap<>();
            headers.put("Authorization", "Bearer " + BaseApplication.getEmployeeToken());
            stringStringMap.put("usermemberId", params.usermemberId);
            stringStringMap.put("employeeId", params.employeeId);
            stringStringMap.put("cityId", params.cityId);
            stringStringMap.put("siBase", params.siBase);
            stringStringMap.put("afBase", params.afBase);
            stringStringMap.put("blongDate", params.blongDate);
            stringStringMap.put("grantIncomeType", params.grantIncomeType);
            stringStringMap.put("currentIncome", params.currentIncome);
            // Added after the body fields in this branch. It still lands in the header map before
            // postBody reads it.
            headers.put("Content-Type", "application/json-patch+json");
            helper.setCallback(listener);
            RequestBody requestBody = helper.mapToJsonBody(stringStringMap);
            helper.postBody(headers, "https://service-api.example/v1/salary/budget", requestBody);
        }
    }

    /**
     * 获取工资发放通知
     */
    public <T> void getSalaryIncomeList(Context context, Class<T> dataClass, int cityId, RequestHelper.RequestListener listener) {
        final RequestHelper helper = new RequestHelper<>(context, DOT_NEW_AGENCY, true);
        helper.setTag("getSalaryIncomeList");
        // cityId is sent twice, as the last path segment and as the body's "cityId" entry. For
        // example, city 7 gives "/v1/salary/gear/7" with body {"cityId":7}.
        final String url = "/v1/salary/gear/" + cityId;
        helper.setDataClass(dataClass);
        if (shouldRefreshToken()) {
            new UserLoginApi(context, DOT_NET_API, false)
                    .requestRefreshToken(EntityToken.class, new RequestHelper.RequestListener() {
                        @Override
                        public void onSuccessResult(DtoResult result) {
                            if (result.dataObject != null) {
                                EntityToken entityToken = (EntityToken) result.dataObject;
                                saveToken(entityToken);
                                Map<String, String> headers = new ArrayMap<>();
                                Map<String, Object> params = new ArrayMap<>();
                                headers.put("Authorization", "Bearer " + BaseApplication.getEmployeeToken());
                                // This body has no token entry, unlike most requests here, so the
                                // header alone carries authentication.
                                params.put("cityId", cityId);
                                helper.setCallback(listener);
                                helper.postJsonWithHeaders(headers, "https://service-api.example" + url, params);
                            } else {
                                onFailureResult();
                            }
                        }

                        @Override
                        public void onFailureResult() {
                            if (listener != null) {
                                listener.onFailureResult();
                                listener.onCompleted();
                            }
                        }

                        @Override
                        public void onCompleted() {
                        }
                    });
        } else {
            Map<String, String> headers = new ArrayMap<>();
            Map<String, Object> params = new ArrayMap<>();
            headers.put("Authorization", "Bearer " + BaseApplication.getEmployeeToken());
            params.put("cityId", cityId);
            helper.setCallback(listener);
            helper.postJsonWithHeaders(headers, "https://service-api.example" + url, params);
        }
    }


    /**
     * 工资单详情
     */
    public <T> void getSalaryItemList(Context context, Class<T> dataClass, long id, RequestHelper.RequestListener listener) {
        final RequestHelper helper = new RequestHelper<>(context, DOT_NEW_AGENCY, true);
        helper.setTag("getSalaryItemList");
        // The id forms the path and is also sent in the body under the key "employeeId", so the
        // same number serves both roles.
        final String url = "/v1/salarys/" + id;
        helper.setDataClass(dataClass);
        if (shouldRefreshToken()) {
            new UserLoginApi(context, DOT_NET_API, false)
                    .requestRefreshToken(EntityToken.class, new RequestHelper.RequestListener() {
                        @Override
                        public void onSuccessResult(DtoResult result) {
                            if (result.dataObject != null) {
                                EntityToken entityToken = (EntityToken) result.dataObject;
                                saveToken(entityToken);
                                Map<String, String> headers = new ArrayMap<>();
                                Map<String, Object> params = new ArrayMap<>();
                                headers.put("Authorization", "Bearer " + BaseApplication.getEmployeeToken());
                                params.put("employeeId", id);
                                helper.setCallback(listener);
                                helper.postJsonWithHeaders(headers, "https://service-api.example" + url, params);
                            } else {
                                onFailureResult();
                            }
                        }

                        @Override
                        public void onFailureResult() {
                            if (listener != null) {
                                listener.onFailureResult();
                                listener.onCompleted();
                            }
                        }

                        @Override
                        public void onCompleted() {
                        }
                    });
        } else {
            Map<String, String> headers = new ArrayMap<>();
            Map<String, Object> params = new ArrayMap<>();
            headers.put("Authorization", "Bearer " + BaseApplication.getEmployeeToken());
            params.put("employeeId", id);
            helper.setCallback(listener);
            helper.postJsonWithHeaders(headers, "https://service-api.example" + url, params);
        }
    }

    /**
     * salary账单详情
     */
    public <T> void getSalaryDetail(Context context, Class<T> dataClass, long salaryId, long incomeId, RequestHelper.RequestListener listener) {
        // Both ids are placed in the path, for example salaryId 5 and incomeId 8 give
        // "/v1/salary/5/8". The body carries only the token.
        final String url = "/v1/salary/" + salaryId + "/" + incomeId;
        final RequestHelper helper = new RequestHelper<>(context, DOT_NEW_AGENCY, true);
        helper.setTag("getSalaryDetail");
        helper.setDataClass(dataClass);
        if (shouldRefreshToken()) {
            new UserLoginApi(context, DOT_NET_API, false)
                    .requestRefreshToken(EntityToken.class, new RequestHelper.RequestListener() {
                        @Override
                        public void onSuccessResult(DtoResult result) {
                            if (result.dataObject != null) {
                                EntityToken entityToken = (EntityToken) result.dataObject;
                                saveToken(entityToken);
                                Map<String, String> headers = new ArrayMap<>();
                                Map<String, Object> params = new ArrayMap<>();
                                headers.put("Authorization", "Bearer " + BaseApplication.getEmployeeToken());
                                params.put("token", BaseApplication.getEmployeeToken());
                                helper.setCallback(listener);
                                helper.postJsonWithHeaders(headers, "https://service-api.example" + url, params);
                            } else {
                                onFailureResult();
                            }
                        }

                        @Override
                        public void onFailureResult() {
                            if (listener != null) {
                                listener.onFailureResult();
                                listener.onCompleted();
                            }
                        }

                        @Override
                        public void onCompleted() {
                        }
                    });
        } else {
            Map<String, String> headers = new ArrayMap<>();
            Map<String, Object> params = new ArrayMap<>();
            headers.put("Authorization", "Bearer " + BaseApplication.getEmployeeToken());
            params.put("token", BaseApplication.getEmployeeToken());
            helper.setCallback(listener);
            helper.postJsonWithHeaders(headers, "https://service-api.example" + url, params);
        }
    }


    /**
     * 进项记录
     */
    public <T> void getSalaryRecordList(Context context, Class<T> dataClass, long employeeId, long relationId, RequestHelper.RequestListener listener) {
        final RequestHelper helper = new RequestHelper<>(context, DOT_NEW_AGENCY, true);
        helper.setTag("getSalaryRecordList");
        // The user member id is read from UserInfoManager when the call starts, before any
        // refresh, and is not read again in the refresh callback. The path has three segments
        // after incomeTaxs: member id, employeeId, relationId.
        final String url = "/v1/salary/incomeTaxs/" + UserInfoManager.getInstance().getUserMemberId() + "/" + employeeId + "/" + relationId;
        helper.setDataClass(dataClass);
        if (shouldRefreshToken()) {
            new UserLoginApi(context, DOT_NET_API, false)
                    .requestRefreshToken(EntityToken.class, new RequestHelper.RequestListener() {
                        @Override
                        public void onSuccessResult(DtoResult result) {
                            if (result.dataObject != null) {
                                EntityToken entityToken = (EntityToken) result.dataObject;
                                saveToken(entityToken);
                                Map<String, String> headers = new ArrayMap<>();
                                Map<String, Object> params = new ArrayMap<>();
                                headers.put("Authorization", "Bearer " + BaseApplication.getEmployeeToken());
                                // The two caller ids appear in the body as well as in the path.
                                params.put("employeeId", employeeId);
                                params.put("relationId", relationId);
                                helper.setCallback(listener);
                                helper.postJsonWithHeaders(headers, "https://service-api.example" + url, params);
                            } else {
                                onFailureResult();
                            }
                        }

                        @Override
                        public void onFailureResult() {
                            if (listener != null) {
                                listener.onFailureResult();
                                listener.onCompleted();
                            }
                        }

                        @Override
                        public void onCompleted() {
                        }
                    });
        } else {
            Map<String, String> headers = new ArrayMap<>();
            Map<String, Object> params = new ArrayMap<>();
            headers.put("Authorization", "Bearer " + BaseApplication.getEmployeeToken());
            params.put("employeeId", employeeId);
            params.put("relationId", relationId);
            helper.setCallback(listener);
            helper.postJsonWithHeaders(headers, "https://service-api.example" + url, params);
        }
    }

    /**
     * 用户证件信息完成度检测
     */
    public <T> void detectInsuredInfo(Context context, Class<T> dataClass, long employeeId, long relationId, RequestHelper.RequestListener listener) {
        final RequestHelper helper = new RequestHelper<>(context, DOT_NEW_AGENCY, true);
        helper.setTag("detectInsuredInfo");
        // The employee id travels as a query string on the URL, so the body's employeeId and
        // relationId entries are extra copies and relationId appears only in the body.
        final String url = "/v1/user/employeedetailsiscomplete?employeeId=" + employeeId;
        helper.setDataClass(dataClass);
        // The maps are built once before the branch and are final so the refresh callback can
        // capture them. The body's "token" entry is filled here from the token stored at this
        // moment.
        final Map<String, String> headers = new ArrayMap<>();
        final Map<String, Object> params = new ArrayMap<>();
        headers.put("Authorization", "Bearer " + BaseApplication.getEmployeeToken());
        params.put("token", BaseApplication.getEmployeeToken());
        params.put("employeeId", employeeId);
        params.put("relationId", relationId);
        if (shouldRefreshToken()) {
            new UserLoginApi(context, DOT_NET_API, false)
                    .requestRefreshToken(EntityToken.class, new RequestHelper.RequestListener() {
                        @Override
                        public void onSuccessResult(DtoResult result) {
                            if (result.dataObject != null) {
                                EntityToken entityToken = (EntityToken) result.dataObject;
                                saveToken(entityToken);
                                // Replaces the Authorization entry filled before the refresh; put
                                // on the same key overwrites, so the request carries only the new
                                // employee token. The body map is not touched.
                                headers.put("Authorization", "Bearer " + BaseApplication.getEmployeeToken());
                                helper.setCallback(listener);
                                helper.postJsonWithHeaders(headers, "https://service-api.example" + url, params);
                            } else {
                                onFailureResult();
                            }
                        }

                        @Override
                        public void onFailureResult() {
                            if (listener != null) {
                                listener.onFailureResult();
                                listener.onCompleted();
                            }
                        }

                        @Override
                        public void onCompleted() {
                        }
                    });
        } else {
            // No refresh is due, so the maps prepared above are sent unchanged.
            helper.setCallback(listener);
            helper.postJsonWithHeaders(headers, "https://service-api.example" + url, params);
        }
    }

    /**
     * 获取银行icon
     */
    public <T> void getBankIcon(Context context, Class<T> dataClass, String bankCode, boolean showLoading, RequestHelper.RequestListener listener) {
        // This is the only method whose loading flag comes from the caller. The bank code goes
        // into the query string as given, with no encoding.
        final RequestHelper helper = new RequestHelper<>(context, DOT_NEW_AGENCY, showLoading);
        helper.setTag("getBankIcon");
        final String url = "/general/model/user_api/request/bank_icon/?bank_code=" + bankCode;
        helper.setDataClass(dataClass);
        final Map<String, String> headers = new ArrayMap<>();
        final Map<String, Object> params = new ArrayMap<>();
        // Authorization here carries the session id from BaseApplication, not the employee token
        // used by the other requests.
        headers.put("Authorization", "Bearer " + BaseApplication.getSessionId());
        if (shouldRefreshToken()) {
            new UserLoginApi(context, DOT_NET_API, false)
                    .requestRefreshToken(EntityToken.class, new RequestHelper.RequestListener() {
                        @Override
                        public void onSuccessResult(DtoResult result) {
                            if (result.dataObject != null) {
                                EntityToken entityToken = (EntityToken) result.dataObject;
                                saveToken(entityToken);
                                // Reads the session id again after saveToken. saveToken writes the
                                // personal token, the employee token and the refresh time, not the
                                // session id.
                                headers.put("Authorization", "Bearer " + BaseApplication.getSessionId());
                                helper.setCallback(listener);
                                // This host is the plain-HTTP base with an explicit port, unlike
                                // the HTTPS base used by the rest of the file. The body map is
                                // empty.
                                helper.postJsonWithHeaders(headers, "http://test-server.example:8800" + url, params);
                            } else {
                                onFailureResult();
                            }
                        }

                        @Override
                        public void onFailureResult() {
                            if (listener != null) {
                                listener.onFailureResult();
                                listener.onCompleted();
                            }
                        }

                        @Override
                        public void onCompleted() {
                        }
                    });
        } else {
            helper.setCallback(listener);
            helper.postJsonWithHeaders(headers, "http://test-server.example:8800" + url, params);
        }
    }

    /**
     * 创建编辑银行卡
     */
    public <T> void createOrEditBankCard(Context context, long id, String name, String idCard, String cardNo, String openBank, String bankCode, String address, String mobile, RequestHelper.RequestListener listener, RequestHelper.ResultCallback callback) {
        // Builds one request that creates or edits a card. The id is sent as employeeId, and the
        // remaining arguments map one to one onto body keys.
        final RequestHelper helper = new RequestHelper<>(context, DOT_NEW_AGENCY, true);
        helper.setTag("createOrEditBankCard");
        helper.setDataClass(null);
        final Map<String, String> headers = new ArrayMap<>();
        final Map<String, Object> params = new ArrayMap<>();
        headers.put("Authorization", "Bearer " + BaseApplication.getEmployeeToken());
        params.put("employeeId", id);
        params.put("name", name);
        params.put("identityCard", idCard);
        params.put("bankCardNo", cardNo);
        params.put("bankFullname", openBank);
        params.put("bankCode", bankCode);
        // The key is spelled "bankAdress"; the server matches on this exact string.
        params.put("bankAdress", address);
        params.put("bankMobile", mobile);
        // The body is serialised once, before the branch, and shared by both paths. This works
        // because no body entry depends on the refreshed token; only the header is rewritten after
        // a refresh.
        final RequestBody requestBody = helper.mapToJsonBody(params);
        if (shouldRefreshToken()) {
            new UserLoginApi(context, DOT_NET_API, false)
                    .requestRefreshToken(EntityToken.class, new RequestHelper.RequestListener() {
                        @Override
                        public void onSuccessResult(DtoResult result) {
                            if (result.dataObject != null) {
                                EntityToken entityToken = (EntityToken) result.dataObject;
                                saveToken(entityToken);
                                headers.put("Authorization", "Bearer " + BaseApplication.getEmployeeToken());
                                helper.setCallback(listener);
                                // Besides the listener, this call also gives the helper a
                                // ResultCallback. Both are set before postBody in each branch, so
                                // both are registered for the response.
                                helper.setResultCallback(callback);
                                helper.postBody(headers, "https://service-api.example/v1/user/employee/card/edit", requestBody);
                            } else {
                                onFailureResult();
                            }
                        }

                        @Override
                        public void onFailureResult() {
                            if (listener != null) {
                                listener.onFailureResult();
                                listener.onCompleted();
                            }
                        }

                        @Override
                        public void onCompleted() {
                        }
                    });
        } else {
            helper.setCallback(listener);
            helper.setResultCallback(callback);
            helper.postBody(headers, "https://service-api.example/v1/user/employee/card/edit", requestBody);
        }
    }

    /**
     * 删除银行卡
     */
    public <T> void deleteBankCard(Context context, long id, RequestHelper.RequestListener listener) {
        final RequestHelper helper = new RequestHelper<>(context, DOT_NEW_AGENCY, true);
        helper.setTag("deleteBankCard");
        // The card id is placed in the path, for example id 11 gives
        // "/v1/user/employee/card/delete/11". The request goes out as a PUT with an empty JSON
        // body.
        final String url = "/v1/user/employee/card/delete/" + id;
        helper.setDataClass(null);
        final Map<String, String> headers = new ArrayMap<>();
        final Map<String, Object> params = new ArrayMap<>();
        headers.put("Authorization", "Bearer " + BaseApplication.getEmployeeToken());
        if (shouldRefreshToken()) {
            new UserLoginApi(context, DOT_NET_API, false)
                    .requestRefreshToken(EntityToken.class, new RequestHelper.RequestListener() {
                        @Override
                        public void onSuccessResult(DtoResult result) {
                            if (result.dataObject != null) {
                                EntityToken entityToken = (EntityToken) result.dataObject;
                                saveToken(entityToken);
                                headers.put("Authorization", "Bearer " + BaseApplication.getEmployeeToken());
                                helper.setCallback(listener);
                                // After a refresh only the Authorization value changes; the empty
                                // params map and the path built earlier are reused.
                                helper.putJson(headers, "https://service-api.example" + url, params);
                            } else {
                                onFailureResult();
                            }
                        }

                        @Override
                        public void onFailureResult() {
                            if (listener != null) {
                                listener.onFailureResult();
                                listener.onCompleted();
                            }
                        }

                        @Override
                        public void onCompleted() {
                        }
                    });
        } else {
            helper.setCallback(listener);
            helper.putJson(headers, "https://service-api.example" + url, params);
        }
    }

    /**
     * 获取发薪日期
     */
    public <T> void getPayMonth(Context context, Class<T> dataClass, long id, RequestHelper.RequestListener listener) {
        final RequestHelper helper = new RequestHelper<>(context, DOT_NEW_AGENCY, true);
        helper.setTag("getPayMonth");
        // The id is the relation id: it forms the path and is also sent in the body under
        // "relationsId".
        final String url = "/v1/user/increasedeductionfeedate/" + id;
        helper.setDataClass(dataClass);
        if (shouldRefreshToken()) {
            new UserLoginApi(context, DOT_NET_API, false)
                    .requestRefreshToken(EntityToken.class, new RequestHelper.RequestListener() {
                        @Override
                        public void onSuccessResult(DtoResult result) {
                            if (result.dataObject != null) {
                                EntityToken entityToken = (EntityToken) result.dataObject;
                                saveToken(entityToken);
                                // Unlike the pre-built maps in some other methods, these maps are
                                // created inside the callback, after saveToken, so the header
                                // reads the new token with no overwrite needed.
                                final Map<String, String> headers = new ArrayMap<>();
                                final Map<String, Object> params = new ArrayMap<>();
                                headers.put("Authorization", "Bearer " + BaseApplication.getEmployeeToken());
                                params.put("relationsId", id);
                                helper.setCallback(listener);
                                helper.postJsonWithHeaders(headers, "https://service-api.example" + url, params);
                            } else {
                                onFailureResult();
                            }
                        }

                        @Override
                        public void onFailureResult() {
                            if (listener != null) {
                                listener.onFailureResult();
                                listener.onCompleted();
                            }
                        }

                        @Override
                        public void onCompleted() {
                        }
                    });
        } else {
            final Map<String, String> headers = new ArrayMap<>();
            final Map<String, Object> params = new ArrayMap<>();
            headers.put("Authorization", "Bearer " + BaseApplication.getEmployeeToken());
            params.put("relationsId", id);
            helper.setCallback(listener);
            helper.postJsonWithHeaders(headers, "https://service-api.example" + url, params);
        }
    }

    /**
     * 获取可执行订单数
     */
    public <T> void getOrderCount(Context context, Class<T> dataClass, long employeeId, long relationId, String year, String month, RequestHelper.RequestListener listener) {
        final RequestHelper helper = new RequestHelper<>(context, DOT_NEW_AGENCY, true);
        helper.setTag("getOrderCount");
        // Year and month are strings joined into the path as given. For example, employeeId 5,
        // relationId 7, year "y" and month "m" give "/v1/user/employee/check/5/7/y/m".
        final String url = "/v1/user/employee/check/" + employeeId + "/" + relationId + "/" + year + "/" + month;
        helper.setDataClass(dataClass);
        final Map<String, String> headers = new ArrayMap<>();
        final Map<String, Object> params = new ArrayMap<>();
        headers.put("Authorization", "Bearer " + BaseApplication.getEmployeeToken());
        params.put("relationsId", relationId);
        params.put("employeeId", employeeId);
        // The body keys "excuteYear" and "excuteMonth" are spelled as the server expects them.
        params.put("excuteYear", year);
        params.put("excuteMonth", month);
        if (shouldRefreshToken()) {
            new UserLoginApi(context, DOT_NET_API, false)
                    .requestRefreshToken(EntityToken.class, new RequestHelper.RequestListener() {
                        @Override
                        public void onSuccessResult(DtoResult result) {
                            if (result.dataObject != null) {
                                EntityToken entityToken = (EntityToken) result.dataObject;
                                saveToken(entityToken);
                                headers.put("Authorization", "Bearer " + BaseApplication.getEmployeeToken());
                                helper.setCallback(listener);
                                helper.postJsonWithHeaders(headers, "https://service-api.example" + url, params);
                            } else {
                                onFailureResult();
                            }
                        }

                        @Override
                        public void onFailureResult() {
                            if (listener != null) {
                                listener.onFailureResult();
                                listener.onCompleted();
                            }
                        }

                        @Override
                        public void onCompleted() {
                        }
                    });
        } else {
            helper.setCallback(listener);
            helper.postJsonWithHeaders(headers, "https://service-api.example" + url, params);
        }
    }


    /**
     * 用户服务时间
     */
    public <T> void getInsuredServiceTime(Context context, Class<T> dataClass, long durationFrom, long durationTo, int relationsId, RequestHelper.RequestListener listener) {
        final RequestHelper helper = new RequestHelper<>(context, DOT_NEW_AGENCY, true);
        helper.setTag("getInsuredServiceTime");
        // Both duration bounds are longs written as decimal digits. For example, durationFrom 100,
        // durationTo 200 and relationsId 4 give "/v1/user/employee/serviceRecord/100/200/4". The
        // body is an empty map.
        final String url = "/v1/user/employee/serviceRecord/" + durationFrom + "/" + durationTo + "/" + relationsId;
        helper.setDataClass(dataClass);
        final Map<String, String> headers = new ArrayMap<>();
        final Map<String, Object> params = new ArrayMap<>();
        headers.put("Authorization", "Bearer " + BaseApplication.getEmployeeToken());
        if (shouldRefreshToken()) {
            new UserLoginApi(context, DOT_NET_API, false)
                    .requestRefreshToken(EntityToken.class, new RequestHelper.RequestListener() {
                        @Override
                        public void onSuccessResult(DtoResult result) {
                            if (result.dataObject != null) {
                                EntityToken entityToken = (EntityToken) result.dataObject;
                                saveToken(entityToken);
                                headers.put("Authorization", "Bearer " + BaseApplication.getEmployeeToken());
                                helper.setCallback(listener);
                                helper.postJsonWithHeaders(headers, "https://service-api.example" + url, params);
                            } else {
                                onFailureResult();
                            }
                        }

                        @Override
                        public void onFailureResult() {
                            if (listener != null) {
                                listener.onFailureResult();
                                listener.onCompleted();
                            }
                        }

                        @Override
                        public void onCompleted() {
                        }
                    });
        } else {
            helper.setCallback(listener);
            helper.postJsonWithHeaders(headers, "https://service-api.example" + url, params);
        }
    }

    /**
     * 工作性质
     */
    public <T> void getStationType(Context context, Class<T> dataClass, RequestHelper.RequestListener listener) {
        // Fetches the station categories with an empty body; the result is parsed into the
        // caller's dataClass.
        final RequestHelper helper = new RequestHelper<>(context, DOT_NEW_AGENCY, true);
        helper.setTag("getStationType");
        helper.setDataClass(dataClass);
        final Map<String, String> headers = new ArrayMap<>();
        final Map<String, Object> params = new ArrayMap<>();
        headers.put("Authorization", "Bearer " + BaseApplication.getEmployeeToken());
        if (shouldRefreshToken()) {
            // Goes through refreshToken instead of building UserLoginApi here. That helper sends
            // the same request, so the result is still an EntityToken in dataObject.
            refreshToken(context, new RequestHelper.RequestListener() {
                @Override
                public void onSuccessResult(DtoResult result) {
                    if (result.dataObject != null) {
                        EntityToken entityToken = (EntityToken) result.dataObject;
                        saveToken(entityToken);
                        // Overwrites the header entry set before the branch with the token just
                        // saved, since the map was filled before the refresh.
                        headers.put("Authorization", "Bearer " + BaseApplication.getEmployeeToken());
                        helper.setCallback(listener);
                        helper.postJsonWithHeaders(headers, "https://service-api.example/v1/user/employmentrelation/servicestation/categorys", params);
                    } else {
                        onFailureResult();
                    }
                }

                @Override
                public void onFailureResult() {
                    if (listener != null) {
                        listener.onFailureResult();
                        listener.onCompleted();
                    }
                }

                @Override
                public void onCompleted() {
                }
            });
        } else {
            helper.setCallback(listener);
            helper.postJsonWithHeaders(headers, "https://service-api.example/v1/user/employmentrelation/servicestation/categorys", params);
        }
    }

    /**
     * The one place in this class that stores refreshed credentials. Every refresh callback calls
     * it before building or rewriting its Authorization header.
     */
    private void saveToken(EntityToken entityToken) {
        // The token field becomes the personal token, which shouldRefreshToken requires to be
        // non-empty, and teammixtoken becomes the employee token used in most Authorization
        // headers.
        BaseApplication.setPersonalToken(entityToken.token);
        BaseApplication.setEmployeeToken(entityToken.teammixtoken);
        // Resetting the refresh time to now makes shouldRefreshToken return false until the
        // compared value again exceeds 1, so back-to-back requests do not each trigger a refresh.
        BaseApplication.setTokenRefreshTime(DateUtils.getNowStringDate());
    }

    /**
     * 创建服务岗位
     */
    public void createStation(Context context, String name, int station, String type, long employeeId, RequestHelper.RequestListener listener) {
        // No data class is set on this helper. The body maps the arguments to server keys: name to
        // "name", station to "categoryId", type to "desc" and employeeId to "relationId".
        final RequestHelper helper = new RequestHelper<>(context, DOT_NEW_AGENCY, true);
        helper.setTag("createStation");
        final Map<String, String> headers = new ArrayMap<>();
        final Map<String, Object> params = new ArrayMap<>();
        headers.put("Authorization", "Bearer " + BaseApplication.getEmployeeToken());
        params.put("name", name);
        params.put("categoryId", station);
        params.put("desc", type);
        params.put("relationId", employeeId);
        // The body is serialised before the branch and reused after a refresh, since none of its
        // entries depend on the token.
        final RequestBody body = helper.mapToJsonBody(params);
        if (shouldRefreshToken()) {
            refreshToken(context, new RequestHelper.RequestListener() {
                @Override
                public void onSuccessResult(DtoResult result) {
                    if (result.dataObject != null) {
                        EntityToken entityToken = (EntityToken) result.dataObject;
                        saveToken(entityToken);
                        headers.put("Authorization", "Bearer " + BaseApplication.getEmployeeToken());
                        helper.setCallback(listener);
                        // Posts the prebuilt body after the header has been rewritten with the
                        // newly saved employee token.
                        helper.postBody(headers, "https://service-api.example/v1/user/employmentrelation/servicestation/create", body);
                    } else {
                        onFailureResult();
                    }
                }

                @Override
                public void onFailureResult() {
                    if (listener != null) {
                        listener.onFailureResult();
                        listener.onCompleted();
                    }
                }

                @Override
                public void onCompleted() {
                }
            });
        } else {
            helper.setCallback(listener);
            helper.postBody(headers, "https://service-api.example/v1/user/employmentrelation/servicestation/create", body);
        }
    }


    /**
     * 支付单位
     */
    public <T> void getPaymentUnit(Context context, Class<T> dataClass, RequestHelper.RequestListener listener) {
        // Fetches the user's payment units with an empty body and the employee token header, using
        // the same refresh-then-send order as getStationType.
        final RequestHelper helper = new RequestHelper<>(context, DOT_NEW_AGENCY, true);
        helper.setTag("getPaymentUnit");
        helper.setDataClass(dataClass);
        final Map<String, String> headers = new ArrayMap<>();
        final Map<String, Object> params = new ArrayMap<>();
        headers.put("Authorization", "Bearer " + BaseApplication.getEmployeeToken());
        if (shouldRefreshToken()) {
            // Refresh runs through refreshToken; on success the callback stores the tokens and
            // overwrites the header before sending.
            refreshToken(context, new RequestHelper.RequestListener() {
                @Override
                public void onSuccessResult(DtoResult result) {
                    if (result.dataObject != null) {
                        EntityToken entityToken = (EntityToken) result.dataObject;
                        saveToken(entityToken);
                        headers.put("Authorization", "Bearer " + BaseApplication.getEmployeeToken());
                        helper.setCallback(listener);
                        helper.postJsonWithHeaders(headers, "https://service-api.example/v1/user/getusermemberpaymentunit", params);
                    } else {
                        onFailureResult();
                    }
                }

                @Override
                public void onFailureResult() {
                    if (listener != null) {
                        listener.onFailureResult();
                        listener.onCompleted();
                    }
                }

                @Override
                public void onCompleted() {
                }
            });
        } else {
            helper.setCallback(listener);
            helper.postJsonWithHeaders(headers, "https://service-api.example/v1/user/getusermemberpaymentunit", params);
        }
    }
}
