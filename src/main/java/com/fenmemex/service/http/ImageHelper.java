package com.fenmemex.service.http;

import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.constants.ConstantsApiType;
import com.fenmemex.service.net.RequestUrlBuilder;

/**
 * 图片上传接口的地址
 */
public class ImageHelper {

    /** 按接口类型、接口名与 token 类型拼出完整地址（含签名与 token） */
    public String getApiUrl(ConstantsApiType apiType, String apiName, ConstantTokenType tokenType) {
        return RequestUrlBuilder.getInstance().buildUrl(apiType, apiName, tokenType);
    }
}
