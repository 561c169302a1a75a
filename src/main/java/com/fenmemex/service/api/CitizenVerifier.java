/*
 * Sends identity checks to a remote user service: verifyIdName matches a name with a citizen
 * number, and verifyFace also submits a base64 face photo. Both build a JSON body and a bearer
 * Authorization header from the employee token kept in BaseApplication, then ask isUpdateToken
 * whether tokens should be renewed first. When they should, the POST goes out from the refresh
 * listener, and a successful refresh writes new tokens and a new refresh time back to
 * BaseApplication for later calls. Results reach the caller only through the listener and result
 * callback given to RequestHelper.
 */
package com.fenmemex.service.api;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.ralrovel.utils.utils.DateUtils;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.constants.ConstantsApiType;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.login.EntityToken;
import com.fenmemex.service.net.RequestHelper;
import com.fenmemex.service.ui.base.UserLoginApi;
import com.fenmemex.service.utils.JwtUtils;

import java.util.Map;

import okhttp3.RequestBody;

public class CitizenVerifier {
    /**
     * Shared instance, created lazily and only ever assigned inside getInstance.
     */
    private static CitizenVerifier instance;

    /**
     * The outer null check skips locking once the instance exists; the inner one, under the class
     * lock, stops two threads that both saw null from each creating an instance.
     */
    public static CitizenVerifier getInstance() {
        if (instance == null) {
            synchronized (CitizenVerifier.class) {
                if (instance == null) {
                    instance = new CitizenVerifier();
                }
            }
        }
        return instance;
    }




    /**
     * 核对身份证号与姓名
     */
    public <T> void verifyIdName(Context context, String name, String citizenNo, RequestHelper.RequestListener requestListener, RequestHelper.ResultCallback resultCallback) {
        // A new helper per call keeps the callbacks set on it below apart from those of other
        // checks running at the same time.
        RequestHelper<T> requestHelper = new RequestHelper<>(context, ConstantsApiType.TEAMMIX, true);
        Map<String, String> headerParams = new ArrayMap<>();
        Map<String, Object> params = new ArrayMap<>();
        // The header starts with the current employee token; on a successful refresh the listener
        // below replaces this same map entry before posting.
        headerParams.put("Authorization", "Bearer " + BaseApplication.getEmployeeToken());
        params.put("name", name);
        params.put("citizen_no", citizenNo);
        // The body is built once, before any refresh, and the same body object is posted on every
        // path.
        RequestBody requestBody = requestHelper.mapToJsonBody(params);
        requestHelper.setDataClass(null);
        String verifyUrl = "https://userapi.userhub.example/v1/citizen/verify/idname";
        //需要时先刷新token
        boolean isUpdateToken = isUpdateToken();
        // When a refresh is due, the verification request is sent only after the refresh
        // answers. If the refresh fails or returns no data, the request is sent with the
        // current token.
        if (isUpdateToken) {
            //重新登录获取token
            UserLoginApi<EntityToken> userLoginApi = new UserLoginApi<>(context, ConstantsApiType.DOT_NET_API, false);
            userLoginApi.requestRefreshToken(EntityToken.class, new RequestHelper.RequestListener() {
                @Override
                public void onSuccessResult(DtoResult dtoResult) {
                    if (dtoResult.dataObject != null) {
                        EntityToken token = (EntityToken) dtoResult.dataObject;
                        // Storing both tokens together with the current time is what makes
                        // isUpdateToken return false on the next call, so a second refresh does
                        // not start right away.
                        BaseApplication.setPersonalToken(token.token);
                        BaseApplication.setEmployeeToken(token.teammixtoken);
                        BaseApplication.setTokenRefreshTime(DateUtils.getNowStringDate());
                        // The listener captures headerParams, so this put changes what the
                        // postBody call below sends.
                        headerParams.put("Authorization", "Bearer " + token.teammixtoken);
                    }
                    // The caller's callbacks are set on the verification helper only, so they
                    // report the verification result and never the refresh.
                    requestHelper.setCallback(requestListener);
                    requestHelper.setResultCallback(resultCallback);
                    requestHelper.postBody(headerParams, verifyUrl, requestBody);
                }

                @Override
                public void onFailureResult() {
                    requestHelper.setCallback(requestListener);
                    requestHelper.setResultCallback(resultCallback);
                    requestHelper.postBody(headerParams, verifyUrl, requestBody);
                }

                @Override
                public void onCompleted() {

                }
            });
        } else {
            headerParams.put("Authorization", "Bearer " + BaseApplication.getEmployeeToken());
            params.put("name", name);
            params.put("citizen_no", citizenNo);
            requestHelper.setCallback(requestListener);
            requestHelper.setResultCallback(resultCallback);
            requestHelper.postBody(headerParams, verifyUrl, requestBody);
        }
    }

