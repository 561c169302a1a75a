package com.ralrovel.utils.utils;

/**
 * Base64 编码，每 76 个字符换行
 */
public class BASE64Encoder {

    public String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.DEFAULT).trim();
    }
}
