/*
 * Wraps the bridge promise of one incoming cooking request together with that request's chat id,
 * message, last id and label. Each resolve path packs its value into a JSON argument array before
 * handing it to the delegate, and it turns Msg values into strings with the formatter chosen for
 * the chat. Each reject overload forwards its arguments to the delegate unchanged.
 */
package com.github.welveria.xchat;

import com.github.welveria.rn.xrpc.JsonArguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableMap;
import com.github.welveria.converter.Msg;
import com.github.welveria.converter.MsgFormatter;

import javax.annotation.Nullable;

public class CookingPromise implements Promise {
    private final Promise delegate;
    public final String chatId;
    public final Msg msg;
    public final  Long lastId;
    public final String label;
    private MsgFormatter<String> formatter;

    public CookingPromise(String chatId,
                          Msg msg,
                          Long lastId,
                          String label,
                          MsgFormatter<String> formatter,
                          Promise delegate) {
        this.chatId = chatId;
        this.msg = msg;
        this.lastId = lastId;
        this.label = label;
        this.formatter = formatter;
        this.delegate = delegate;
    }

    /**
     * Resolves with a two-slot array: the formatted msg and the map as given. It formats the msg
     * argument, not the msg stored in this object.
     */
    public void resolveMsgWithMap(Msg msg, ReadableMap map) {
        delegate.resolve(JsonArguments.fromJavaArgs(new Object[] {
                this.formatter.convert(msg), map
        }));
    }

    public void resolveMsg(Msg msg) {
        delegate.resolve(JsonArguments.fromJavaArgs(new Object[] {
                this.formatter.convert(msg)
        }));
    }

    /**
     * Each branch yields a one-slot array. Null stays null, a String passes as is, a Msg is
     * formatted, and anything else becomes its toString, so resolve(42) sends ["42"].
     */
    @Override
    public void resolve(@Nullable Object value) {
        if (value == null) {
            delegate.resolve(JsonArguments.fromJavaArgs(new Object[]{null}));
        } else if (value instanceof String) {
            delegate.resolve(JsonArguments.fromJavaArgs(new Object[] {value}));
        } else if (value instanceof Msg) {
            delegate.resolve(JsonArguments.fromJavaArgs(new Object[] {
                    this.formatter.convert((Msg)value)
            }));
        } else {
            this.delegate.resolve(JsonArguments.fromJavaArgs(new Object[] { value.toString() }));
        }
    }

    @Override
    public void reject(String code, String message) {
        delegate.reject(code, message);
    }

    @Override
    public void reject(String code, Throwable throwable) {
        delegate.reject(code, throwable);
    }

    @Override
    public void reject(String code, String message, Throwable throwable) {
        delegate.reject(code, message, throwable);
    }

    @Override
    public void reject(String s) {
        delegate.reject(s);
    }

    @Override
    public void reject(Throwable throwable) {
        delegate.reject(throwable);
    }
}
