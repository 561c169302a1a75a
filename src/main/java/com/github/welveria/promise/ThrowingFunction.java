/*
 * Function from one value to another that may throw any Throwable.
 */
package com.github.welveria.promise;

public interface ThrowingFunction<T, V> {
    V apply(T t) throws Throwable;
}
