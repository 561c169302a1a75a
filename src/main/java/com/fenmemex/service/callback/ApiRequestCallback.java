/*
 * Base xUtils progress callback that turns a raw response string into a DtoResult and hands it to
 * subclass hooks. The caller sets apiName, url, params, classOfT and apiType through the setters,
 * and apiType decides which parser onSuccess uses. The Java and .NET parsers RSA-decrypt the
 * chunked data array and map the plaintext to classOfT, either as one object or as a list. A
 * successful result goes to the abstract onSuccessResult, while failures are tracked and passed to
 * onFailureResult, which shows a toast or debug dialog or, for some codes, logs the user out.
 */
package com.fenmemex.service.callback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ralrovel.utils.utils.MKeyValue;
import com.ralrovel.utils.utils.MLog;
import com.ralrovel.utils.utils.Rsa;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.constants.AppConstants;
import com.fenmemex.service.constants.ConstantsApiType;
import com.fenmemex.service.dto.DtoJavaResult;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.dto.DtoXDResult;
import com.fenmemex.service.dto.new_agency.DtoNewAgencyResult;
import com.fenmemex.service.entity.EntityUserInfo;
import com.fenmemex.service.manager.AuthInfoManager;
import com.fenmemex.service.manager.EmployeeRelationManager;
import com.fenmemex.service.manager.EnterpriseBindInfoManager;
import com.fenmemex.service.manager.EnterpriseManager;
import com.fenmemex.service.manager.ImportantTipCache;
import com.fenmemex.service.manager.MessageCountCache;
import com.fenmemex.service.manager.OpenIdInfoCache;
import com.fenmemex.service.manager.RYTokenCache;
import com.fenmemex.service.manager.UserInfoManager;
import com.fenmemex.service.ui.about.AboutDialogUtils;
import com.fenmemex.service.ui.base.ActivityCleaner;
import com.fenmemex.service.ui.base.LoginActivity;
import com.fenmemex.service.ui.counselor.XChatManager;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.utils.EventTracker;
import com.fenmemex.service.utils.GsonHelper;
import com.umeng.analytics.MobclickAgent;

import java.security.PrivateKey;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.xutils.common.Callback;

/**
 * T is the type the payload is mapped to; classOfT must hold its Class because the generic type is
 * not available at runtime.
 */
public abstract class ApiRequestCallback<T> implements Callback.ProgressCallback<String> {
    /**
     * Used for dialogs, toasts, tracking and the login intent; onFailureResult casts it to
     * Activity, so with a non-Activity context that finish fails and is only logged.
     */
    public Context context;
    private String apiName;
    private List<MKeyValue> params;
    private String url;
    /**
     * Target type for the decoded payload; when null, the Java, .NET and new-agency parsers skip
     * mapping and leave dataObject as the envelope produced it.
     */
    private Class<T> classOfT;

    /**
     * Selects the parser in onSuccess and must be set before a response arrives; a switch on null
     * throws, which is caught and ends as onFailureResult(null).
     */
    private ConstantsApiType apiType;

    public Callback.Cancelable cancelable;

    public ApiRequestCallback(Context context) {
        // Falling back to the application instance keeps toasts and the login intent working when
        // a caller has no context.
        this.context = context != null ? context : BaseApplication.instance;
    }

