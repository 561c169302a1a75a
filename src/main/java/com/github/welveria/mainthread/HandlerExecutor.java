/*
 * Executor that posts each task to a Handler on the given Looper, so the task runs later on that
 * looper's thread.
 */
package com.github.welveria.mainthread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class HandlerExecutor implements Executor {

    private final Handler handler;

    HandlerExecutor(Looper looper) {
        this.handler = new Handler(looper);
    }

    @Override
    public void execute(Runnable command) {
        handler.post(command);
    }
}
