/*
 * Encrypts a string with AES in CBC mode with PKCS5 padding, using the UTF-8 bytes of keyStr as
 * the key and a fixed IV. It then Base64-encodes and URL-encodes the cipher text so it can be sent
 * as a parameter. Any failure, such as a key that is not 16, 24 or 32 bytes long, is logged and
 * returns an empty string.
 */
package com.fenmemex.service.utils;

import com.ralrovel.utils.utils.BASE64Encoder;
import com.ralrovel.utils.utils.MLog;

import java.net.URLEncoder;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {

    /* @param sSrc 参数原文
     * @param keyStr 密钥
     * @return 加密后的参数字符串
            */
    public static String encrypt(String sSrc, String keyStr) {
        String result = "";
        try {
            byte[] raw = keyStr.getBytes("UTF-8");
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            byte[] ivBytes = "7f1eaccd95f8d555".getBytes("UTF-8");
            IvParameterSpec iv = new IvParameterSpec(ivBytes);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");//"算法/模式/补码方式"
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
            byte[] encrypted = cipher.doFinal(sSrc.getBytes("UTF-8"));
            result = URLEncoder.encode(new BASE64Encoder().encode(encrypted), "UTF-8");
        } catch (Exception e) {
            MLog.e("AESUtils", "encryptAES" + e.toString());
        }
        return result;
    }
}