    /**
     * Closes the loading dialog, parses by apiType, then in finally dispatches one outcome: a null
     * result goes to onFailureResult(null), a successful one to onSuccessResult, any other to
     * sendError and onFailureResult.
     */
    @Override
    public void onSuccess(String result) {
        MLog.i("HttpRequestCallBack", "onSuccess apiType = " + apiType);

        DialogUtils.closeProgressDialog();
        DtoResult dtoResult = null;
        try {
            switch (apiType) {
                case DOT_NEW_AGENCY:
                    dtoResult = newAgencyApiResult(result);
                    break;

                case DOT_NET_API:
                case DOT_NET_GUWEN_API:
                case DOT_NET_API_PAY:
                    dtoResult = processDotNetApiResult(result);
                    break;
                case JAVA_API:
                case JAVA_CMS_API:
                case JAVA_WE_CHAT_API:
                case JAVA_ENTERPRISE_API:
                case JAVA_WECHAT_API:
                case JAVA_ENTERPRISE_MANIFEST_API:
                case JAVA_ADMIN_API:
                case JAVA_TRUSTEESHIP_API:
                    dtoResult = processJavaApiResult(result);
                    break;

                case XD_CONTACT:
                    dtoResult = processXDApiResult(result);
                    break;

                case DOT_SEARCH_SI:
                    dtoResult = processSearchApiResult(result);
                    break;

                // Any type not listed is parsed as a .NET-style envelope.
                default:
                    dtoResult = processDotNetApiResult(result);

            }


        } catch (Exception e) {
            // A parse exception leaves dtoResult null, so besides this debug dialog the finally
            // block still calls onFailureResult(null), which shows the busy toast.
            MLog.e("QQXB-Request " + apiName, " onSuccess Catch = " + e.toString());
            showFailureDialog(null, e.toString());
        } finally {
            if (dtoResult == null) {
                MLog.e("QQXB-Request " + apiName, " onSuccess Finally DtoResult = null");
                onFailureResult(null);
            } else {
                MLog.i("QQXB-Request " + apiName, " onSuccess finally DataObject = " + dtoResult.dataObject);
                if (dtoResult.isSuccess()) {
                    onSuccessResult(dtoResult);
                } else {
                    sendError(dtoResult);
                    onFailureResult(dtoResult);
                }
            }
        }
    }

    /**
     * Reports a business error with the api name prefixed to both code and message; the extra
     * analytics event goes out only when the stored user's mobile number equals the fixed number
     * compared below.
     */
    private void sendError(DtoResult dtoResult) {
        Map<String, String> map = new HashMap<>();
        map.put("api", apiName);
        map.put("errcode", apiName + " +" + dtoResult.errcode);
        map.put("errmsg", apiName + " +" + dtoResult.errmsg);
        EntityUserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        if (userInfo != null && TextUtils.equals("13000000000", userInfo.mobilePhone)) {
            MobclickAgent.onEvent(context, "special_yue_error", map);
        }
        EventTracker.trackApiError(context, map);
    }

    /**
     * Maps the whole body straight to classOfT with no envelope or decryption and always sets
     * errcode "0", so for this type a failure can only come from a parse exception.
     */
    public DtoResult processSearchApiResult(String result) {
        Gson gson = new Gson();
        DtoResult<T> dtoResult = new DtoResult<>();
        dtoResult.errmsg = "";
        dtoResult.dataObject = gson.fromJson(result, classOfT);
        dtoResult.errcode = "0";
        return dtoResult;
    }

    /**
     * Unwraps the contact envelope: code "OK" becomes errcode "0" and any other code is kept as
     * sent; Contacts is cast unchecked to T, so a wrong T only fails where the subclass reads it.
     */
    public DtoResult processXDApiResult(String result) {
        GsonHelper<DtoXDResult> gsonHelper = new GsonHelper<>();
        DtoXDResult dtoXDResult = gsonHelper.fromJson(result, DtoXDResult.class);
        DtoResult<T> dtoResult = new DtoResult<>();
        dtoResult.errmsg = dtoXDResult.msg;
        dtoResult.dataObject = (T) dtoXDResult.Contacts;
        if ("OK".equals(dtoXDResult.code)) {
            dtoResult.errcode = "0";
        } else {
            dtoResult.errcode = dtoXDResult.code;
        }
        return dtoResult;
    }

    /**
     * Parses the Java envelope and, only when it succeeds with a non-empty data array and classOfT
     * set, decrypts each chunk with the app private key and maps the joined plaintext to classOfT.
     */
    public DtoResult processJavaApiResult(String result) {
        Gson gson = new Gson();
        GsonHelper<DtoJavaResult> gsonHelper = new GsonHelper<>();
        String data = "";
        DtoJavaResult dtoJavaResult = gsonHelper.fromJson(result, DtoJavaResult.class);
        if (dtoJavaResult.isSuccess() && dtoJavaResult.data != null && dtoJavaResult.data.length != 0 && classOfT != null) {
            PrivateKey privateKey = Rsa.decodePrivateKeyFromXml(AppConstants.privateKeyXml);
            // Chunks are decrypted separately and concatenated in array order, so the JSON is only
            // valid once all pieces are joined.
            for (String str : dtoJavaResult.data) {
                data = data + Rsa.decryptDataFromStr(str, privateKey);
            }
            MLog.json("QQXB-Request " + apiName, data);
            if (!TextUtils.isEmpty(data)) {
                dtoJavaResult.dataObject = gson.fromJson(data, classOfT);
            }
        }
        DtoResult<T> dtoResult = new DtoResult<>();
        dtoResult.data = dtoJavaResult.data;
        dtoResult.dataObject = (T) dtoJavaResult.dataObject;
        dtoResult.errmsg = dtoJavaResult.message;
        // The Java API signals success with code "200", which is normalised to "0" to match the
        // other APIs; any other code, e.g. "500", is kept unchanged.
        if (("200").equals(dtoJavaResult.code)) {
            dtoResult.errcode = "0";
        } else {
            dtoResult.errcode = dtoJavaResult.code;
        }
        return dtoResult;

    }

