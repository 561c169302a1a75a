package com.fenmemex.service.callback;

import org.xutils.common.Callback;

/**
 * 文件下载回调（xUtils 进度回调），只需覆写用到的方法
 */
public abstract class DownloadCallback<T> implements Callback.ProgressCallback<T> {

    @Override
    public void onWaiting() {
    }

    @Override
    public void onStarted() {
    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {
    }

    @Override
    public void onSuccess(T result) {
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
    }

    @Override
    public void onCancelled(CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}
