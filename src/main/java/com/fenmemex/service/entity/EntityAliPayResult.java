package com.fenmemex.service.entity;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝 SDK 的支付结果：resultStatus（9000 成功、8000 处理中…）、result（带签名的结果串）与 memo
 */
public class EntityAliPayResult {
    private String resultStatus;
    private String result;
    private String memo;
    /** 有带签名的结果串时为 true */
    public boolean isSignOk;

    public EntityAliPayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
        isSignOk = !TextUtils.isEmpty(result);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
