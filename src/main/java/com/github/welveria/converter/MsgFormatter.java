/*
 * Converts between messages and a format type T, in both directions.
 */
package com.github.welveria.converter;

public interface MsgFormatter<T> extends Converter2<Msg, T> {
}
