package com.github.welveria.rn.xrpc;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The bridge's Arguments factories (createMap, createArray, fromJavaArgs) over plain Java lists and
 * maps, for the values the chat hands to the RPC client; unlike React Native's native-backed
 * arrays and maps they need no native library. Values are kept as given: null, strings, numbers,
 * booleans, bridge maps and arrays.
 */
public final class JsonArguments {

    private JsonArguments() {
    }

    public static WritableMap createMap() {
        return new ListMap();
    }

    public static WritableArray createArray() {
        return new ListArray();
    }

    public static WritableArray fromJavaArgs(Object[] args) {
        ListArray array = new ListArray();
        for (Object arg : args) {
            array.values.add(arg);
        }
        return array;
    }

    static ReadableType typeOf(Object value) {
        if (value == null) {
            return ReadableType.Null;
        } else if (value instanceof Boolean) {
            return ReadableType.Boolean;
        } else if (value instanceof Number) {
            return ReadableType.Number;
        } else if (value instanceof ReadableMap) {
            return ReadableType.Map;
        } else if (value instanceof ReadableArray) {
            return ReadableType.Array;
        }
        return ReadableType.String;
    }

    private static final class ListArray implements WritableArray {
        final List<Object> values = new ArrayList<>();

        @Override
        public int size() {
            return values.size();
        }

        @Override
        public boolean isNull(int index) {
            return values.get(index) == null;
        }

        @Override
        public boolean getBoolean(int index) {
            return (Boolean) values.get(index);
        }

        @Override
        public double getDouble(int index) {
            return ((Number) values.get(index)).doubleValue();
        }

        @Override
        public int getInt(int index) {
            return ((Number) values.get(index)).intValue();
        }

        @Override
        public String getString(int index) {
            return (String) values.get(index);
        }

        @Override
        public ReadableArray getArray(int index) {
            return (ReadableArray) values.get(index);
        }

        @Override
        public ReadableMap getMap(int index) {
            return (ReadableMap) values.get(index);
        }

        @Override
        public ReadableType getType(int index) {
            return typeOf(values.get(index));
        }

        @Override
        public void pushNull() {
            values.add(null);
        }

        @Override
        public void pushBoolean(boolean value) {
            values.add(value);
        }

        @Override
        public void pushDouble(double value) {
            values.add(value);
        }

        @Override
        public void pushInt(int value) {
            values.add(value);
        }

        @Override
        public void pushString(String value) {
            values.add(value);
        }

        @Override
        public void pushArray(WritableArray array) {
            values.add(array);
        }

        @Override
        public void pushMap(WritableMap map) {
            values.add(map);
        }
    }

    private static final class ListMap implements WritableMap {
        final Map<String, Object> values = new LinkedHashMap<>();

        @Override
        public boolean hasKey(String name) {
            return values.containsKey(name);
        }

        @Override
        public boolean isNull(String name) {
            return values.get(name) == null;
        }

        @Override
        public boolean getBoolean(String name) {
            return (Boolean) values.get(name);
        }

        @Override
        public double getDouble(String name) {
            return ((Number) values.get(name)).doubleValue();
        }

        @Override
        public int getInt(String name) {
            return ((Number) values.get(name)).intValue();
        }

        @Override
        public String getString(String name) {
            return (String) values.get(name);
        }

        @Override
        public ReadableArray getArray(String name) {
            return (ReadableArray) values.get(name);
        }

        @Override
        public ReadableMap getMap(String name) {
            return (ReadableMap) values.get(name);
        }

        @Override
        public ReadableType getType(String name) {
            return typeOf(values.get(name));
        }

        @Override
        public ReadableMapKeySetIterator keySetIterator() {
            final Iterator<String> keys = values.keySet().iterator();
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

        @Override
        public void putNull(String key) {
            values.put(key, null);
        }

        @Override
        public void putBoolean(String key, boolean value) {
            values.put(key, value);
        }

        @Override
        public void putDouble(String key, double value) {
            values.put(key, value);
        }

        @Override
        public void putInt(String key, int value) {
            values.put(key, value);
        }

        @Override
        public void putString(String key, String value) {
            values.put(key, value);
        }

        @Override
        public void putArray(String key, WritableArray value) {
            values.put(key, value);
        }

        @Override
        public void putMap(String key, WritableMap value) {
            values.put(key, value);
        }

        @Override
        public void merge(ReadableMap source) {
            ReadableMapKeySetIterator keys = source.keySetIterator();
            while (keys.hasNextKey()) {
                String key = keys.nextKey();
                switch (source.getType(key)) {
                    case Null: values.put(key, null); break;
                    case Boolean: values.put(key, source.getBoolean(key)); break;
                    case Number: values.put(key, source.getDouble(key)); break;
                    case String: values.put(key, source.getString(key)); break;
                    case Map: values.put(key, source.getMap(key)); break;
                    case Array: values.put(key, source.getArray(key)); break;
                }
            }
        }
    }
}
