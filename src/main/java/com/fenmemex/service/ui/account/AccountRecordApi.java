/*
 * Sends one form POST for a page of remittance records of a given remit type, starting at `begin`,
 * and hands the response to the caller's listener parsed into dataObjectCls. Nothing is sent if
 * the user is not logged in.
 */
package com.fenmemex.service.ui.account;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.constants.ConstantsApiType;
import com.fenmemex.service.net.RequestHelper;
import com.fenmemex.service.net.RequestUrlBuilder;

import java.util.Map;

/**
 * 交易记录Api
 */

public class AccountRecordApi {
    private static AccountRecordApi instance;

    public static AccountRecordApi getInstance() {
        if (instance == null) {
            synchronized (AccountRecordApi.class) {
                if (instance == null) {
                    instance = new AccountRecordApi();
                }
            }
        }

        return instance;
    }

    public <T> void requestRecordList(Context context,int remitType,int begin,Class<T> dataObjectCls,RequestHelper.RequestListener listener){
        RequestHelper<T> requestHelper = new RequestHelper<>(context, ConstantsApiType.DOT_NET_API,true);
        if(!requestHelper.checkLogin())
            return;

        requestHelper.setTag("getAccountRemittanceRecordList");
        requestHelper.setDataClass(dataObjectCls);

        Map<String, Object> paramMap = new ArrayMap<>();
        paramMap.put("token", BaseApplication.getPersonalToken());
        paramMap.put("begin", String.valueOf(begin));
        paramMap.put("remitType", String.valueOf(remitType));
        // Page size is fixed at 20, and every parameter value is sent as a string.
        paramMap.put("limit", String.valueOf(20));

        String url = RequestUrlBuilder.getInstance().buildUrl(ConstantsApiType.DOT_NET_API, "fm_AccountRemittanceRecordList", ConstantTokenType.PERSONAL_TOKEN);
        // The listener is set before postForm issues the request.
        requestHelper.setCallback(listener);
        requestHelper.postForm(url, paramMap);
    }
}
