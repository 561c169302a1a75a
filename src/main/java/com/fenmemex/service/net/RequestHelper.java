package com.fenmemex.service.net;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.ralrovel.utils.utils.MLog;
import com.ralrovel.utils.utils.Rsa;
import com.fenmemex.service.base.RequestManager;
import com.fenmemex.service.constants.AppConstants;
import com.fenmemex.service.constants.ConstantsApiType;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.utils.ChannelUtils;
import com.fenmemex.service.utils.DialogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.PrivateKey;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络请求（OkHttp）：异步发送，回复解析为 DtoResult 后在主线程回调
 */
public class RequestHelper<T> {

    private static final String TAG = "RequestHelper";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType TEXT = MediaType.parse("text/plain; charset=utf-8");
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * UNIPLAT 接口以路径调用时（如合同接口）所在的主机
     */
    private static final String UNIPLAT_HOST = "https://api.hr-service.example";

    /**
     * execute() 使用的地址
     */
    public String apiName;
    /**
     * execute() 以 JSON 还是表单发送
     */
    public boolean jsonRequest;

    private Context context;
    private ConstantsApiType apiType;
    private boolean showLoading;
    private boolean showErrorToast = true;
    private Class<T> dataClass;
    private String tag;
    private Map<String, ?> params;
    private RequestListener listener;
    private ResultCallback resultCallback;

    public RequestHelper(Context context, ConstantsApiType apiType, boolean showLoading) {
        this.context = context;
        this.apiType = apiType;
        this.showLoading = showLoading;
    }

    /**
     * 回调的共同类型
     */
    public interface RequestHook {
    }

    /**
     * 请求结果
     */
    public interface RequestListener extends RequestHook {
        void onSuccessResult(DtoResult result);

        void onFailureResult();

        void onCompleted();
    }

    /**
     * 服务端返回失败结果时的回调（设置后代替错误提示）
     */
    public interface ResultCallback extends RequestHook {
        void onFailure(DtoResult result);
    }

    public void setDataClass(Class<T> dataClass) {
        this.dataClass = dataClass;
    }

    public void setCallback(RequestHook hook) {
        if (hook instanceof RequestListener)
            listener = (RequestListener) hook;
        if (hook instanceof ResultCallback)
            resultCallback = (ResultCallback) hook;
    }

    public void setRequestListener(RequestListener listener) {
        this.listener = listener;
    }

    public void setResultCallback(RequestHook hook) {
        setCallback(hook);
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    public void setParams(Map<String, ?> params) {
        this.params = params;
    }

    public void setJsonRequest(boolean jsonRequest) {
        this.jsonRequest = jsonRequest;
    }

    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }

    public void setShowErrorToast(boolean showErrorToast) {
        this.showErrorToast = showErrorToast;
    }

    /**
     * 未登录时跳转登录页
     */
    public boolean checkLogin() {
        return RequestManager.getInstance().ensureLogin();
    }

    // ---------------------------------------------------------------- 请求

    /**
     * 以 apiName、params、jsonRequest 发送
     */
    public void execute() {
        if (jsonRequest)
            postJson(apiName, params);
        else
            postForm(apiName, params);
    }

    public void postForm(String url, Map<String, ?> params) {
        postFormWithHeaders(null, url, params);
    }

    public void postFormWithHeaders(Map<String, ?> headers, String url, Map<String, ?> params) {
        send(builder(headers, url), "POST", formBody(params));
    }

    public void post(Map<String, ?> headers, String url, Map<String, ?> params) {
        postFormWithHeaders(headers, url, params);
    }

    public void postJson(String url, Map<String, ?> params) {
        postJsonWithHeaders(null, url, params);
    }

    public void postJsonWithHeaders(Map<String, ?> headers, String url, Map<String, ?> params) {
        postBody(headers, url, mapToJsonBody(params));
    }

