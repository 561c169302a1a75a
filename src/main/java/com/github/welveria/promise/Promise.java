/*
 * Implements a settle-once promise: the constructor hands a Resolver to a Starter, and a throw
 * from the starter rejects the promise. Settlement methods are synchronized and act only while
 * PENDING, so the first fulfill or reject wins. Settling dispatches each queued handler to its own
 * executor, and handlers added later run at once. Resolving with another promise adopts its
 * outcome and mirrors its context. then and map chain a child promise whose starter registers a
 * handler on this one, and get blocks on a latch until settlement.
 */
package com.github.welveria.promise;

import com.github.welveria.promise.functions.Consumer;
import com.github.welveria.promise.functions.Starter;
import com.github.welveria.promise.functions.Transformer;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * Promise.
 * settled once, with a value or an error; handlers run on the given executors.
 */
public class Promise<T> {
    // 0. promise status
    enum State {
        PENDING,
        FULFILLED,
        REJECTED
    }

    /**
     * Marker meaning no context has been set; only this instance counts as unset, so a null
     * context passed to the constructor counts as set.
     */
    static class Sentinel {
        static Sentinel INSTANCE = new Sentinel();

        private Sentinel() {
        }

        public String toString() {
            return "NullStatus{}";
        }
    }

    // 1. settlement handler
    abstract class Handler2 implements Runnable {
        /**
         * Each subclass overrides only the callback it needs; the other two stay no-ops.
         */
        void onFulfilled(T value) {
            // do noting by default.
        }

        void onRejected(Throwable error) {
            // do noting by default.
        }

        void onSettled() {
            // do noting by default.
        }

        /**
         * Runs only after settlement, so state is FULFILLED or REJECTED; value and error are
         * written before the volatile state, which makes them visible here. onSettled runs after
         * either branch.
         */
        public void run() {
            if (state == State.FULFILLED) {
                this.onFulfilled((T) value);
            } else if (state == State.REJECTED) {
                this.onRejected(error);
            }
            this.onSettled();
        }
    }

    /**
     * Pairs a runnable with the executor it was registered with, so each one is dispatched on its
     * own executor.
     */
    private class Task {
        private Executor executor;
        private Runnable task;

        Task(Runnable task, Executor executor) {
            this.executor = executor;
            this.task = task;
        }

        void execute() {
            executor.execute(task);
        }
    }

    // 1. promise's status
    // resolved result value
    private T value;
    // rejected error.
    private Throwable error;
    /**
     * Used by the one-argument onFulfilled, onRejected and onSettled and by await; null makes
     * addHandler fall back to the IO executor.
     */
    private Executor defaultExecutor;
    private Executor transformExecutor;
    // PENDING, FULFILLED, REJECTED.
    private volatile State state = State.PENDING;
    // is resolving another promise.
    private boolean resolving = false;
    // promise's context
    private Object context = Sentinel.INSTANCE;

    // 2. handlers
    // holds settled handlers to invoke.
    private ConcurrentLinkedQueue<Task> completionHandlers = new ConcurrentLinkedQueue<>();
    // holds actions to run when context is set.
    private ConcurrentLinkedQueue<Task> contextListeners = new ConcurrentLinkedQueue<>();


    // 3. ctor
    public Promise(Object context, Starter<T> starter) {
        this.context = context;
        try {
            // The starter runs synchronously on the constructing thread; a promise passed to the
            // resolver is adopted, while a value or error goes to the unconditional settle
            // methods.
            starter.start(new Resolver<T>() {
                @Override
                public void resolve(Promise<T> promise) {
                    adopt(promise);
                }

                @Override
                public void resolve(T value) {
                    fulfill(value);
                }

                @Override
                public void reject(Throwable error) {
                    Promise.this.reject(error);
                }
            });
        } catch (Throwable e) {
            // If the starter already settled the promise before throwing, this reject is a no-op.
            this.reject(e);
        }
    }

    // 3. settle by resolve/reject.
    // invoke settled handlers.
    private void settle() {
        // Always called while holding the lock, so with the direct executor a handler runs right
        // here on the settling thread. Both queues are cleared afterwards because nothing in them
        // will be dispatched again.
        for (Task task : completionHandlers) {
            task.execute();
        }
        completionHandlers.clear();
        contextListeners.clear();
    }

