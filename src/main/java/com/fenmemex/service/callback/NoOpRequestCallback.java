/*
 * Callback that ignores every xUtils request event, for requests whose progress, result and errors
 * need no handling, so it shows no dialogs and does no parsing or tracking.
 */
package com.fenmemex.service.callback;

import org.xutils.common.Callback;

public class NoOpRequestCallback<T> implements Callback.ProgressCallback<String> {

    @Override
    public void onWaiting() {
    }

    @Override
    public void onStarted() {
    }

    @Override
    public void onLoading(long l, long l2, boolean b) {

    }

    @Override
    public void onSuccess(String result) {

    }

    @Override
    public void onError(Throwable throwable, boolean b) {

    }

    @Override
    public void onCancelled(Callback.CancelledException e) {

    }

    @Override
    public void onFinished() {

    }
}