    /**
     * Returns true only when a refresh time is stored, DateUtils.compareTimeHalfHour reports more
     * than 1 between it and now, and a personal token is present. Example: no stored time leaves
     * timeDifference at 0 and gives false; a value of exactly 1 also gives false, while 1.5 gives
     * true if the personal token is not empty.
     */
    private boolean isUpdateToken() {
        boolean isUpdateToken = false;
        String mLastTokenRefreshTime = BaseApplication.getTokenRefreshTime();
        String nowStringDate = DateUtils.getNowStringDate();

        float timeDifference = 0;// 登录时间差半小时
        if (!TextUtils.isEmpty(mLastTokenRefreshTime)) {
            timeDifference = DateUtils.compareTimeHalfHour(mLastTokenRefreshTime, nowStringDate);
        }
        if (timeDifference > 1 && !TextUtils.isEmpty(BaseApplication.getPersonalToken())) {
            isUpdateToken = true;
        }
        return isUpdateToken;
    }

    /**
     * 取出token中的sub值
     */
    public static String encodeParam(String param) {
        if (TextUtils.isEmpty(param)) {
            return "";
        }
        String encodingParam = JwtUtils.getClaimValue(param, "sub");
        return encodingParam;
    }

    /**
     * 真人认证：核对姓名、身份证号与人脸照片
     */
    public <T> void verifyFace(Context context, String name, String citizenNo, String photo, RequestHelper.RequestListener requestListener, RequestHelper.ResultCallback resultCallback) {
        RequestHelper<T> requestHelper = new RequestHelper<>(context, ConstantsApiType.TEAMMIX, true);
        String verifyUrl = "https://userapi.userhub.example";
        // The path uses the sub claim of the token held now, before any refresh; a refreshed token
        // later replaces the header, but the path keeps this value.
        String sub = encodeParam(BaseApplication.getEmployeeToken());
        String url = "/v1/users/" + sub + "/citizen/face3identify";
        requestHelper.setDataClass(null);
        Map<String, String> headerParams = new ArrayMap<>();
        Map<String, Object> params = new ArrayMap<>();
        headerParams.put("Authorization", "Bearer " + BaseApplication.getEmployeeToken());
        params.put("name", name);
        params.put("citizen_no", citizenNo);
        params.put("photo", photo);
        // The fixed BASE64 type means photo is sent as encoded text inside the JSON body, so
        // callers pass an encoded string.
        params.put("photo_type", "BASE64");
        RequestBody requestBody = requestHelper.mapToJsonBody(params);

        //需要时先刷新token
        boolean isUpdateToken = isUpdateToken();
        if (isUpdateToken) {
            //重新登录获取token
            UserLoginApi<EntityToken> userLoginApi = new UserLoginApi<>(context, ConstantsApiType.DOT_NET_API, false);
            userLoginApi.requestRefreshToken(EntityToken.class, new RequestHelper.RequestListener() {
                @Override
                public void onSuccessResult(DtoResult dtoResult) {
                    if (dtoResult.dataObject != null) {
                        EntityToken token = (EntityToken) dtoResult.dataObject;
                        BaseApplication.setPersonalToken(token.token);
                        BaseApplication.setEmployeeToken(token.teammixtoken);
                        BaseApplication.setTokenRefreshTime(DateUtils.getNowStringDate());
                        headerParams.put("Authorization", "Bearer " + token.teammixtoken);
                    }
                    requestHelper.setCallback(requestListener);
                    requestHelper.setResultCallback(resultCallback);
                    requestHelper.postBody(headerParams, verifyUrl + url, requestBody);
                }

                @Override
                public void onFailureResult() {
                    requestHelper.setCallback(requestListener);
                    requestHelper.setResultCallback(resultCallback);
                    requestHelper.postBody(headerParams, verifyUrl + url, requestBody);
                }

                @Override
                public void onCompleted() {

                }
            });
        } else {
            headerParams.put("Authorization", "Bearer " + BaseApplication.getEmployeeToken());
            params.put("name", name);
            params.put("citizen_no", citizenNo);
            requestHelper.setCallback(requestListener);
            requestHelper.setResultCallback(resultCallback);
            requestHelper.postBody(headerParams, verifyUrl + url, requestBody);
        }
    }
}
