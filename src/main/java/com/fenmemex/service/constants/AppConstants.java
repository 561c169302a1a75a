package com.fenmemex.service.constants;

import android.os.Environment;

import java.io.File;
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

    // 本地目录与分享用图片。picturePath、cachePath、musicPath、downloadPath、shareImagePath
    // 由 UrlUtils.initStoragePaths 按应用目录重新设置。
    /**
     * 应用在外部存储中的根目录
     */
    public static final String ROOT_DIR = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "fenmemex" + File.separator;

    public static String picturePath = ROOT_DIR + "picture" + File.separator;
    public static String cachePath = ROOT_DIR + "cache" + File.separator;
    public static String musicPath = ROOT_DIR + "music" + File.separator;
    public static String downloadPath = ROOT_DIR + "download" + File.separator;
    public static String shareImagePath = picturePath + "share_image.jpg";

    // 图片、拍照
    public static final String IMAGE_DIR = ROOT_DIR + "image" + File.separator;
    public static String imageDir = IMAGE_DIR;
    public static final String PHOTO_DIR = IMAGE_DIR;
    public static final String CAMERA_DIR = ROOT_DIR + "camera" + File.separator;
    public static final String CAMERA_IMAGE_DIR = CAMERA_DIR;
    public static final String CAMERA_OUTPUT = CAMERA_DIR;
    public static String cameraSavePath = CAMERA_DIR;
    public static final String IMAGE_SAVE_PATH = IMAGE_DIR;

    // 缓存
    public static final String CACHE_DIR = ROOT_DIR + "cache" + File.separator;
    public static final String CACHE_PATH = CACHE_DIR;
    public static final String IMAGE_CACHE_DIR = CACHE_DIR + "image" + File.separator;
    public static final String WEB_CACHE_PATH = CACHE_DIR + "web" + File.separator;
    public static String webCachePath = WEB_CACHE_PATH;
    public static final String APK_DIR = ROOT_DIR + "apk" + File.separator;

    // 分享时默认的图片
    public static final String DEFAULT_SHARE_IMAGE_PATH = IMAGE_DIR + "share_image.jpg";
    public static final String DEFAULT_SHARE_IMAGE = DEFAULT_SHARE_IMAGE_PATH;
    public static final String SHARE_IMAGE = DEFAULT_SHARE_IMAGE_PATH;
    public static final String SHARE_IMAGE_URL = DEFAULT_SHARE_IMAGE_PATH;
    public static String shareImageUrl = DEFAULT_SHARE_IMAGE_PATH;
    public static final String SHARE_URL = DEFAULT_SHARE_IMAGE_PATH;
    public static String shareUrl = DEFAULT_SHARE_IMAGE_PATH;
    /**
     * 分享渠道（逗号分隔，见 ConstantShare.ShareType）：微信好友、朋友圈
     */
    public static String shareType = "3,4";

    // 接口与网页地址（启动时由服务端配置填入）
    public static String baseUrl = "";
    public static String webBaseUrl = "";

    // 目录
    public static final String CAMERA_PATH = CAMERA_DIR;
    public static String webCacheDir = WEB_CACHE_PATH;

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
