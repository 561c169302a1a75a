package com.fenmemex.service.utils;

import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.callback.DownloadCallback;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;

/**
 * xUtils 网络请求入口：接口 GET/POST（回复交给 ApiRequestCallback 按 clazz 解析）与文件下载
 */
public class FileDownloader {

    /**
     * GET 请求，回复解析为 clazz
     */
    @SuppressWarnings("unchecked")
    public static Callback.Cancelable get(RequestParams params, ApiRequestCallback callback, Class clazz) {
        callback.setClassOfT(clazz);
        return x.http().get(params, callback);
    }

    /**
     * POST 请求，回复解析为 clazz
     */
    @SuppressWarnings("unchecked")
    public static Callback.Cancelable post(RequestParams params, ApiRequestCallback callback, Class clazz) {
        callback.setClassOfT(clazz);
        return x.http().post(params, callback);
    }

    /**
     * GET 请求，回复原文交给 callback
     */
    public static Callback.Cancelable download(RequestParams params, Callback.ProgressCallback<String> callback) {
        return x.http().get(params, callback);
    }

    /**
     * 下载 url 到 dir 目录下的 fileName（目录不存在时创建，同名文件被覆盖）
     */
    public static Callback.Cancelable download(String url, String dir, String fileName, DownloadCallback<File> callback) {
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        RequestParams params = new RequestParams(url);
        params.setSaveFilePath(new File(folder, fileName).getAbsolutePath());
        params.setAutoRename(false);
        params.setAutoResume(true);
        return x.http().get(params, callback);
    }
}