    public void postJsonWithHeaders(Map<String, ?> headers, String url, RequestBody body) {
        postBody(headers, url, body);
    }

    public void putJson(Map<String, ?> headers, String url, Map<String, ?> params) {
        send(builder(headers, url), "PUT", mapToJsonBody(params));
    }

    public void postBody(Map<String, ?> headers, String url, RequestBody body) {
        send(builder(headers, url), "POST", body);
    }

    public void get(Map<String, ?> headers, String url, Map<String, ?> params) {
        HttpUrl parsed = HttpUrl.parse(ApiHost.route(absolute(url)));
        if (parsed == null) {
            deliverFailure(null);
            return;
        }
        HttpUrl.Builder urlBuilder = parsed.newBuilder();
        if (params != null)
            for (Map.Entry<String, ?> entry : params.entrySet())
                if (entry.getValue() != null)
                    urlBuilder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
        Request.Builder builder = new Request.Builder().url(urlBuilder.build()).get();
        addHeaders(builder, headers);
        send(builder);
    }

    /**
     * 上传：文字部分、描述和多个文件，发往 apiName
     */
    public void uploadMultipart(Map<String, ?> headers, Map<String, RequestBody> parts, RequestBody description,
                                List<MultipartBody.Part> files) {
        MultipartBody.Builder body = multipart(parts, description);
        if (files != null)
            for (MultipartBody.Part part : files)
                body.addPart(part);
        send(builder(headers, apiName), "POST", body.build());
    }

    public void uploadFile(String url, Map<String, RequestBody> parts, RequestBody description, MultipartBody.Part file) {
        MultipartBody.Builder body = multipart(parts, description);
        if (file != null)
            body.addPart(file);
        send(builder(null, url), "POST", body.build());
    }