    /**
     * The envelope already has the DtoResult shape, so its code and message are used as sent; only
     * the encrypted data is decoded here.
     */
    public DtoResult processDotNetApiResult(String result) {
        MLog.i("HttpRequestCallBack", "processDotNetApiResult result = " + result);
        MLog.i("HttpRequestCallBack", "processDotNetApiResult apiName = " + apiName);
        Gson gson = new Gson();
        GsonHelper<DtoResult> gsonHelper = new GsonHelper<>();
        DtoResult dtoResult = gsonHelper.fromJson(result, DtoResult.class);
        String data = "";
        JSONTokener jsonTokener;
        if (dtoResult.isSuccess() && dtoResult.data != null && dtoResult.data.length != 0 && classOfT != null) {
            PrivateKey privateKey = Rsa.decodePrivateKeyFromXml(AppConstants.privateKeyXml);
            for (String str : dtoResult.data) {
                data = data + Rsa.decryptDataFromStr(str, privateKey);
            }
            MLog.json("QQXB-Request " + apiName, data);
            if (!TextUtils.isEmpty(data)) {
                try {
                    jsonTokener = new JSONTokener(data);
                    // nextValue reads only the first JSON value, so a payload starting with an
                    // object maps to one T and one starting with an array maps to a List of T; any
                    // other value leaves dataObject unchanged.
                    Object json = jsonTokener.nextValue();
                    if (json instanceof JSONObject) {
                        dtoResult.dataObject = gson.fromJson(data, classOfT);
                    } else if (json instanceof JSONArray) {
                        dtoResult.dataObject = getJSONArray(data, classOfT);
                    }
                } catch (JSONException e) {
                    // 实在不行，就强转，可能会有异常
                    dtoResult.dataObject = gson.fromJson(data, classOfT);
                    e.printStackTrace();
                }
            }
        }
        return dtoResult;
    }

