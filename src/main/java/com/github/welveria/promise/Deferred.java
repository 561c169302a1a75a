package com.github.welveria.promise;

import com.github.welveria.promise.functions.Starter;

/**
 * Deferred[Resolver].
 *
 * fulfill/reject the promise.
 * export it to others, others only can listen the promise state, no chance to control.
 */
public class Deferred<T> implements Resolver<T> {
    /**
     * Assigned synchronously in the Promise constructor's starter, so it is set before the
     * constructor returns.
     */
    private Resolver<T> delegate;
    // the promise will be fulfilled by this deferred.
    public final Promise<T> promise;

    public Deferred() {
        // Null is set as the context, so context listeners fire immediately with null.
        this(null);
    }

    public Deferred(Object context) {
        this.promise = new Promise<>(context, new Starter<T>() {
            @Override
            public void start(Resolver<T> resolver) {
                delegate = resolver;
            }
        });
    }

    // resolve a value.
    @Override
    public void resolve(T value) {
        delegate.resolve(value);
    }

    // resolve other promise.
    @Override
    public void resolve(Promise<T> promise) {
        delegate.resolve(promise);
    }

    @Override
    public void reject(Throwable error) {
        delegate.reject(error);
    }
}
