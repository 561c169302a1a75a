package com.github.welveria.promise.functions;

import com.github.welveria.promise.Resolver;

/**
 * Starter.
 * starts a promise with its resolver.
 */
public interface Starter<T> {
    /**
     * Called once from the Promise constructor; a throw rejects the promise.
     */
    void start(Resolver<T> resolver);
}
