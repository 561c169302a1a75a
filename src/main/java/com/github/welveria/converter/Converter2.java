/*
 * Two-way conversion between a source type and a target type.
 */
package com.github.welveria.converter;

public interface Converter2<S, T> {
    T convert(S s);

    S reverse(T t);
}
