package com.github.welveria.promise.utils;

import com.github.welveria.promise.Promise;
import com.github.welveria.promise.PromiseExecutors;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * an Action which can not be parallel.
 * and only one subsequent action is allowed when there's already one running.
 */
public class Coalescer {
    /**
     * Each call must return a fresh promise; the runner blocks until it settles.
     */
    public interface PromiseSupplier {
        // create a new promise.
        Promise create();
    }

    private final PromiseSupplier action;
    // if we have triggers comes in but not ready, useful when there's trigger comes in at the very beginning.
    private final AtomicBoolean pending = new AtomicBoolean(false);
    // when false, actions will be in queue, true, actions can be executed.
    private final AtomicBoolean ready = new AtomicBoolean(true);
    // action's running state, 0 means nothing runs, 1 means one action runs, 2 means one action is running and another is in queue.
    private final AtomicInteger state = new AtomicInteger(0);

    /**
     * @param action given action to execute
     * @param ready  whether when create the coalescer, it is ready or not.
     */
    public Coalescer(PromiseSupplier action, boolean ready) {
        // When not ready, schedule() only records a pending request until trigger().
        this.action = action;
        this.ready.set(ready);
    }

    /**
     * Marks ready and replays any request that came in before then.
     */
    public synchronized void trigger() {
        this.ready.set(true);
        if (this.pending.compareAndSet(true, false)) {
            schedule();
        }
    }

    // about when we can start action.
    // 0. about to be start => 1.
    // 1. already started, then add pending => 2.
    // return true for starts.
    private synchronized boolean tryBegin() {
        // Several schedule() calls during one run collapse into a single extra run, since state
        // saturates at 2.
        if (ready.get()) {
            if (state.compareAndSet(0, 1)) {
                return true;
            }
            state.compareAndSet(1, 2);
        } else {
            this.pending.set(true);
        }
        return false;
    }

    // at 2 state, means action has been triggered before the action runs, so it needs another run.
    // only 1 state come to 2.
    private synchronized boolean tryContinue() {
        // Moves a queued request into the current loop, so the runner repeats without
        // resubmitting.
        return state.compareAndSet(2, 1);
    }

    // action finished.
    private synchronized void finish() {
        // Reaching here with state 2 means a request arrived after the last tryContinue; reset and
        // start a new run.
        if (!state.compareAndSet(1, 0)) {
            state.set(0);
            this.schedule();
        }
    }

    public synchronized void schedule() {
        if (tryBegin()) {
            PromiseExecutors.getIoExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    do {
                        try {
                            // Blocks an IO thread until the action's promise settles; errors are
                            // printed and do not stop the loop.
                            action.create().get();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    } while (tryContinue());
                    finish();
                }
            });
        }
    }
}
