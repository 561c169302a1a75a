/*
 * Builds signed request URLs for several backend families, turns key/value lists and files into
 * xUtils RequestParams, and hands them to FileDownloader, after which the session token may be
 * refreshed. Each public send method calls buildParams, which calls buildRequestUrl, which calls
 * buildSign with the timestamp it has just taken, so the t parameter and the signature always
 * share one second. Version and device values are fixed once in the constructor and shared by
 * every URL the shared instance builds. The two login checks read the personal token from
 * BaseApplication and open LoginActivity when it is empty.
 */
package com.fenmemex.service.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.ralrovel.utils.utils.DesUtil;
import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.MD5Utils;
import com.ralrovel.utils.utils.MKeyValue;
import com.ralrovel.utils.utils.MLog;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.constants.ConstantsApiType;
import com.fenmemex.service.net.ApiHost;
import com.fenmemex.service.ui.base.LoginActivity;
import com.fenmemex.service.utils.ClipboardUtils;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.utils.FileDownloader;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 请求管理
 */
public class RequestManager {

    /**
     * The shared instance is assigned inside the constructor itself, so a direct new
     * RequestManager() also replaces what getInstance returns.
     */
    private static RequestManager instance = null;
    private String sdkVersion;
    private String appVersionCode;
    private String clientType;
    private String apiVersion;
    /**
     * imei and imsi are read once at construction through ClipboardUtils and reused in .NET-style
     * URLs and signatures. They are not read again afterwards.
     */
    private String imei;
    private String imsi;
    private String deviceModel;
    private String osVersion;
    /**
     * Sent as mr and mixed into the DOT_NET_GUWEN_API signature in the place where other .NET
     * types put appVersionCode.
     */
    private String managerRole;

    /**
     * Fixes the version, client and device values that every URL and signature uses. Device
     * identifiers are read through BaseApplication.instance.
     */
    public RequestManager() {
        instance = this;
        this.sdkVersion = "5.0.4";
        this.appVersionCode = "10";
        this.clientType = "APP_ANDROID";
        this.apiVersion = "1.0.0";
        this.imei = ClipboardUtils.getImei(BaseApplication.instance);
        this.imsi = ClipboardUtils.getImsi(BaseApplication.instance);
        this.deviceModel = Build.MODEL;
        this.osVersion = Build.VERSION.RELEASE;
        this.managerRole = "Manager";
    }

    /**
     * Creates the instance lazily. The second null check inside the class lock keeps two threads
     * that both saw null from each creating an instance.
     */
    public static RequestManager getInstance() {
        if (instance == null)
            synchronized (RequestManager.class) {
                if (instance == null)
                    instance = new RequestManager();
            }
        return instance;
    }

    public String getImei() {
        return imei;
    }
    public String getImsi() {
        return imsi;
    }

    /**
     * Returns Unix time in whole seconds as text. For example, 1700000000123 ms becomes
     * "1700000000". The same string goes into both the t parameter and the signature.
     */
    private String getTimestamp() {
        return System.currentTimeMillis() / 1000 + "";
    }

    /**
     * A fixed address that does not pass through the ApiHost.route step applied in
     * buildRequestUrl.
     */
    public String getServiceUrl() {
        return "https://api.appservice.example/service.html";
    }

    /**
     * Returns the MD5To32 digest of the salt followed by several fields joined with no separator.
     * Changing a field or its order changes every signature of that family. The token is never
     * part of any formula.
     */
    private String buildSign(String apiName, String timestamp, ConstantsApiType type) {
        String sign;
        String salt = "SIGN_SALT_PLACEHOLDER";
        switch (type) {
            case JAVA_API:
            case JAVA_CMS_API:
            case JAVA_WE_CHAT_API:
            case JAVA_ENTERPRISE_API:
            case JAVA_TRUSTEESHIP_API:
            case JAVA_ENTERPRISE_MANIFEST_API:
            case JAVA_WECHAT_API:
            case JAVA_ADMIN_API:
                // Java formula. For apiName "a.b" it hashes salt + "a.b" + "APP_ANDROID" + "1.0.0"
                // + t.
                sign = MD5Utils.MD5To32(salt + apiName + clientType + apiVersion + timestamp);
                break;
            case DOT_NET_API:
            case DOT_NET_API_PAY:
            case DOT_SEARCH_SI:
            case DOT_NEW_AGENCY:
            case XD_CONTACT:
                // .NET formula: app version, SDK version and both device identifiers take the
                // place of the client type.
                sign = MD5Utils.MD5To32(salt + apiName + appVersionCode + sdkVersion + imei + imsi + timestamp);
                break;
            case DOT_NET_GUWEN_API:
                // Same as the .NET formula, except that managerRole replaces appVersionCode.
                sign = MD5Utils.MD5To32(salt + apiName + managerRole + sdkVersion + imei + imsi + timestamp);
                break;
            default:
                // The default branch repeats the .NET formula, so any enum value not listed above
                // is signed that way.
                sign = MD5Utils.MD5To32(salt + apiName + appVersionCode + sdkVersion + imei + imsi + timestamp);
                break;
        }
        return sign;
    }

