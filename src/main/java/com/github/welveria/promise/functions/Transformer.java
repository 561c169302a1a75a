package com.github.welveria.promise.functions;

import com.github.welveria.promise.Resolver;

/**
 * Transformer.
 */
public interface Transformer<S, T> {
    // the output can be a value or promise
    void transform(S value, Resolver<T> resolver);
}
