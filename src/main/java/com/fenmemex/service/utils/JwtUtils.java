package com.fenmemex.service.utils;

import android.text.TextUtils;
import android.util.Base64;

import com.ralrovel.utils.utils.MLog;

import org.json.JSONObject;

import java.nio.charset.Charset;

/**
 * 读取 JWT（header.payload.signature）负载中的声明，不校验签名
 */
public class JwtUtils {

    /**
     * payload 中 claim 的值；格式不对或没有该声明时为 ""
     */
    public static String getClaimValue(String jwt, String claim) {
        if (TextUtils.isEmpty(jwt)) {
            return "";
        }
        String[] parts = jwt.split("\\.");
        if (parts.length < 2) {
            return "";
        }
        try {
            byte[] bytes = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            JSONObject payload = new JSONObject(new String(bytes, Charset.forName("UTF-8")));
            return payload.optString(claim, "");
        } catch (Exception e) {
            MLog.e("JwtUtils", "getClaimValue " + e.toString());
            return "";
        }
    }
}