    /**
     * 构建请求URL
     * @param type apiType
     * @param apiName  apiName
     * @return RequestUrl
     */
    public String buildRequestUrl(ConstantsApiType type, String apiName, ConstantTokenType tokenType) {
        // Stays empty for any type the switch does not handle.
        String requestUrl = "";
        // Taken once so that the t parameter and the signature use the same second.
        String timestamp = getTimestamp();

        switch (type) {
            case JAVA_API:
                // Java-family URLs carry method, clientType, v, t, sign and the URL-encoded token
                // of the requested tokenType.
                requestUrl = "https://ord.appservice.example/ord.api"
                        + "?method=" + apiName
                        + "&clientType=" + clientType
                        + "&v=" + apiVersion
                        + "&t=" + timestamp
                        + "&sign=" + buildSign(apiName, timestamp, ConstantsApiType.JAVA_API)
                        + "&token=" + BaseApplication.tokenWithUrlEncode(tokenType);
                break;
            case JAVA_CMS_API:
                requestUrl = "https://cms.appservice.example/api"
                        + "?method=" + apiName
                        + "&clientType=" + clientType
                        + "&v=" + apiVersion
                        + "&t=" + timestamp
                        + "&sign=" + buildSign(apiName, timestamp, ConstantsApiType.JAVA_CMS_API)
                        + "&token=" + BaseApplication.tokenWithUrlEncode(tokenType);
                break;
            case JAVA_WE_CHAT_API:
                requestUrl = "https://wx.appservice.example/api"
                        + "?method=" + apiName
                        + "&clientType=" + clientType
                        + "&v=" + apiVersion
                        + "&t=" + timestamp
                        + "&sign=" + buildSign(apiName, timestamp, ConstantsApiType.JAVA_WE_CHAT_API)
                        + "&token=" + BaseApplication.tokenWithUrlEncode(tokenType);
                break;
            case JAVA_ENTERPRISE_API:
                requestUrl = "https://www.appservice.example/servlet/ApiServlet/api"
                        + "?method=" + apiName
                        + "&clientType=" + clientType
                        + "&v=" + apiVersion
                        + "&t=" + timestamp
                        + "&sign=" + buildSign(apiName, timestamp, ConstantsApiType.JAVA_ENTERPRISE_API)
                        + "&token=" + BaseApplication.tokenWithUrlEncode(tokenType);
                break;
            case JAVA_TRUSTEESHIP_API:
                // Signs with the JAVA_API constant. buildSign puts it in the same case group as
                // JAVA_TRUSTEESHIP_API, so the digest is identical.
                requestUrl = "https://api.hosting.appservice.example/hosting.api"
                        + "?method=" + apiName
                        + "&clientType=" + clientType
                        + "&v=" + apiVersion
                        + "&t=" + timestamp
                        + "&sign=" + buildSign(apiName, timestamp, ConstantsApiType.JAVA_API)
                        + "&token=" + BaseApplication.tokenWithUrlEncode(tokenType);
                break;
            case JAVA_ENTERPRISE_MANIFEST_API:
                // The JAVA_API constant hashes the same way as JAVA_ENTERPRISE_MANIFEST_API, since
                // both fall in buildSign's Java group.
                requestUrl = "https://api.hrportal.example/api"
                        + "?method=" + apiName
                        + "&clientType=" + clientType
                        + "&v=" + apiVersion
                        + "&t=" + timestamp
                        + "&sign=" + buildSign(apiName, timestamp, ConstantsApiType.JAVA_API)
                        + "&token=" + BaseApplication.tokenWithUrlEncode(tokenType);
                break;
            case JAVA_WECHAT_API:
                requestUrl = "https://wechat.hrportal.example/api"
                        + "?method=" + apiName
                        + "&clientType=" + clientType
                        + "&v=" + apiVersion
                        + "&t=" + timestamp
                        + "&sign=" + buildSign(apiName, timestamp, ConstantsApiType.JAVA_WECHAT_API)
                        + "&token=" + BaseApplication.tokenWithUrlEncode(tokenType);
                break;
            case JAVA_ADMIN_API:
                // Uses the same address as JAVA_ENTERPRISE_MANIFEST_API. Its JAVA_ENTERPRISE_API
                // signing constant falls in the same Java group, so the two URLs differ only in
                // method, t and token.
                requestUrl = "https://api.hrportal.example/api"
                        + "?method=" + apiName
                        + "&clientType=" + clientType
                        + "&v=" + apiVersion
                        + "&t=" + timestamp
                        + "&sign=" + buildSign(apiName, timestamp, ConstantsApiType.JAVA_ENTERPRISE_API)
                        + "&token=" + BaseApplication.tokenWithUrlEncode(tokenType);
                break;
            case DOT_NET_API:
                // .NET-family URLs use api instead of method. They send device data plus the
                // current latitude and longitude from BaseApplication, and carry no token.
                requestUrl = "https://api.appservice.example/api.axd"
                        + "?api=" + apiName
                        + "&av=" + appVersionCode
                        + "&v=" + sdkVersion
                        + "&imei=" + imei
                        + "&imsi=" + imsi
                        + "&mb=" + deviceModel
                        + "&mv=" + osVersion
                        + "&lat=" + BaseApplication.latitude
                        + "&long=" + BaseApplication.longitude
                        + "&t=" + timestamp
                        + "&sign=" + buildSign(apiName, timestamp, ConstantsApiType.DOT_NET_API);
                break;
            case DOT_NET_API_PAY:
                // Signed with the DOT_NET_API constant, which shares buildSign's .NET group with
                // DOT_NET_API_PAY.
                requestUrl = "https://payapi.appservice.example/api.axd"
                        + "?api=" + apiName
                        + "&av=" + appVersionCode
                        + "&v=" + sdkVersion
                        + "&imei=" + imei
                        + "&imsi=" + imsi
                        + "&mb=" + deviceModel
                        + "&mv=" + osVersion
                        + "&lat=" + BaseApplication.latitude
                        + "&long=" + BaseApplication.longitude
                        + "&t=" + timestamp
                        + "&sign=" + buildSign(apiName, timestamp, ConstantsApiType.DOT_NET_API);
                break;
            case XD_CONTACT:
                // Also signed with the DOT_NET_API formula. Only the host differs from
                // DOT_NET_API.
                requestUrl = "https://contact.directory.example/api.axd"
                        + "?api=" + apiName
                        + "&av=" + appVersionCode
                        + "&v=" + sdkVersion
                        + "&imei=" + imei
                        + "&imsi=" + imsi
                        + "&mb=" + deviceModel
                        + "&mv=" + osVersion
                        + "&lat=" + BaseApplication.latitude
                        + "&long=" + BaseApplication.longitude
                        + "&t=" + timestamp
                        + "&sign=" + buildSign(apiName, timestamp, ConstantsApiType.DOT_NET_API);
                break;
            case DOT_SEARCH_SI:
                // Only the API name, placed in the path, identifies the call. No timestamp, device
                // data or signature is appended.
                requestUrl = "https://task-agency.appservice.example/api/" + apiName + "/?";
                break;
            case DOT_NEW_AGENCY:
                // The API name is a path segment and the query begins with "/?&". The signature
                // uses the .NET formula.
                requestUrl = "https://apiplus.appservice.example/" + apiName
                        + "/?&av=" + appVersionCode
                        + "&v=" + sdkVersion
                        + "&imei=" + imei
                        + "&imsi=" + imsi
                        + "&mb=" + deviceModel
                        + "&mv=" + osVersion
                        + "&lat=" + BaseApplication.latitude
                        + "&long=" + BaseApplication.longitude
                        + "&t=" + timestamp
                        + "&sign=" + buildSign(apiName, timestamp, ConstantsApiType.DOT_NEW_AGENCY);
                break;
            case DOT_NET_GUWEN_API:
                // The adviser variant sends mr (managerRole) where other .NET types send av.
                requestUrl = "https://adviser.appservice.example/advapi.axd"
                        + "?api=" + apiName
                        + "&mr=" + managerRole
                        + "&v=" + sdkVersion
                        + "&imei=" + imei
                        + "&imsi=" + imsi
                        + "&mb=" + deviceModel
                        + "&mv=" + osVersion
                        + "&lat=" + BaseApplication.latitude
                        + "&long=" + BaseApplication.longitude
                        + "&t=" + timestamp
                        + "&sign=" + buildSign(apiName, timestamp, ConstantsApiType.DOT_NET_GUWEN_API);
                break;
            default:
                break;
        }

        // Every space in the assembled URL, including any in apiName, becomes an underscore. For
        // example, a device model "Pixel 7" is sent as "Pixel_7". The result is then passed
        // through ApiHost.route; for unhandled types that input is the empty string.
        requestUrl = requestUrl.replace(" ", "_");
        return ApiHost.route(requestUrl);
    }

