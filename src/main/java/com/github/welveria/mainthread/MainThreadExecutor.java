/*
 * Lazily creates one shared executor that runs tasks on the Android main thread and hands it out
 * through getExecutor.
 */
package com.github.welveria.mainthread;

import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

public class MainThreadExecutor {

    private static final AtomicReference<MainThreadExecutor> instance
            = new AtomicReference<MainThreadExecutor>();

    private static MainThreadExecutor getInstance() {
        MainThreadExecutor stance;

        // Lock-free lazy creation: if another thread sets the instance first, compareAndSet fails
        // and this candidate is dropped. The next pass then returns the winning thread's instance.
        do {
            stance = instance.get();

            if (stance != null) {
                return stance;
            }

            stance = new MainThreadExecutor();
        } while (!instance.compareAndSet(null, stance));

        return stance;
    }

    private final Executor executor;

    private MainThreadExecutor() {
        this.executor = new HandlerExecutor(Looper.getMainLooper());
    }

    public static Executor getExecutor() {
        return getInstance().executor;
    }
}