    /**
     * 下载文件到下载目录，成功时 dataObject 为保存的文件
     */
    public void downloadFile(String url, final String fileName) {
        Request.Builder builder = builder(null, url);
        if (builder == null) return;
        showLoadingDialog();
        client.newCall(builder.get().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MLog.e(TAG, "downloadFile " + e);
                deliverFailure(null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (!response.isSuccessful()) {
                        deliverFailure(null);
                        return;
                    }
                    File dir = new File(ChannelUtils.getDownloadDir());
                    if (!dir.exists())
                        dir.mkdirs();
                    File file = new File(dir, fileName);
                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        out.write(response.body().bytes());
                    } finally {
                        out.close();
                    }
                    DtoResult result = new DtoResult();
                    result.errcode = "0";
                    result.errmsg = "";
                    result.dataObject = file;
                    deliver(result);
                } catch (IOException e) {
                    MLog.e(TAG, "downloadFile " + e);
                    deliverFailure(null);
                } finally {
                    response.close();
                }
            }
        });
    }

    // ---------------------------------------------------------------- 请求体

    public RequestBody mapToJsonBody(Map<String, ?> params) {
        return RequestBody.create(JSON, new Gson().toJson(params == null ? new HashMap<String, Object>() : params));
    }

    public static RequestBody createTextBody(String text) {
        return RequestBody.create(TEXT, text == null ? "" : text);
    }

    private static RequestBody formBody(Map<String, ?> params) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null)
            for (Map.Entry<String, ?> entry : params.entrySet())
                if (entry.getValue() != null)
                    form.add(entry.getKey(), String.valueOf(entry.getValue()));
        return form.build();
    }

    private static MultipartBody.Builder multipart(Map<String, RequestBody> parts, RequestBody description) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (parts != null)
            for (Map.Entry<String, RequestBody> entry : parts.entrySet())
                body.addFormDataPart(entry.getKey(), null, entry.getValue());
        if (description != null)
            body.addFormDataPart("description", null, description);
        return body;
    }

    private Request.Builder builder(Map<String, ?> headers, String url) {
        String target = ApiHost.route(absolute(url));
        if (target == null || HttpUrl.parse(target) == null) {
            MLog.e(TAG, "bad url " + url);
            deliverFailure(null);
            return null;
        }
        Request.Builder builder = new Request.Builder().url(target);
        addHeaders(builder, headers);
        return builder;
    }

    private String absolute(String url) {
        return url != null && url.startsWith("/") && apiType == ConstantsApiType.UNIPLAT ? UNIPLAT_HOST + url : url;
    }

    private static void addHeaders(Request.Builder builder, Map<String, ?> headers) {
        if (headers != null)
            for (Map.Entry<String, ?> entry : headers.entrySet())
                if (entry.getValue() != null)
                    builder.header(entry.getKey(), String.valueOf(entry.getValue()));
    }

    // ---------------------------------------------------------------- 发送与回复

    /**
     * builder 为 null（地址无效，已回调失败）时不发送
     */
    private void send(Request.Builder builder, String method, RequestBody body) {
        if (builder != null)
            send(builder.method(method, body));
    }

    private void send(Request.Builder builder) {
        if (builder == null) return;
        final Request request = builder.build();
        MLog.i(TAG, (tag == null ? "" : tag + " ") + request.method() + " " + request.url());
        showLoadingDialog();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MLog.e(TAG, request.url() + " " + e);
                deliverFailure(null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body;
                try {
                    body = response.body().string();
                } catch (IOException e) {
                    MLog.e(TAG, request.url() + " " + e);
                    deliverFailure(null);
                    return;
                } finally {
                    response.close();
                }
                DtoResult result = null;
                try {
                    result = parse(body);
                } catch (Exception e) {
                    MLog.e(TAG, "parse " + request.url() + " " + e);
                }
                if (result == null || (!response.isSuccessful() && result.isSuccess()))
                    deliverFailure(null);
                else
                    deliver(result);
            }
        });
    }

    private void showLoadingDialog() {
        if (showLoading && context instanceof Activity) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!((Activity) context).isFinishing())
                        DialogUtils.showDefaultLoadingDialog(context);
                }
            });
        }
    }

    private void deliver(final DtoResult result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (showLoading)
                    DialogUtils.closeProgressDialog();
                if (result.isSuccess()) {
                    if (listener != null)
                        listener.onSuccessResult(result);
                } else {
                    handleFailure(result);
                    if (resultCallback == null && listener != null)
                        listener.onFailureResult();
                }
                if (listener != null)
                    listener.onCompleted();
            }
        });
    }

    private void deliverFailure(final DtoResult result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (showLoading)
                    DialogUtils.closeProgressDialog();
                handleFailure(result);
                if (listener != null) {
                    listener.onFailureResult();
                    listener.onCompleted();
                }
            }
        });
    }

    /**
     * 失败处理：有 ResultCallback 时交给它，否则提示错误信息；result 为 null 表示网络或解析失败
     */
    public void handleFailure(DtoResult result) {
        if (result != null && resultCallback != null) {
            resultCallback.onFailure(result);
        } else if (showErrorToast && context != null) {
            String msg = result == null || TextUtils.isEmpty(result.errmsg) ? "服务器繁忙，请稍候重试" : result.errmsg;
            DialogUtils.showToast(context, msg);
        }
    }

    /**
     * 按接口类型解析回复：.NET 与 Java 接口的 data 为 RSA 分段密文，其余为 {code, msg, data} 的明文
     */
    private DtoResult parse(String body) {
        JsonElement root = new JsonParser().parse(body);
        DtoResult result = new DtoResult();
        JsonElement data;
        switch (apiType) {
            case DOT_NET_API:
            case DOT_NET_GUWEN_API:
            case DOT_NET_API_PAY:
            case JAVA_API:
            case JAVA_CMS_API:
            case JAVA_WE_CHAT_API:
            case JAVA_ENTERPRISE_API:
            case JAVA_TRUSTEESHIP_API:
            case JAVA_ENTERPRISE_MANIFEST_API:
            case JAVA_WECHAT_API:
            case JAVA_ADMIN_API: {
                JsonObject object = root.getAsJsonObject();
                result.errcode = code(first(object, "errcode", "code"));
                result.errmsg = text(first(object, "errmsg", "message", "msg"));
                data = object.get("data");
                if (result.isSuccess() && data != null && data.isJsonArray() && data.getAsJsonArray().size() > 0) {
                    JsonArray chunks = data.getAsJsonArray();
                    result.data = new String[chunks.size()];
                    StringBuilder plain = new StringBuilder();
                    PrivateKey privateKey = Rsa.decodePrivateKeyFromXml(AppConstants.privateKeyXml);
                    for (int i = 0; i < chunks.size(); i++) {
                        result.data[i] = chunks.get(i).getAsString();
                        plain.append(Rsa.decryptDataFromStr(result.data[i], privateKey));
                    }
                    data = TextUtils.isEmpty(plain) ? null : new JsonParser().parse(plain.toString());
                } else {
                    data = null;
                }
                break;
            }
            default:
                if (root.isJsonObject() && (root.getAsJsonObject().has("code") || root.getAsJsonObject().has("errcode")
                        || root.getAsJsonObject().has("status"))) {
                    JsonObject object = root.getAsJsonObject();
                    result.errcode = code(first(object, "errcode", "code", "status"));
                    result.errmsg = text(first(object, "errmsg", "msg", "message"));
                    data = object.get("data");
                } else {
                    // 没有外层结构时，整个回复即数据
                    result.errcode = "0";
                    result.errmsg = "";
                    data = root;
                }
                break;
        }
        if (data != null && !data.isJsonNull())
            result.dataObject = toObject(data);
        return result;
    }

    private Object toObject(JsonElement data) {
        Gson gson = new Gson();
        if (dataClass == null)
            return gson.fromJson(data, Object.class);
        if (data.isJsonArray()) {
            List<T> list = new ArrayList<>();
            for (JsonElement element : data.getAsJsonArray())
                list.add(gson.fromJson(element, dataClass));
            return list;
        }
        if (data.isJsonPrimitive() && dataClass == String.class)
            return data.getAsString();
        return gson.fromJson(data, dataClass);
    }

    private static JsonElement first(JsonObject object, String... keys) {
        for (String key : keys)
            if (object.has(key) && !object.get(key).isJsonNull())
                return object.get(key);
        return null;
    }

    private static String text(JsonElement element) {
        return element == null ? "" : element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }

    /**
     * 返回码：数值去掉多余的小数，"200"/"OK" 与 "0" 同为成功
     */
    private static String code(JsonElement element) {
        if (element == null || !element.isJsonPrimitive())
            return null;
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        String code = primitive.getAsString();
        if (primitive.isNumber() && primitive.getAsDouble() == Math.rint(primitive.getAsDouble()))
            code = String.valueOf(primitive.getAsLong());
        if ("200".equals(code) || "OK".equalsIgnoreCase(code))
            code = "0";
        return code;
    }

    // ---------------------------------------------------------------- 小程序码

    /**
     * 同步取小程序码图片（须在子线程调用），失败时返回 null
     */
    public static Bitmap fetchMiniProgramCode(Context context, String accessToken, String scene, String page) {
        Map<String, Object> params = new HashMap<>();
        params.put("scene", scene);
        params.put("page", page);
        Request request = new Request.Builder()
                .url(ApiHost.route("https://api.weixin.qq.com/wxa/getwxacodeunlimit?access_token=" + accessToken))
                .post(RequestBody.create(JSON, new Gson().toJson(params)))
                .build();
        try {
            Response response = client.newCall(request).execute();
            try {
                byte[] bytes = response.body().bytes();
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            } finally {
                response.close();
            }
        } catch (IOException e) {
            MLog.e(TAG, "fetchMiniProgramCode " + e);
            return null;
        }
    }
}