    private void notifyContextListeners() {
        // Listeners stay queued, so each one fires again on every later context change until
        // settlement clears them.
        for (Task task : contextListeners) {
            task.execute();
        }
    }

    // add a context listener.
    private synchronized <V> void addContextListener(Consumer<V> consumer, Executor executor) {
        if (executor == null) {
            executor = PromiseExecutors.getIoExecutor();
        }

        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Reads the context field when the runnable runs, not when it was registered, so
                // an asynchronous executor may see a newer context.
                consumer.accept((V) context);
            }
        };

        // A listener added after a context is set runs once now and, if the promise is still
        // pending, is also queued for later changes.
        if (this.context != Sentinel.INSTANCE) {
            // already set
            executor.execute(runnable);
        }
        if (this.state == State.PENDING) {
            this.contextListeners.add(new Task(runnable, executor));
        }
    }

    // add copmletion handler.
    private synchronized void addHandler(Handler2 handler, Executor executor) {
        if (executor == null) {
            executor = PromiseExecutors.getIoExecutor();
        }
        // Registration and settlement share this lock, so a handler is either queued before settle
        // dispatches the queue or run at once afterwards; none is lost.
        if (this.state == State.PENDING) {
            this.completionHandlers.add(new Task(handler, executor));
        } else {
            executor.execute(handler);
        }
    }

    // reject this promise without any condition.
    private synchronized void reject(Throwable error) {
        // Ignores the resolving flag, so a direct reject during adoption wins and the adopted
        // outcome is then dropped.
        if (this.state == State.PENDING) {
            this.error = error;
            this.state = State.REJECTED;

            settle();
        }
    }

    // reject this promise if in resolving state.
    private synchronized void rejectIfResolving(Throwable error) {
        // Used by the adoption callbacks; if a direct resolve or reject already settled this
        // promise, the adopted outcome is ignored.
        if (this.state == State.PENDING && this.resolving) {
            this.error = error;
            this.state = State.REJECTED;
            this.resolving = false;

            settle();
        }
    }

    // set promise's context.
    private synchronized void setContext(Object context) {
        // Compared by identity; setting the same object again, or any context after settlement,
        // notifies nobody.
        if (this.state == State.PENDING && context != this.context) {
            this.context = context;
            this.notifyContextListeners();
        }
    }

    // fulfill this promise without any condition.
    private synchronized void fulfill(T value) {
        if (this.state == State.PENDING) {
            this.value = value;
            this.state = State.FULFILLED;
            settle();
        }
    }

    // fulfill this promise if in resolving state.
    private synchronized void fulfillIfResolving(T value) {
        if (this.state == State.PENDING && this.resolving) {
            this.value = value;
            this.state = State.FULFILLED;
            this.resolving = false;

            settle();
        }
    }

    // adopt status of the other promise.
    private synchronized void adopt(Promise<T> promise) {
        // Only the first adoption takes effect; a later resolve(Promise) during adoption or after
        // settlement is ignored.
        if (this.state == State.PENDING && !this.resolving) {
            this.resolving = true;
            final Promise<T> self = this;

            try {
                // Context changes are mirrored through the direct executor, on the thread that
                // changes the other promise's context; the outcome handlers use the other
                // promise's default executor. If that promise has already settled, they are
                // dispatched immediately.
                promise.onContextChange(PromiseExecutors.getDirectExecutor(), new Consumer<Object>() {
                    @Override
                    public void accept(Object context) {
                        self.setContext(context);
                    }
                }).onFulfilled(new Consumer<T>() {
                    @Override
                    public void accept(T value) {
                        self.fulfillIfResolving(value);
                    }
                }).onRejected(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) {
                        self.rejectIfResolving(error);
                    }
                });
            } catch (Throwable e) {
                // A throw while registering rejects this promise with that error.
                this.rejectIfResolving(e);
            }
        }
    }

    // 4. result waiting
    private T await(boolean hasTimeout, long timeout, TimeUnit unit) throws Throwable {
        // Already-settled promises skip the latch. A settle that races with this check is still
        // caught, because addHandler then runs the counting-down handler at once.
        if (this.state == State.PENDING) {
            final CountDownLatch latch = new CountDownLatch(1);

            this.onSettled(new Runnable() {
                @Override
                public void run() {
                    latch.countDown();
                }
            });

            boolean ok = true;
            try {
                if (hasTimeout) {
                    ok = latch.await(timeout, unit);
                } else {
                    latch.await();
                }
            } catch (InterruptedException e) {
                // Interruption is reported as a timeout, with the InterruptedException as its
                // cause.
                throw new AwaitTimeoutException(e);
            }
            if (!ok) {
                throw new AwaitTimeoutException(null);
            }
        }

        // A rejection rethrows the stored error as is; rejecting with null makes this throw a
        // NullPointerException.
        if (this.state != State.FULFILLED) {
            throw this.error;
        }
        return this.value;
    }

    // sync get result.
    public T get() throws Throwable {
        return await(false, 0, null);
    }

    public Promise<T> setDefaultExecutor(Executor executor) {
        this.defaultExecutor = executor;
        return this;
    }

    // 5. on* api: add handlers
    public <V> Promise<T> onContextChange(Executor executor, Consumer<V> consumer) {
        // After settlement with no context set, the listener is dropped without running.
        this.addContextListener(consumer, executor);
        return this;
    }

    public Promise<T> onFulfilled(Executor executor, final Consumer<T> consumer) {
        this.addHandler(new Handler2() {
            @Override
            void onFulfilled(T value) {
                consumer.accept(value);
            }
        }, executor);
        return this;
    }

    public Promise<T> onFulfilled(final Consumer<T> consumer) {
        return this.onFulfilled(this.defaultExecutor, consumer);
    }

    public Promise<T> onRejected(Executor executor, final Consumer<Throwable> consumer) {
        this.addHandler(new Handler2() {
            @Override
            void onRejected(Throwable error) {
                consumer.accept(error);
            }
        }, executor);
        return this;
    }

    public Promise<T> onRejected(final Consumer<Throwable> consumer) {
        return this.onRejected(this.defaultExecutor, consumer);
    }

    public Promise<T> onSettled(Executor executor, final Runnable runnable) {
        this.addHandler(new Handler2() {
            @Override
            void onSettled() {
                runnable.run();
            }
        }, executor);
        return this;
    }

    public Promise<T> onSettled(final Runnable runnable) {
        return this.onSettled(this.defaultExecutor, runnable);
    }

    // 6. transform api.
    private static <T> void resolve(Resolver<T> resolver, T value) {
        // A Promise result is adopted, so the mapped promise settles with that promise's outcome;
        // any other result fulfills it directly.
        if (value instanceof Promise) {
            resolver.resolve((Promise<T>) value);
        } else {
            resolver.resolve(value);
        }
    }

    // factory method for creating a new promise.
    public <V> Promise<V> newPromise(Executor executor, Object context, Starter<V> starter) {
        return new Promise<>(context, starter);
    }

    /**
     * The child starts pending and its starter registers a handler on this promise using the given
     * executor. A fulfilment runs the transformer, which settles the child through the resolver,
     * and a throw from it rejects the child; a rejection passes through unchanged.
     */
    public <V> Promise<V> then(Executor executor, Object context, final Transformer<T, V> transformer) {
        return this.newPromise(executor, context, new Starter<V>() {
            @Override
            public void start(final Resolver<V> resolver) {
                addHandler(new Handler2() {
                    @Override
                    void onFulfilled(T value) {
                        try {
                            transformer.transform(value, resolver);
                        } catch (Throwable e) {
                            resolver.reject(e);
                        }
                    }

                    @Override
                    void onRejected(Throwable error) {
                        resolver.reject(error);
                    }
                }, executor);
            }
        });
    }

    /**
     * Passing the Sentinel leaves the child's context unset, so its context listeners wait for a
     * later change.
     */
    public <V> Promise<V> map(Executor executor, Transformer<T, V> transformer) {
        return this.then(executor, Sentinel.INSTANCE, transformer);
    }

    public <V> Promise<V> map(Executor executor, final ThrowingFunction<T, V> function) {
        return this.map(executor, new Transformer<T, V>() {
            @Override
            public void transform(T value, Resolver<V> resolver) {
                try {
                    // Example: apply returning 5 fulfills the child with 5, while returning a
                    // pending promise keeps the child pending until that promise settles.
                    resolve(resolver, function.apply(value));
                } catch (Throwable e) {
                    resolver.reject(e);
                }
            }
        });
    }

    public <V> Promise<V> map(final ThrowingFunction<T, V> function) {
        return this.map(transformExecutor, function);
    }
}
