/*
 * Chains several formatters and returns the first non-null result of a conversion, in either
 * direction. The raw convert and reverse methods cast their argument and delegate to the typed
 * convertNode and reverseToNode.
 */
package com.github.welveria.converter;

public class FallbackFormatter<T> implements MsgFormatter {
    private final MsgFormatter<T>[] converters;

    @Override
    public Object convert(Object s) {
        return convertNode((Msg)s);
    }

    @Override
    public Object reverse(Object t) {
        return reverseToNode((T)t);
    }

    @SafeVarargs
    public FallbackFormatter(MsgFormatter<T>... converters) {
        this.converters = converters;
    }

    public T convertNode(Msg node) {
        // Converters are tried in array order. A null result or any thrown Throwable moves on to
        // the next one, and null is returned when none succeeds.
        for (MsgFormatter<T> converter : converters) {
            try {
                T t = converter.convert(node);
                if (t != null) {
                    return t;
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        return null;
    }

    public Msg reverseToNode(T node) {
        for (MsgFormatter<T> converter : converters) {
            try {
                Msg msg = converter.reverse(node);
                if (msg != null) {
                    return msg;
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        return null;
    }
}
