package com.fenmemex.service.constants;

/**
 * 登录方式
 */
public class ConstantLoginType {

    public enum LoginType {
        REFRESH_TOKEN_LOGIN,
        EMAIL_LOGIN,
        PHONE_PASSWORD_LOGIN,
        NAME_LOGIN,
        PHONE_CODE_LOGIN,
        WECHAT_LOGIN
    }
}
