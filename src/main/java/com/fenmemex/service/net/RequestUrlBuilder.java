package com.fenmemex.service.net;

import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.base.RequestManager;
import com.fenmemex.service.constants.ApiUrls;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.constants.ConstantsApiType;

/**
 * 构建请求地址（与 RequestManager 相同的规则）
 */
public class RequestUrlBuilder {

    private static RequestUrlBuilder instance;

    public RequestUrlBuilder() {
    }

    public static synchronized RequestUrlBuilder getInstance() {
        if (instance == null)
            instance = new RequestUrlBuilder();
        return instance;
    }

    /**
     * 与 RequestManager.buildRequestUrl 相同：按接口类型拼接地址、签名和 token
     */
    public String buildUrl(ConstantsApiType type, String apiName, ConstantTokenType tokenType) {
        return RequestManager.getInstance().buildRequestUrl(type, apiName, tokenType);
    }

    /**
     * 招聘接口地址：招聘主机 + 路径，needToken 时附上个人 token
     */
    public String buildRecruitUrl(ConstantsApiType type, String path, boolean needToken) {
        String url = ApiUrls.jobBaseUrl + path;
        if (needToken)
            url += (url.contains("?") ? "&" : "?") + "token=" + BaseApplication.tokenWithUrlEncode(ConstantTokenType.PERSONAL_TOKEN);
        return url;
    }
}
