/*
 * Builds form requests for .NET endpoints addressed with the personal token type: login, token
 * refresh, login info and switch configuration. Each method sets the class the response is parsed
 * into and fills an ArrayMap of parameters. It then builds the URL with RequestUrlBuilder,
 * registers the listener and posts the form, so setCallback always precedes postForm.
 */
package com.fenmemex.service.ui.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.ralrovel.utils.utils.MD5Utils;
import com.ralrovel.utils.utils.StringUtils;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.constants.ConstantsApiType;
import com.fenmemex.service.constants.ConstantsState;
import com.fenmemex.service.net.RequestHelper;
import com.fenmemex.service.net.RequestUrlBuilder;
import com.fenmemex.service.utils.DialogUtils;

import java.util.Map;

public class UserLoginApi<T> extends RequestHelper {

    public UserLoginApi(Context context, ConstantsApiType apiType, boolean isDotNet) {
        super(context, apiType, isDotNet);
    }

    public void requestSimpleLogin(String account, String password, String validateCode, String openId, String unionId,
                                   int thirdLoginPlatform, Class<T> clazz, RequestListener listener) {
        // A null clazz is passed on as null, so both branches amount to setDataClass(clazz).
        if (null != clazz)
            setDataClass(clazz);
        else
            setDataClass(null);
        Map<String, Object> params = new ArrayMap<>();
        // Account login needs a non-empty account plus a password or a validation code; otherwise
        // the request becomes a third-party login with openId, unionId and the platform number.
        if (!TextUtils.isEmpty(account) && (!TextUtils.isEmpty(password) || !TextUtils.isEmpty(validateCode))) {
            // The account is sent as email, as mobilePhone when it is numeric and passes the phone
            // check, or as accountName otherwise. A numeric value that fails the phone check shows
            // a toast and sends nothing.
            if (StringUtils.isEmail(account))
            params.put("email", account);
            else if (StringUtils.isNum(account)) {
                if (StringUtils.isPhoneNumber(account))
                params.put("mobilePhone", account);
                else {
                    DialogUtils.showToast(BaseActivity.context,"请输入正确的手机号码");
                    return;
                }
            }
            else
                params.put("accountName", account);
            // When both are given, the password wins over validateCode and is sent hashed by
            // MD5Utils.MD5To32.
            if (!TextUtils.isEmpty(password))
                params.put("password", MD5Utils.MD5To32(password));
            else if (!TextUtils.isEmpty(validateCode))
                params.put("validateCode", validateCode);
        }
        else {
            params.put("openId", openId);
            params.put("unionId", unionId);
            params.put("thirdLoginPlatform", String.valueOf(thirdLoginPlatform));
        }
        // These fixed fields are added for both account and third-party login.
        params.put("accountCategory", "1");
        params.put("sourcePlatform", "2");
        params.put("loginModel","0");
        params.put("app", "qqxb");
        String url = RequestUrlBuilder.getInstance().buildUrl(ConstantsApiType.DOT_NET_API, "base_simpleLogin",
                ConstantTokenType.PERSONAL_TOKEN);
        setCallback(listener);
        postForm(url, params);
    }

    public void requestRefreshToken(Class<T> clazz, RequestListener listener) {
        if (null != clazz)
            setDataClass(clazz);
        else
            setDataClass(null);
        Map<String, Object> params = new ArrayMap<>();
        // The current personal token goes in the form body.
        params.put("token", BaseApplication.getPersonalToken());
        params.put("accountCategory", "1");
        String url = RequestUrlBuilder.getInstance().buildUrl(ConstantsApiType.DOT_NET_API, "base_refreshToken",
                ConstantTokenType.PERSONAL_TOKEN);
        setCallback(listener);
        postForm(url, params);
    }

    public void requestUserLoginInfo(Class<T> clazz, RequestListener listener) {
        if (null != clazz)
            setDataClass(clazz);
        else
            setDataClass(null);
        Map<String, Object> params = new ArrayMap<>();
        params.put("token", BaseApplication.getPersonalToken());
        params.put("accountCategory", "1");
        params.put("sourcePlatform", "2");
        String url = RequestUrlBuilder.getInstance().buildUrl(ConstantsApiType.DOT_NET_API, "base_getUserLoginInfo",
                ConstantTokenType.PERSONAL_TOKEN);
        setCallback(listener);
        postForm(url, params);
    }
    /**
     * 基础配置接口
     */
    public void requestSwitchConfig(Class<T> clazz, String classification, String secondType, String typeName, RequestListener listener) {
        if (null != clazz)
            setDataClass(clazz);
        else
            setDataClass(null);
        Map<String, Object> params = new ArrayMap<>();
        params.put("token", BaseApplication.getPersonalToken());
        // Each filter is sent only when non-empty, so empty strings are left out rather than sent
        // blank.
        if (!TextUtils.isEmpty(classification))
            params.put("firstCategory", classification);
        if (!TextUtils.isEmpty(secondType))
            params.put("secondCategory", secondType);
        if (!TextUtils.isEmpty(typeName))
            params.put("switchItems", typeName);
        // The value sent is the id of the FromAppEnum constant named 极速版.
        params.put("fromApp", String.valueOf(ConstantsState.FromAppEnum.极速版.id));
        params.put("fromAppSystem", "Android");
        String url = RequestUrlBuilder.getInstance().buildUrl(ConstantsApiType.DOT_NET_API, "api_QQXBSwitchsConfig", ConstantTokenType.PERSONAL_TOKEN);
        setCallback(listener);
        postForm(url, params);
    }
}
