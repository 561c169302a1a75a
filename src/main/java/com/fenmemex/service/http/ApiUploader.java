package com.fenmemex.service.http;

import android.content.Context;

import com.fenmemex.service.constants.ConstantsApiType;
import com.fenmemex.service.net.RequestHelper;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 文件上传：文字参数、文件描述与文件以 multipart 表单发往接口地址，结果交给 UploadCallback
 */
public class ApiUploader<T> {

    /** 上传结果回调 */
    public interface UploadCallback extends RequestHelper.RequestListener {
    }

    private final RequestHelper<T> requestHelper;

    public ApiUploader(Context context, ConstantsApiType apiType, boolean showLoading) {
        requestHelper = new RequestHelper<>(context, apiType, showLoading);
    }

    /** 接口名，用于日志 */
    public void setMethodName(String methodName) {
        requestHelper.setApiName(methodName);
        requestHelper.setTag(methodName);
    }

    public void setCallback(UploadCallback callback) {
        requestHelper.setRequestListener(callback);
    }

    public void upload(String url, Map<String, RequestBody> params, RequestBody description, MultipartBody.Part file) {
        requestHelper.uploadFile(url, params, description, file);
    }

    /** 文字参数转为表单内容 */
    public static RequestBody toRequestBody(String value) {
        return RequestBody.create(MediaType.parse("multipart/form-data"), value == null ? "" : value);
    }
}
