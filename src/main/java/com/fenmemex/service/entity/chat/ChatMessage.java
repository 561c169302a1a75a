/*
 * Wraps a chat message (ChatRxMsg) with a SENT or RECEIVED tag and turns it into display text and
 * a display time. getMessage picks renderTx or renderRx according to msg.isTx(). Both pull the
 * text out of the payload the same way, falling back to UNKNOWN or the payload's class name, and
 * then add status details. getTimestamp turns the message's ts into milliseconds, and
 * getFormattedTime builds on it to choose a short or long time format.
 */
package com.fenmemex.service.entity.chat;

import android.text.format.DateFormat;

import com.facebook.react.bridge.ReadableMap;
import com.github.welveria.converter.Msg;
import com.github.welveria.xchat.codec.StringMsg;
import com.github.welveria.xchat.codec.UnknownMsg;
import com.github.welveria.xchat.message.TextMsg;
import com.github.welveria.xchat.model.msg.ChatMsgType;
import com.github.welveria.xchat.model.msg.ChatRxMsg;
import com.github.welveria.xchat.model.msg.ChatTxMsg;

/**
 * @desc 自定义的 message
 */
public class ChatMessage {
    /**
     * The caller supplies the direction tag. Nothing in this class derives it from msg, so it is
     * independent of msg.isTx().
     */
    public enum Type {
        SENT, RECEIVED
    }

    public ChatRxMsg msg;
    public Type type;

    /**
     * Text shown in place of an UnknownMsg payload by both render methods.
     */
    public static String UNKNOWN = "<unknown>";

    public ChatMessage(ChatRxMsg msg, Type type) {
        this.msg = msg;
        this.type = type;
    }

    public long getTimestamp() {
        // Multiplying by 1000L makes the product a long, so a large ts cannot overflow int; a ts
        // of 90 becomes 90000.
        return msg.ts * 1000L;
    }

    public String getMessage() {
        // The cast to ChatTxMsg depends on isTx() being true only for ChatTxMsg instances.
        if (msg.isTx()) {
            return renderTx((ChatTxMsg)msg);
        } else {
            return renderRx(msg);
        }
    }

    private String renderTx(ChatTxMsg msg) {
        Msg m = msg.msg;
        String s;
        // Text is read through getSelf(). TextMsg and StringMsg give their text, UnknownMsg gives
        // UNKNOWN, and any other payload renders as its class name, so s is null only when a text
        // field is null.
        if (m instanceof TextMsg) {
            s = ((TextMsg) m.getSelf()).text;
        } else {
            if (m instanceof TextMsg) {
                s = ((TextMsg) m.getSelf()).text;
            } else if (m instanceof StringMsg) {
                s = ((StringMsg) m.getSelf()).text;
            } else if (m instanceof UnknownMsg) {
                s = UNKNOWN;
            } else {
                s = m.getClass().toString();
            }
        }

        String msgUI = null;
        // A leading dot selects the progress form. With p=40 in state, text ".x" and a status name
        // starting with S, the result is "(40).x|S"; without a "p" key, progress stays 0. state
        // must be a non-null ReadableMap for the cast and the hasKey call.
        if (s.startsWith(".")) {
            int progress = 0;
            ReadableMap state = (ReadableMap) msg.state;
            if (state.hasKey("p")) {
                progress = state.getInt("p");
            }
            msgUI = String.format("(%d)%s|%s", progress, s, msg.status.name.substring(0, 1));
        } else {
            // Other text gets only the status initial, for example "hi|S". substring(0, 1) needs a
            // status name at least one character long.
            msgUI = String.format("%s|%s", s, msg.status.name.substring(0, 1));
        }

        return msgUI;
    }

    private String renderRx(ChatRxMsg msg) {
        Msg m = msg.msg;
        String s;
        if (m instanceof TextMsg) {
            s = ((TextMsg) m.getSelf()).text;
        } else {
            if (m instanceof TextMsg) {
                s = ((TextMsg) m.getSelf()).text;
            } else if (m instanceof StringMsg) {
                s = ((StringMsg) m.getSelf()).text;
            } else if (m instanceof UnknownMsg) {
                s = UNKNOWN;
            } else {
                s = m.getClass().toString();
            }
        }

        String msgUI = null;
        // A message whose msgType() is TX gets "|failed" appended, for example "hi|failed". Every
        // other type shows the bare text.
        if (msg.msgType() == ChatMsgType.TX) {
            msgUI = String.format("%s|%s", s, "failed");
        } else {
            msgUI = s;
        }

        return msgUI;
    }

    public Type getType() {
        return type;
    }

    public String getFormattedTime() {

        long timestamp = getTimestamp();
        long now = System.currentTimeMillis();
        // diff is negative for a timestamp ahead of the device clock, and that also counts as
        // under a day.
        long diff = now - timestamp;


        // 24 * 3600 * 1000 = 86,400,000, which fits in int before it widens to long.
        long ONE_DAY_IN_MILLIS = 24 * 3600 * 1000;
        boolean isYesterday = (diff < ONE_DAY_IN_MILLIS);

        // A message less than 24 hours old shows only hours, minutes and AM/PM. Older ones add the
        // month abbreviation and day in front.
        return isYesterday ?
                DateFormat.format("hh:mm a", timestamp).toString() :
                DateFormat.format("MMM dd - hh:mm a", timestamp).toString();
    }
}