    /**
     * Here data arrives already parsed, so it is serialised back to JSON to test whether it is an
     * object or an array and then re-mapped to classOfT or to a list of it.
     */
    private DtoResult newAgencyApiResult(String result) {
        GsonHelper<DtoNewAgencyResult> gsonHelper = new GsonHelper<DtoNewAgencyResult>();
        DtoNewAgencyResult dtoNewAgencyResult = gsonHelper.fromJson(result, DtoNewAgencyResult.class);

        Gson gson = new Gson();
        DtoResult dtoResult = new DtoResult<>();
        dtoResult.errmsg = dtoNewAgencyResult.msg;
        dtoResult.dataObject = dtoNewAgencyResult.data;
        if (dtoResult.dataObject != null && classOfT != null) {
            try {
                JSONTokener jsonTokener = new JSONTokener(gson.toJson(dtoResult.dataObject));
                Object json = jsonTokener.nextValue();
                if (json instanceof JSONObject) {
                    dtoResult.dataObject = gson.fromJson(gson.toJson(dtoResult.dataObject), classOfT);
                } else if (json instanceof JSONArray) {
                    dtoResult.dataObject = getJSONArray(dtoResult.dataObject, classOfT);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The numeric code 0 means success; any other code becomes its string form, e.g. 9 gives
        // "9", which onFailureResult treats as a logout code.
        if (dtoNewAgencyResult.code == 0) {
            dtoResult.errcode = "0";
        } else {
            dtoResult.errcode = String.valueOf(dtoNewAgencyResult.code);
        }
        return dtoResult;
    }

    /**
     * Array字符串数组转化为list
     */
    private <T> List<T> getJSONArray(String jsonStr, Class<T> classOfT) {
        // The method's T shadows the class's T. On a parse error the loop stops and the elements
        // mapped so far are returned, so a bad element shortens the list instead of throwing.
        List<T> list = new ArrayList<T>();
        try {
            Gson gson = new Gson();
            JsonParser parser = new JsonParser();
            JsonArray array = parser.parse(jsonStr).getAsJsonArray();
            for (JsonElement json : array) {
                T t = gson.fromJson(json, classOfT);
                list.add(t);
            }
        } catch (Exception jsonException) {
            jsonException.printStackTrace();
        }
        return list;
    }

    /**
     * 遍历Array，作用和上面的方法相同
     */
    private <T> List<T> getJSONArray(Object jsonData, Class<T> classOfT) {
        // Same as the string overload after serialising jsonData; input that is not an array
        // throws inside the try and yields an empty list.
        List<T> list = new ArrayList<T>();
        try {
            Gson gson = new Gson();
            JsonParser parser = new JsonParser();
            JsonArray array = parser.parse(gson.toJson(jsonData)).getAsJsonArray();
            for (JsonElement json : array) {
                T t = gson.fromJson(json, classOfT);
                list.add(t);
            }
        } catch (Exception jsonException) {
            jsonException.printStackTrace();
        }
        return list;
    }

    /**
     * Opens the loading dialog that the success, error, cancel and finish callbacks close.
     */
    @Override
    public void onStarted() {
        DialogUtils.showDefaultLoadingDialog(context);
    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {

    }

    @Override
    public void onWaiting() {

    }

    /**
     * Handles transport failures: tracks the exception, lets onFailureResult(null) show the busy
     * toast, then shows the exception text in the debug dialog, logging any error from it.
     */
    @Override
    public void onError(Throwable throwable, boolean b) {
        sendError(throwable);

        MLog.json("QQXB-Request " + apiName, "onFailure called with: e = [" + throwable + "]"
                + " isOnCallback=" + b);
        DialogUtils.closeProgressDialog();
        onFailureResult(null);
        try {
            showFailureDialog(null, throwable.toString());
        } catch (Exception e) {
            MLog.e("HttpRequestCallBack", "onError" + e.toString());
        }
    }

    /**
     * A message containing SocketTimeoutException gets a timeout suffix on the api name so
     * timeouts are reported apart; the whole body is guarded so tracking never breaks onError.
     */
    private void sendError(Throwable throwable) {
        try {
            Map<String, String> map = new HashMap<>();
            String errmsg = throwable.toString();
            if (errmsg.contains("SocketTimeoutException")) {
                map.put("api", apiName + " 超时");
            } else {
                map.put("api", apiName);
            }
            map.put("errmsg", apiName + " +" + errmsg);
            EventTracker.trackApiException(context, map);
            EntityUserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
            if (userInfo != null && TextUtils.equals("13000000000", userInfo.mobilePhone)) {
                MobclickAgent.onEvent(context, "special_yue_error", map);
            }
        } catch (Exception ex) {
            MLog.e("HttpRequestCallBack", "sendError" + ex.toString());
        }
    }

    @Override
    public void onFinished() {
        DialogUtils.closeProgressDialog();
    }

    /**
     * Cancellation is not treated as a failure: no tracking and no onFailureResult, only a toast.
     */
    @Override
    public void onCancelled(Callback.CancelledException e) {
        MLog.w("QQXB-Request " + apiName, "onCancelled");
        DialogUtils.closeProgressDialog();
        DialogUtils.showLongToast(context, "已取消");
    }

    /**
     * Receives only results whose isSuccess() is true; dataObject holds the mapped T, a list of T,
     * or whatever the envelope gave when no mapping ran.
     */
    public abstract void onSuccessResult(DtoResult dtoResult);

    /**
     * Overridable failure hook; by default it shows the debug dialog, then "1" or "9" logs out and
     * finishes the Activity, "100" or a null result show the busy message, "0" and "12" show
     * nothing, and other codes show errmsg.
     */
    public void onFailureResult(DtoResult dtoResult) {
        showFailureDialog(dtoResult, "");
        if (dtoResult != null) {
            if (TextUtils.equals(dtoResult.errcode, "1") || TextUtils.equals(dtoResult.errcode, "9")) {
                logout();
                try {
                    ((Activity) context).finish();
                } catch (Exception e) {
                    MLog.e("QQXB-Request " + apiName, "onFailureResult" + e.toString());
                }
            } else if (TextUtils.equals(dtoResult.errcode, "100")) {
                DialogUtils.showLongToast(context, "服务器繁忙，请稍候重试");
            } else if (!TextUtils.equals(dtoResult.errcode, "0") && !TextUtils.equals(dtoResult.errcode, "12")) {
                DialogUtils.showLongToast(context, dtoResult.errmsg);
            }
            MLog.e("QQXB-Request " + apiName, "onFailureResult" + dtoResult);
        } else {
            DialogUtils.showLongToast(context, "服务器繁忙，请稍候重试");
        }
    }

    /**
     * Shown only when the stored preference enables API dialogs and there is a result or a
     * non-empty message; it lists api name, url and params as JSON, plus the message or the whole
     * result as JSON.
     */
    public void showFailureDialog(DtoResult dtoResult, String errorMessage) {
        if (BaseApplication.preferenceStore.isShowApiDialog()) {
            if (dtoResult != null || !TextUtils.isEmpty(errorMessage)) {
                String param = "";
                if (params != null) {
                    Gson gson = new Gson();
                    param = gson.toJson(params);
                }

                if (dtoResult == null) {
                    AboutDialogUtils.getInstance().showApiDialog(context, apiName, url, "", param, errorMessage);
                } else {
                    Gson gson = new Gson();
                    String response = gson.toJson(dtoResult);
                    AboutDialogUtils.getInstance().showApiDialog(context, apiName, url, "", param, response);
                }
            }
        }
    }


    /**
     * 设置名称
     */
    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    /**
     * 设置链接
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 设置参数
     */
    public void setParams(List<MKeyValue> params) {
        this.params = params;
    }

    /**
     * 设置类
     */
    public void setClassOfT(Class<T> classOfT) {
        // Needed for payload mapping; see the classOfT field for what happens when it is left
        // null.
        this.classOfT = classOfT;
    }

    public void setApiType(ConstantsApiType apiType) {
        this.apiType = apiType;
    }


    /**
     * Clears stored login preferences, user and enterprise caches and application-wide state,
     * closes the chat and all tracked Activities, then starts LoginActivity with jump and
     * auto-login extras.
     */
    public void logout() {
        //清除登录信息
        BaseApplication.preferenceStore.setSaveShowNoticeTipTime(null);
        BaseApplication.preferenceStore.setCounselorId(null);
        BaseApplication.preferenceStore.setThirdType(0);
        BaseApplication.preferenceStore.setEmployeeId(null);
        BaseApplication.preferenceStore.setRole(0);
        BaseApplication.preferenceStore.setAvatarUrl(null);
        BaseApplication.preferenceStore.setLogin(false);
        //清空缓存
        UserInfoManager.getInstance().clear();
        RYTokenCache.getInstance().clear();
        AuthInfoManager.getInstance().clearAuthInfo();
        BaseApplication.enterpriseInvitationInfo = null;
        BaseApplication.enterpriseSpace = null;
        EnterpriseBindInfoManager.getInstance().clear();
        EnterpriseManager.getInstance().clear();
        BaseApplication.shareInfo = null;
        MessageCountCache.getInstance().clear();
        EmployeeRelationManager.getInstance().clear();
        ImportantTipCache.getInstance().clear();
        BaseApplication.employeeEnterpriseInfo = null;
        BaseApplication.newCity = null;
        BaseApplication.selectedCity = null;
        BaseApplication.counselorInfo = null;
        BaseApplication.enterpriseHomeInfo = null;
        OpenIdInfoCache.getInstance().clear();
        BaseApplication.accountBalance = 0;
        BaseApplication.amountDue = 0;
        BaseApplication.preferenceStore.setNotifyEnabled(false);
        BaseApplication.lastChatMsg = null;
        //关闭聊天室
        XChatManager.getInstance().closeXChat();
        //关闭所有Activity
        BaseApplication.finishAllActivities();
        ActivityCleaner.finishAllActivities();
        //跳转登录页
        Intent loginIntent = new Intent(context, LoginActivity.class).
                putExtra("needJump",true).
                putExtra("isAutoLogin",true);
        // Starting an Activity from a non-Activity context, such as the application fallback,
        // requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(loginIntent);

    }
}