    /**
     * 发起请求
     *
     * @param type     apiType
     * @param apiName  apiName
     * @param params   List<MKeyValue> params
     * @param callback callback
     * @param clazz    clazz
     */
    public void send(ConstantsApiType type, String apiName, List<MKeyValue> params,
                     ApiRequestCallback callback, Class clazz) {
        // Builds the request with no files, no encryption and the personal token, then dispatches
        // through FileDownloader.get. Every other send method posts.
        RequestParams requestParams = buildParams(type, apiName, params, null, callback,
                false, ConstantTokenType.PERSONAL_TOKEN);// 请求参数
        FileDownloader.get(requestParams, callback, clazz);
        // 刷新会话
        refreshSession();
    }

    /**
     * Refreshes the token only when BaseApplication reports that it should. Each send method calls
     * this once after handing its request to FileDownloader.
     */
    private void refreshSession() {
        if (BaseApplication.instance.shouldRefreshToken())
            BaseApplication.instance.refreshToken();
    }

    /**
     * 发起请求, DES加密参数传输
     *
     * @param type     apiType
     * @param apiName  apiName
     * @param params   List<MKeyValue> params
     * @param callback callback
     * @param clazz    clazz
     */
    public void sendEncrypted(ConstantsApiType type, String apiName, List<MKeyValue> params,
                              ApiRequestCallback callback, Class clazz, boolean isEncrypted) {
        // The caller chooses whether to encrypt. The personal token is fixed.
        RequestParams requestParams = buildParams(type, apiName, params, null, callback,
                isEncrypted, ConstantTokenType.PERSONAL_TOKEN);// 请求参数
        FileDownloader.post(requestParams, callback, clazz);
        // 刷新会话
        refreshSession();
    }

