/*
 * Wraps the salary service's endpoints. Each method builds a fresh RequestHelper, issues the post
 * and attaches the caller's listener. getInstance lazily creates one shared instance under a class
 * lock. Every method except login reads the stored session id and sends it as the Authorization
 * header. When that id is empty, or the identity number a method takes is empty, the method
 * returns without a request and the listener is never called.
 */
package com.fenmemex.service.ui.salary;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.constants.ConstantsApiType;
import com.fenmemex.service.net.RequestHelper;

import java.util.Map;

/**
 * 工资条相关
 */

public class SalaryApi {

    private static SalaryApi instance;

    public static SalaryApi getInstance() {
        // The null check is repeated inside the lock, so two threads that both saw null create
        // only one instance.
        if (instance == null) {
            synchronized (SalaryApi.class) {
                if (instance == null) instance = new SalaryApi();
            }
        }
        return instance;
    }

    /**
     * 登录工资服务
     */
    public void login(Context context, String accountName, String pwd, RequestHelper.RequestListener listener) {
        // Posts the login form with no Authorization header, unlike every other method here.
        RequestHelper requestHelper = new RequestHelper<>(context, ConstantsApiType.SALARY, true);
        Map<String, Object> postParams = new ArrayMap<>();
        postParams.put("username", "app");
        postParams.put("password", "YOUR_SALARY_PASSWORD");
        requestHelper.postForm("https://api-salary.example/general/user/login", postParams);
        requestHelper.setCallback(listener);
    }

    /**
     * 获取工资条列表
     */
    public <T> void getSalaryList(Context context, String idCardNo, int year, Class<T> entityClass, RequestHelper.RequestListener listener) {
        String sessionId = BaseApplication.getSessionId();
        if (!TextUtils.isEmpty(idCardNo) && !TextUtils.isEmpty(sessionId)) {
            RequestHelper requestHelper = new RequestHelper<>(context, ConstantsApiType.SALARY, true);
            // Callers such as MySalaryActivity cast the listener's dataObject to this class.
            requestHelper.setDataClass(entityClass);

            Map<String, Object> headers = new ArrayMap<>();
            Map<String, Object> postParams = new ArrayMap<>();
            headers.put("Authorization", sessionId);
            postParams.put("id_no", idCardNo);
            // year is sent as a number, while the ids in the detail methods are sent as strings.
            postParams.put("year", year);
            requestHelper.postJsonWithHeaders(headers, "https://api-salary.example/general/model/user_api/request/salary_list/", postParams);
            requestHelper.setCallback(listener);
        }

    }

    /**
     * 获取绑定银行卡列表
     */
    public <T> void getCardList(Context context, String idNo, Class<T> entityClass, RequestHelper.RequestListener listener) {
        String sessionId = BaseApplication.getSessionId();
        if (!TextUtils.isEmpty(idNo) && !TextUtils.isEmpty(sessionId)) {
            RequestHelper requestHelper = new RequestHelper<>(context, ConstantsApiType.SALARY, true);
            requestHelper.setDataClass(entityClass);

            Map<String, Object> headers = new ArrayMap<>();
            Map<String, Object> postParams = new ArrayMap<>();
            headers.put("Authorization", sessionId);
            postParams.put("id_no", idNo);
            // Sends only the identity number as JSON; MySalaryActivity reads the reply as a
            // bank-card list.
            requestHelper.postJsonWithHeaders(headers, "https://api-salary.example/general/model/user_api/request/card_list/", postParams);
            requestHelper.setCallback(listener);
        }

    }

    /**
     * 查询银行卡
     */
    public <T> void getCardDetail(Context context, String idNo, int cardId, Class<T> entityClass, RequestHelper.RequestListener listener) {
        String sessionId = BaseApplication.getSessionId();
        if (!TextUtils.isEmpty(idNo) && !TextUtils.isEmpty(sessionId)) {
            RequestHelper requestHelper = new RequestHelper<>(context, ConstantsApiType.SALARY, true);
            requestHelper.setDataClass(entityClass);

            Map<String, Object> headers = new ArrayMap<>();
            Map<String, Object> postParams = new ArrayMap<>();
            headers.put("Authorization", sessionId);
            postParams.put("id_no", idNo);
            // The int card id is sent as its decimal string; for example, 12 becomes "12".
            postParams.put("card_id", String.valueOf(cardId));
            requestHelper.postJsonWithHeaders(headers, "https://api-salary.example/general/model/user_api/request/card_detail/", postParams);
            requestHelper.setCallback(listener);
        }

    }

    /**
     * 卡校验
     */
    public <T> void confirmCard(Context context, String jsonString, Class<T> entityClass, RequestHelper.RequestListener listener) {
        // Only the session id is checked, because this request carries no identity number.
        if (!TextUtils.isEmpty(BaseApplication.getSessionId())) {
            RequestHelper requestHelper = new RequestHelper<>(context, ConstantsApiType.SALARY, true);
            requestHelper.setDataClass(entityClass);

            Map<String, Object> headers = new ArrayMap<>();
            Map<String, Object> postParams = new ArrayMap<>();
            headers.put("Authorization", BaseApplication.getSessionId());
            // jsonString is spliced in unparsed, so {"a":1} becomes {"inputs_parameters":{"a":1}}
            // and is sent as one form field. The result is valid JSON only if jsonString already
            // is.
            postParams.put("parameters", "{\"inputs_parameters\":" + jsonString + "}");
            requestHelper.postFormWithHeaders(headers, "https://api-salary.example/general/model/user_api/action/confirm_card/execute", postParams);
            requestHelper.setCallback(listener);
        }

    }

    /**
     * 查询工资条详情
     */
    public <T> void getSalaryDetail(Context context, String idNo, long salaryId, Class<T> entityClass, RequestHelper.RequestListener listener) {
        String sessionId = BaseApplication.getSessionId();
        if (!TextUtils.isEmpty(idNo) && !TextUtils.isEmpty(sessionId)) {
            RequestHelper requestHelper = new RequestHelper<>(context, ConstantsApiType.SALARY, true);
            requestHelper.setDataClass(entityClass);

            Map<String, Object> headers = new ArrayMap<>();
            Map<String, Object> postParams = new ArrayMap<>();
            headers.put("Authorization", sessionId);
            postParams.put("id_no", idNo);
            postParams.put("salary_id", String.valueOf(salaryId));
            // Unlike the list and card queries, this one is posted as a form rather than JSON.
            requestHelper.postFormWithHeaders(headers, "https://api-salary.example/general/model/user_api/request/salary_detail/", postParams);
            requestHelper.setCallback(listener);
        }

    }

}
