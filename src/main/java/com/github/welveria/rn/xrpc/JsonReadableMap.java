package com.github.welveria.rn.xrpc;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;

import java.util.Iterator;
import java.util.Map;

/**
 * Bridge map over a parsed JSON object (plain values, Map and Object[] as JsonUtil makes them).
 */
class JsonReadableMap implements ReadableMap {
    private final Map<String, Object> map;

    JsonReadableMap(Map<String, Object> map) {
        this.map = map;
    }

    static ReadableType typeOf(Object value) {
        if (value == null) {
            return ReadableType.Null;
        } else if (value instanceof Boolean) {
            return ReadableType.Boolean;
        } else if (value instanceof Number) {
            return ReadableType.Number;
        } else if (value instanceof Map) {
            return ReadableType.Map;
        } else if (value instanceof Object[]) {
            return ReadableType.Array;
        }
        return ReadableType.String;
    }

    @Override
    public boolean hasKey(String name) {
        return map.containsKey(name);
    }

    @Override
    public boolean isNull(String name) {
        return map.get(name) == null;
    }

    @Override
    public boolean getBoolean(String name) {
        return (Boolean) map.get(name);
    }

    @Override
    public double getDouble(String name) {
        return ((Number) map.get(name)).doubleValue();
    }

    @Override
    public int getInt(String name) {
        return ((Number) map.get(name)).intValue();
    }

    @Override
    public String getString(String name) {
        return (String) map.get(name);
    }

    @Override
    public ReadableArray getArray(String name) {
        Object v = map.get(name);
        return v == null ? null : new JsonReadableArray((Object[]) v);
    }

    @Override
    public ReadableMap getMap(String name) {
        Object v = map.get(name);
        return v == null ? null : new JsonReadableMap((Map<String, Object>) v);
    }

    @Override
    public ReadableType getType(String name) {
        return typeOf(map.get(name));
    }

    @Override
    public ReadableMapKeySetIterator keySetIterator() {
        final Iterator<String> keys = map.keySet().iterator();
        return new ReadableMapKeySetIterator() {
            @Override
            public boolean hasNextKey() {
                return keys.hasNext();
            }

            @Override
            public String nextKey() {
                return keys.next();
            }
        };
    }
}