    /**
     * 自选 Token 类型发起请求
     *
     * @param type       apiType
     * @param apiName    apiName
     * @param params     List<MKeyValue> params
     * @param callback   callback
     * @param clazz      clazz
     * @param tokenType  令牌类型
     */
    public void sendWithToken(ConstantsApiType type, String apiName,
                              List<MKeyValue> params, ApiRequestCallback callback,
                              Class clazz, ConstantTokenType tokenType) {
        // Like sendPersonal, but the caller's tokenType is used for the URL token.
        RequestParams requestParams =
                buildParams(type, apiName, params, null, callback, false, tokenType);
        FileDownloader.post(requestParams, callback, clazz);
        // 刷新会话
        refreshSession();
    }

    /**
     * 强制用户从个人端发起请求
     *
     * @param type       apiType
     * @param apiName    apiName
     * @param params     List<MKeyValue> params
     * @param callback   callback
     * @param clazz      clazz
     */
    public void sendPersonal(ConstantsApiType type, String apiName, List<MKeyValue> params,
                             ApiRequestCallback callback, Class clazz) {
        // Equivalent to sendEncrypted with isEncrypted false: a post with the personal token.
        RequestParams requestParams = buildParams(type, apiName, params, null, callback,
                false, ConstantTokenType.PERSONAL_TOKEN);
        FileDownloader.post(requestParams, callback, clazz);
        // 刷新会话
        refreshSession();
    }


