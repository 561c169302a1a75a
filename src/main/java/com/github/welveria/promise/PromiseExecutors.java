/*
 * Lazily creates one shared holder of two executors: a cached thread pool for handler work and a
 * direct executor that runs each task on the calling thread.
 */
package com.github.welveria.promise;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

public class PromiseExecutors {
    private final static AtomicReference<PromiseExecutors> instance = new AtomicReference<>();

    private static PromiseExecutors getInstance() {
        // If another thread wins the compareAndSet race, the next pass returns that thread's
        // instance and this one is dropped.
        for (; ; ) {
            PromiseExecutors inst = instance.get();
            if (inst != null) return inst;
            inst = new PromiseExecutors();
            if (instance.compareAndSet(null, inst))
                return inst;
        }
    }

    private final Executor ioExecutor = Executors.newCachedThreadPool();
    private final Executor directExecutor = new Executor() {
        @Override
        public void execute(Runnable runnable) {
            runnable.run();
        }
    };

    private PromiseExecutors() {
    }

    public static Executor getIoExecutor() {
        return getInstance().ioExecutor;
    }

    public static Executor getDirectExecutor() {
        return getInstance().directExecutor;
    }
}
