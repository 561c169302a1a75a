package com.fenmemex.service.constants;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.regex.Pattern;

/**
 * 应用常量：客服联系方式、特殊城市、RSA 密钥等
 */
public class AppConstants {

    // 客服联系方式
    public static final String SERVICE_PHONE = "400-000-0000";
    public static final String SERVICE_EMAIL = "service@app.example";
    public static final String SERVICE_QQ = "800000000";
    public static final String SERVICE_WEIXIN = "app_service";
    public static final String DEFAULT_PHONE = SERVICE_PHONE;
    public static final String DEFAULT_KEFU_PHONE = SERVICE_PHONE;
    public static final String COUNSELOR_PHONE = SERVICE_PHONE;
    public static final String DEFAULT_EMAIL = SERVICE_EMAIL;
    public static final String DEFAULT_QQ = SERVICE_QQ;
    public static final String DEFAULT_WEIXIN = SERVICE_WEIXIN;
    public static String phoneNumber = SERVICE_PHONE;
    public static String emailAddress = SERVICE_EMAIL;
    public static String qqNumber = SERVICE_QQ;
    public static final String OFFICIAL_ACCOUNT_NAME = "示例应用";
    /**
     * 启动时由服务端配置填入：接收验证码的手机号
     */
    public static String checkCodePhone = "";

    // 特殊处理的城市（35：北京）
    public static final int DEFAULT_CITY_ID = CityConstants.BEIJING_CITY_ID;
    public static final int SERVICE_CITY_ID = CityConstants.BEIJING_CITY_ID;
    public static final int SPECIAL_CITY_ID = CityConstants.BEIJING_CITY_ID;
    public static final int RELATION_CITY_ID = CityConstants.BEIJING_CITY_ID;
    public static final int FEE_INCLUSIVE_CITY_ID = CityConstants.BEIJING_CITY_ID;
    public static final int BUNDLED_FEE_CITY_ID = CityConstants.BEIJING_CITY_ID;
    public static final int SELF_EMPLOYMENT_CITY_ID = CityConstants.BEIJING_CITY_ID;
    /**
     * 不支持线上办理的城市（咨询弹窗的 dialogAction 为城市 id）
     */
    public static final int UNSUPPORTED_SERVICE_ACTION = CityConstants.BEIJING_CITY_ID;

    // 目录
    public static final String CAMERA_PATH = AppConstants2.CAMERA_DIR;
    public static String webCacheDir = AppConstants2.WEB_CACHE_PATH;

    /**
     * 短信验证码：4 到 6 位数字
     */
    public static final Pattern VERIFY_CODE_PATTERN = Pattern.compile("(?<![0-9])([0-9]{4,6})(?![0-9])");

    /**
     * 解密接口返回数据的 RSA 私钥（.NET XML 格式）
     */
    public static final String privateKeyXml = "<RSAKeyValue><Modulus>z2MqVrGbu1UctdCPhFQvQU/b5CPqAyLRjXluqPaRaCgTmOuq5NnwUAf15ii4LwtWB9mAJAjnlpVUlL0pETfTJppYJKOjCpLNPWiW2b1Tr2rK0NRVSK7a4jQLYxKTvSPblkT3hlfi8svPsKlXCY5tPCm5+9ZkehoLhq5MdlOD5tk=</Modulus><Exponent>AQAB</Exponent><P>6KXU2uvjQcHtun9GPdV1RWIv8TUWBucpYKLpjYIjL6p/roeAtbCbvvoNzlHMepQ0oouYCu6PNelGcHyOfLV09Q==</P><Q>5DQ8m9QbZlgte9Xys3SkABqUD/BcPMhwqhbz0jwkjp3ziEZCTa5s9kkL8vHFJalTuDRco4AnD3L6YSBgMgzb1Q==</Q><DP>AbfXzpYXY5DvFIWEG0jMSOrkt79QnlRutcv+NZFUeTGlJ8DQbocTX2GxYGiyPeWCTgEB6nLAlAFZB9OjqcAdUQ==</DP><DQ>b+yK2WbDdYPD8xuw6IFJul9OxS5/HrS0RUfyl+c1itk/S1QiStVEzdpvyNz5c4pD7HGKCgrdnX8n/CET7RhPbQ==</DQ><InverseQ>acytLww8ycGYqBtbn5NWsbdG1LGQ/4gm6rz8InY5oczgNcZOhys2BK9i/K1UC0tnb15nvQqIxQ1dr9toGhApjw==</InverseQ><D>gHT6OqzUu5qip/PBkcPbaWcf2xZr0vl0N19qLfpcYtnAGc6QEiT0d34W0DOUsn8hEMemWauyV1G0DFWG5IVhocAvQY1iLXV488uRXxpDLd95kvQVA4lqS85cEqaNFaSPGP2i3Lyy4QKKnsatmHHO1l9z+47C6kQJNQrXJvvkdSE=</D></RSAKeyValue>";

    private static final String MODULUS = "z2MqVrGbu1UctdCPhFQvQU/b5CPqAyLRjXluqPaRaCgTmOuq5NnwUAf15ii4LwtWB9mAJAjnlpVUlL0pETfTJppYJKOjCpLNPWiW2b1Tr2rK0NRVSK7a4jQLYxKTvSPblkT3hlfi8svPsKlXCY5tPCm5+9ZkehoLhq5MdlOD5tk=";
    private static final String EXPONENT = "AQAB";

    /**
     * 本地加密保存（密码、手机号）用的密钥对，与 privateKeyXml 同一对
     */
    public static final PublicKey RSA_ENCRYPT_KEY = publicKey();
    public static final PrivateKey RSA_DECRYPT_KEY = privateKey();

    private static PublicKey publicKey() {
        try {
            return KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(number(MODULUS), number(EXPONENT)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static PrivateKey privateKey() {
        try {
            String d = privateKeyXml.replaceAll(".*<D>(.*)</D>.*", "$1");
            return KeyFactory.getInstance("RSA").generatePrivate(new RSAPrivateKeySpec(number(MODULUS), number(d)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static BigInteger number(String base64) {
        return new BigInteger(1, android.util.Base64.decode(base64, android.util.Base64.DEFAULT));
    }
}