    /**
     * @param type       apiType
     * @param apiName    apiName
     * @param params     List<MKeyValue> params
     * @param upLoadFile upLoadFile
     * @param callback   callback
     * @param clazz      clazz
     */
    public void sendWithFiles(ConstantsApiType type, String apiName,
                              List<MKeyValue> params, Map<String, File> upLoadFile,
                              ApiRequestCallback callback, Class clazz) {
        // File uploads here default to the enterprise token rather than the personal one.
        RequestParams requestParams = buildParams(type, apiName, params, upLoadFile,  // 构建请求参数
                callback, false, ConstantTokenType.ENTERPRISE_TOKEN);
        FileDownloader.post(requestParams, callback, clazz);
        // 刷新会话
        refreshSession();
    }

    /**
     * 支持DES参数加密, 上传多个文件
     *
     * @param type         apiType
     * @param apiName      apiName
     * @param params       List<MKeyValue> params
     * @param isEncrypted  false 参数不加密
     * @param upLoadFile   upLoadFile
     * @param callback     callback
     * @param clazz        clazz
     */
    public void sendWithFilesEncrypted(ConstantsApiType type, String apiName,
                                       List<MKeyValue> params, Map<String, File> upLoadFile,
                                       ApiRequestCallback callback, Class clazz,
                                       boolean isEncrypted) {
        // When isEncrypted is true, the plain params become one DES-encrypted data field, while
        // the files are still added as separate multipart parts.
        RequestParams requestParams = buildParams(type, apiName, params, upLoadFile,
                callback, isEncrypted, ConstantTokenType.ENTERPRISE_TOKEN);
        FileDownloader.post(requestParams, callback, clazz);
        // 刷新会话
        refreshSession();
    }

    /**
     * 带文件上传和自选Token
     *
     * @param type       apiType
     * @param apiName    apiName
     * @param params     List<MKeyValue> params
     * @param upLoadFile upLoadFile
     * @param callback   ApiRequestCallback
     * @param clazz      class
     * @param tokenType  Token类型
     */
    public void sendWithFilesToken(ConstantsApiType type, String apiName, List<MKeyValue> params,
                                   Map<String, File> upLoadFile, ApiRequestCallback callback,
                                   Class clazz, ConstantTokenType tokenType) {
        // Files plus a caller-chosen token, with params never encrypted.
        RequestParams requestParams = buildParams(type, apiName, params,
                upLoadFile, callback, false, tokenType);
        FileDownloader.post(requestParams, callback, clazz);
        // 刷新会话
        refreshSession();
    }

