package com.ralrovel.utils.utils;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.RSAKey;
import java.security.spec.RSAPrivateCrtKeySpec;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;

/**
 * RSA（RSA/ECB/PKCS1Padding）加解密，密文为 Base64；长内容按块处理
 */
public class Rsa {

    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";
    /** PKCS1 填充占用的字节 */
    private static final int PADDING = 11;

    private static BigInteger xmlNumber(String xml, String tag) {
        Matcher m = Pattern.compile("<" + tag + ">(.*?)</" + tag + ">", Pattern.DOTALL).matcher(xml);
        if (!m.find()) throw new IllegalArgumentException("missing " + tag);
        return new BigInteger(1, Base64.decode(m.group(1).trim()));
    }

    /**
     * 从 .NET 的 RSAKeyValue XML 读出私钥，失败返回 null
     */
    public static PrivateKey decodePrivateKeyFromXml(String xml) {
        try {
            RSAPrivateCrtKeySpec spec = new RSAPrivateCrtKeySpec(
                    xmlNumber(xml, "Modulus"), xmlNumber(xml, "Exponent"), xmlNumber(xml, "D"),
                    xmlNumber(xml, "P"), xmlNumber(xml, "Q"), xmlNumber(xml, "DP"),
                    xmlNumber(xml, "DQ"), xmlNumber(xml, "InverseQ"));
            return KeyFactory.getInstance("RSA").generatePrivate(spec);
        } catch (Exception e) {
            MLog.e("Rsa", "decodePrivateKeyFromXml" + e.toString());
            return null;
        }
    }

    private static int keyBytes(Key key) {
        return (((RSAKey) key).getModulus().bitLength() + 7) / 8;
    }

    private static byte[] run(int mode, Key key, byte[] data, int block) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, key);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < data.length; offset += block) {
            out.write(cipher.doFinal(data, offset, Math.min(block, data.length - offset)));
        }
        return out.toByteArray();
    }

    /**
     * 公钥加密，结果 Base64；失败返回 ""
     */
    public static String encryptDataFromStr(String data, PublicKey publicKey) {
        try {
            byte[] plain = data.getBytes(StandardCharsets.UTF_8);
            return Base64.encode(run(Cipher.ENCRYPT_MODE, publicKey, plain, keyBytes(publicKey) - PADDING));
        } catch (Exception e) {
            MLog.e("Rsa", "encryptDataFromStr" + e.toString());
            return "";
        }
    }

    /**
     * 私钥解密 Base64 密文；失败返回 ""
     */
    public static String decryptDataFromStr(String data, PrivateKey privateKey) {
        try {
            byte[] encrypted = Base64.decode(data);
            return new String(run(Cipher.DECRYPT_MODE, privateKey, encrypted, keyBytes(privateKey)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            MLog.e("Rsa", "decryptDataFromStr" + e.toString());
            return "";
        }
    }
}
