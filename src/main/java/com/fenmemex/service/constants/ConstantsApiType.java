package com.fenmemex.service.constants;

/**
 * 接口类型（决定请求地址与返回格式）
 */
public enum ConstantsApiType {
    JAVA_API,
    JAVA_CMS_API,
    JAVA_WE_CHAT_API,
    JAVA_ENTERPRISE_API,
    JAVA_TRUSTEESHIP_API,
    JAVA_ENTERPRISE_MANIFEST_API,
    JAVA_WECHAT_API,
    JAVA_ADMIN_API,
    DOT_NET_API,
    DOT_NET_API_PAY,
    DOT_SEARCH_SI,
    DOT_NEW_AGENCY,
    XD_CONTACT,
    DOT_NET_GUWEN_API,
    UNIPLAT,
    TEAMMIX,
    SALARY,
    QUESTION_ANSWER,
    RECRUIT
}