    /**
     * 构建请求参数
     *
     * @param type        apiType
     * @param apiName     apiName
     * @param params      参数
     * @param uploadFile  文件
     * @param isEncrypted 是否加密传输
     * @return requestParams
     */
    private RequestParams buildParams(ConstantsApiType type, String apiName,
                                      List<MKeyValue> params,
                                      Map<String, File> uploadFile,
                                      ApiRequestCallback callback,
                                      boolean isEncrypted,
                                      ConstantTokenType tokenType) {
        // The URL is built and routed first, so the same final string reaches the log, the
        // callback and RequestParams. The log masks the token up to the next &, e.g.
        // token=ab%2Bc&x=1 is logged as token=***&x=1.
        String requestUrl = buildRequestUrl(type, apiName, tokenType);
        // 日志中隐去 token
        MLog.i("APP-RequestUrl " + apiName, "requestUrl = [" + requestUrl.replaceAll("token=[^&]*", "token=***") + "]");
        // The callback receives the type, name, routed URL and the caller's original params list,
        // not the encrypted form.
        callback.setApiType(type);
        callback.setApiName(apiName);// 设置 ApiName
        callback.setUrl(requestUrl);// 设置 Url
        callback.setParams(params);// 设置请求参数
        RequestParams requestParams = new RequestParams(requestUrl);
        // In encrypted mode all params go into one JSONObject, which is DES-encrypted and sent as
        // the single body field data. A repeated key keeps its last value, because put overwrites.
        if (isEncrypted) {
            String paramsStr = "", jsonStr = "", encodedStr = "";
            JSONObject jsonObject = new JSONObject();
            try {
                // A null list still produces "{}", which is encrypted and sent.
                if (params != null)
                for (MKeyValue mKeyValue : params) {
                    paramsStr += mKeyValue.key + "=" + mKeyValue.value + "&";
                    jsonObject.put(mKeyValue.key, mKeyValue.value);
                }
                jsonStr = jsonObject.toString();
                MLog.i("BaseNetwork", "jsonString" + jsonStr);
                MLog.i("BaseNetwork", "paramsString" + paramsStr);
                encodedStr = DesUtil.encryptDES(jsonStr);
                MLog.i("BaseNetwork", "initRequestParams jsonString = " + jsonStr);
                MLog.i("BaseNetwork", "initRequestParams encodeString = " + encodedStr);
            } catch (JSONException e) {
                // If put throws, DesUtil is never reached and encodedStr stays empty, so data is
                // sent as an empty string.
                e.printStackTrace();
            }
            // The isEmpty guard avoids substring(0, -1) when nothing was read. Otherwise the
            // trailing & is dropped, e.g. "a=1&b=2&" logs as [a=1&b=2].
            MLog.i("APP-RequestParams " + apiName, "[" + (paramsStr.isEmpty() ? "" : paramsStr.substring(0, paramsStr.length() - 1)) + "]");
            requestParams.addBodyParameter("data", encodedStr);
        } else if (!ListUtils.isEmpty(params)) {
            // Plain mode runs only for a non-empty list, so the loop appends at least one & and
            // the substring below cannot go negative. Body values come from getValueStr, while the
            // log uses value.
            String paramsStr = "";
            for (MKeyValue mKeyValue : params) {
                paramsStr += mKeyValue.key + "=" + mKeyValue.value + "&";
                requestParams.addBodyParameter(mKeyValue.key, mKeyValue.getValueStr());
            }
            MLog.i("APP-RequestParams " + apiName, "[" + paramsStr.substring(0, paramsStr.length() - 1) + "]");
        }
        // Files are added after the params in either mode. Each map key becomes the part name,
        // sent as application/octet-stream under the file's own name. Multipart is switched on
        // only when at least one file exists.
        if (uploadFile != null && uploadFile.size() != 0) {
            for (Map.Entry<String, File> entry : uploadFile.entrySet())
                requestParams.addBodyParameter(entry.getKey(), entry.getValue(),
                        "application/octet-stream", entry.getValue().getName());
            MLog.i("APP-RequestFileParams" + apiName, "[" + uploadFile.toString() + "]");
            requestParams.setMultipart(true);
        }
        return requestParams;
    }

    /**
     * 检查是否已登录, 未登录时跳转登录页并关闭当前页面
     *
     * @param activity activity
     */
    public boolean requireLogin(Activity activity) {
        // TextUtils.isEmpty treats both null and "" as logged out.
        if (TextUtils.isEmpty(BaseApplication.getPersonalToken())) {
            DialogUtils.showLongToast(BaseApplication.instance, "请先登录或注册");
            // Both the personal and the employee token are cleared, so neither survives into the
            // login flow.
            BaseApplication.setPersonalToken(null);
            BaseApplication.setEmployeeToken(null);
            // The login screen is started from BaseActivity.context rather than the passed
            // activity, so it still opens when activity is null. The extras needJump and
            // isLoginFinish are both set to true.
            BaseActivity.context.startActivity(new Intent(BaseActivity.context, LoginActivity.class)
                    .putExtra("needJump", true)
                    .putExtra("isLoginFinish", true));
            // The caller's screen is closed only when one was given. The method returns false
            // either way.
            if (activity != null)
                activity.finish();
            return false;
        }
        return true;
    }
     /**
     * 检查是否已登录, 未登录时跳转登录页
     */
    public boolean ensureLogin() {
        // Performs the same check, token clearing and redirect as requireLogin, but always leaves
        // the current screen open.
        if (TextUtils.isEmpty(BaseApplication.getPersonalToken())) {
            DialogUtils.showLongToast(BaseApplication.instance, "请先登录或注册");
            BaseApplication.setPersonalToken(null);
            BaseApplication.setEmployeeToken(null);
            BaseActivity.context.startActivity(new Intent(BaseActivity.context, LoginActivity.class)
                    .putExtra("needJump", true)
                    .putExtra("isLoginFinish", true));

            return false;
        }
        return true;
    }

}
