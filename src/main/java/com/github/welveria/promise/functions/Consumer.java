/*
 * Single-value callback for promise results, errors and context changes.
 */
package com.github.welveria.promise.functions;

/**
 * Consumer.
 */
public interface Consumer<T> {
    void accept(T value);
}
