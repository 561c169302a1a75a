package com.github.welveria.rn.xrpc;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;

import java.util.Map;

/**
 * Bridge array over a parsed JSON array (plain values, Map and Object[] as JsonUtil makes them).
 */
class JsonReadableArray implements ReadableArray {
    private final Object[] values;

    JsonReadableArray(Object[] values) {
        this.values = values != null ? values : new Object[0];
    }

    @Override
    public int size() {
        return values.length;
    }

    @Override
    public boolean isNull(int index) {
        return values[index] == null;
    }

    @Override
    public boolean getBoolean(int index) {
        return (Boolean) values[index];
    }

    @Override
    public double getDouble(int index) {
        return ((Number) values[index]).doubleValue();
    }

    @Override
    public int getInt(int index) {
        return ((Number) values[index]).intValue();
    }

    @Override
    public String getString(int index) {
        return (String) values[index];
    }

    @Override
    public ReadableArray getArray(int index) {
        return values[index] == null ? null : new JsonReadableArray((Object[]) values[index]);
    }

    @Override
    public ReadableMap getMap(int index) {
        return values[index] == null ? null : new JsonReadableMap((Map<String, Object>) values[index]);
    }

    @Override
    public ReadableType getType(int index) {
        return JsonReadableMap.typeOf(values[index]);
    }
}
