package com.fenmemex.service.api;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.constants.ApiUrls;
import com.fenmemex.service.constants.ConstantsApiType;
import com.fenmemex.service.net.RequestHelper;

import java.util.Map;

/**
 * 用户中心（teammix）查询：实名认证信息、银行卡所属银行、银行卡四要素认证
 */
public class ApiFetcher {

    private static final String USER_HUB = "https://userapi.userhub.example";

    private static ApiFetcher instance;

    private ApiFetcher() {}

    public static synchronized ApiFetcher getInstance() {
        if (instance == null) {
            instance = new ApiFetcher();
        }
        return instance;
    }

    private Map<String, String> authHeaders() {
        Map<String, String> headers = new ArrayMap<>();
        headers.put("Authorization", "Bearer " + BaseApplication.getEmployeeToken());
        return headers;
    }

    /**
     * 实名认证信息（EntityTmAuthInfo）
     */
    public <T> void getAuthInfo(Context context, Class<T> dataClass, RequestHelper.RequestListener listener) {
        RequestHelper<T> requestHelper = new RequestHelper<>(context, ConstantsApiType.TEAMMIX, false);
        requestHelper.setDataClass(dataClass);
        requestHelper.setCallback(listener);
        requestHelper.get(authHeaders(), USER_HUB + "/v1/citizen/info", null);
    }

    /**
     * 按卡号查所属银行（EntityBankNameInfo）
     */
    public <T> void getBankNameInfo(Context context, Class<T> dataClass, String bankCardNo, RequestHelper.RequestListener listener) {
        RequestHelper<T> requestHelper = new RequestHelper<>(context, ConstantsApiType.TEAMMIX, false);
        requestHelper.setDataClass(dataClass);
        requestHelper.setCallback(listener);
        Map<String, Object> params = new ArrayMap<>();
        params.put("card_no", bankCardNo);
        requestHelper.get(authHeaders(), USER_HUB + "/v1/bank/name", params);
    }

    /**
     * 银行卡四要素认证（姓名、身份证号、卡号、预留手机号及短信验证码）
     */
    public void authenticateBankCard(Context context, String name, String citizenNo, String bankCardNo, String bankName,
                                     String mobile, String verifyCode, RequestHelper.RequestListener listener,
                                     RequestHelper.ResultCallback resultCallback) {
        RequestHelper requestHelper = new RequestHelper<>(context, ConstantsApiType.TEAMMIX, true);
        requestHelper.setDataClass(null);
        requestHelper.setCallback(listener);
        requestHelper.setResultCallback(resultCallback);
        Map<String, Object> params = new ArrayMap<>();
        params.put("name", name);
        params.put("citizen_no", citizenNo);
        params.put("card_no", bankCardNo);
        params.put("bank_name", bankName);
        params.put("mobile", mobile);
        params.put("verify_code", verifyCode);
        requestHelper.postJsonWithHeaders(authHeaders(), ApiUrls.bankCheckUrl, params);
    }
}
