package com.github.welveria.promise;

/**
 * Resolver.
 * settles a promise from outside.
 */
public interface Resolver<T> {
    // nest a promise, so the resolver will adopt the status of the promise.
    void resolve(Promise<T> promise);

    // resolve the promise.
    void resolve(T value);

    // reject the promise.
    void reject(Throwable error);
}
