package com.ralrovel.utils.utils;

import com.ralrovel.utils.constants.Constants;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DES 加密：DES/CBC/PKCS5Padding，密钥与向量都取 Constants.encryptDES，结果 Base64
 */
public class DesUtil {

    public static String encryptDES(String text) {
        try {
            byte[] key = Constants.encryptDES.getBytes(StandardCharsets.UTF_8);
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE,
                    SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)),
                    new IvParameterSpec(key, 0, 8));
            return Base64.encode(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            MLog.e("DesUtil", "encryptDES" + e.toString());
            return "";
        }
    }
}
