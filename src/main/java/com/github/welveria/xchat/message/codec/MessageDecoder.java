package com.github.welveria.xchat.message.codec;

import com.github.welveria.converter.MapConvertible;
import com.github.welveria.converter.Msg;
import com.github.welveria.converter.MsgFormatter;
import com.github.welveria.json.JsonCodec;
import com.github.welveria.xchat.message.util.CodecUtils;

import java.util.Map;

/**
 * String codec for map messages of known types: a message is written as "type:json", the type
 * being its lower-case name in the type table and the json its map. A message of a class not in
 * the table, or a string with no known type prefix, gives null, so that a fallback formatter can
 * take it.
 */
public class MessageDecoder implements MsgFormatter<String> {
    private final JsonCodec jsonCodec;
    private final Map<String, Class<? extends Msg>> typeClasses;

    public MessageDecoder(JsonCodec jsonCodec, Map<String, Class<? extends Msg>> typeClasses) {
        this.jsonCodec = jsonCodec;
        this.typeClasses = typeClasses;
    }

    @Override
    public String convert(Msg msg) {
        if (msg instanceof MapConvertible) {
            for (Map.Entry<String, Class<? extends Msg>> entry : typeClasses.entrySet()) {
                if (entry.getValue() == msg.getClass()) {
                    return CodecUtils.joinPrefixed(entry.getKey(),
                            jsonCodec.serialize(((MapConvertible) msg).toMap()));
                }
            }
        }
        return null;
    }

    @Override
    public Msg reverse(String s) {
        if (s == null) {
            return null;
        }
        String type = CodecUtils.extractPrefix(s);
        Class<? extends Msg> cls = type != null ? typeClasses.get(type) : null;
        if (cls == null) {
            return null;
        }
        try {
            Msg msg = cls.newInstance();
            ((MapConvertible) msg).fromMap(jsonCodec.parse(s.substring(type.length() + 1)).toMap());
            return msg;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
