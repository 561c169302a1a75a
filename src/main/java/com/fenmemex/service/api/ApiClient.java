package com.fenmemex.service.api;

import android.support.annotation.NonNull;

import com.ralrovel.utils.utils.MKeyValue;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.base.RequestManager;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.ConstantsApiType;

import java.util.ArrayList;
import java.util.List;

/**
 * 实名认证（旧版方式一、三）
 */
public class ApiClient extends RequestManager {

    /**
     * 认证用的短信验证码类型
     */
    public static final int CODE_TYPE_AUTH = 6;

    private static ApiClient instance;

    private ApiClient() {}

    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * 发送短信验证码（与 UserNetwork.sendVerifyCode 同一接口）
     */
    public void sendVerificationCode(int sendType, String mobile, @NonNull ApiRequestCallback callback) {
        UserNetwork.getInstance().sendVerifyCode(sendType, mobile, callback);
    }

    /**
     * 个人实名认证：姓名、手机号、身份证号与短信验证码
     */
    public void personalAuthentication(String name, String mobile, String idCardNo, String verifyCode,
                                       @NonNull ApiRequestCallback callback) {
        List<MKeyValue> params = new ArrayList<>();
        params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
        params.add(new MKeyValue("personalName", name));
        params.add(new MKeyValue("mobile", mobile));
        params.add(new MKeyValue("personalIdCardNo", idCardNo));
        params.add(new MKeyValue("verifyCode", verifyCode));
        sendPersonal(ConstantsApiType.DOT_NET_API, "pub_UserAuthentication", params, callback, null);
    }

    /**
     * 员工认证：所在企业记录的员工姓名与身份证号
     */
    public void authenticateEmployee(String orgShortName, long employeeId, String idCardNo, String name, int orgId,
                                     @NonNull ApiRequestCallback callback) {
        List<MKeyValue> params = new ArrayList<>();
        params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
        params.add(new MKeyValue("orgShortName", orgShortName));
        params.add(new MKeyValue("employeeId", String.valueOf(employeeId)));
        params.add(new MKeyValue("personalIdCardNo", idCardNo));
        params.add(new MKeyValue("personalName", name));
        params.add(new MKeyValue("orgId", String.valueOf(orgId)));
        sendPersonal(ConstantsApiType.DOT_NET_API, "pub_EmployeeAuthentication", params, callback, null);
    }
}
