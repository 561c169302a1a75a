/*
 * Classifies values into JSON kinds and deep-copies them into plain Java structures. Every object
 * becomes a new HashMap and every array a new Object[], while strings, numbers and booleans are
 * kept as they are. toPlain is the shared step: convertArray, copyArray, convertObject and copyMap
 * call it for each element, and convertToType calls back into them, so nesting is copied at every
 * level.
 */
package com.github.welveria.json;

import java.util.Map;

public final class JsonUtil {
    public static JSONType typeOf(Object value) {
        JSONType type = null;

        // Null is checked first. JsonObject and JsonArray are checked before Map and Object[], so
        // a wrapper that is also a Map still goes through convertObject. Any other class, such as
        // a List or a Character, gives null.
        if (value == null) {
            type = JSONType.Null;
        } else if (value instanceof java.lang.String) {
            type = JSONType.String;
        } else if (value instanceof java.lang.Number) {
            type = JSONType.Number;
        } else if (value instanceof java.lang.Boolean) {
            type = JSONType.Boolean;
        } else if (value instanceof JsonObject) {
            type = JSONType.Object;
        } else if (value instanceof JsonArray) {
            type = JSONType.Array;
        } else if (value instanceof java.util.Map) {
            type = JSONType.Object;
        } else if (value instanceof Object[]) {
            type = JSONType.Array;
        }
        return type;
    }

    public static Object[] convertArray(JsonArray array) {
        Object[] o;
        if (array == null) {
            o = null;
        } else {
            o = new Object[array.size()];

            // size() is read again on every pass, and each element is copied through toPlain.
            for (int i = 0; i < array.size(); i++) {
                o[i] = toPlain(array.get(i));
            }
        }
        return o;
    }

    public static Object[] copyArray(Object[] objects) {
        Object[] o;
        if (objects == null) {
            o = null;
        } else {
            o = new Object[objects.length];

            for (int i = 0; i < objects.length; i++) {
                o[i] = toPlain(objects[i]);
            }
        }
        return o;
    }

    public static Map<String, Object> convertObject(JsonObject object) {
        Map<String, Object> m;
        if (object == null) {
            m = null;
        } else {
            m = new java.util.HashMap<>();
            for (String key: object.keys()) {
                Object value = object.get(key);
                // A value of unrecognised type is stored as null under its key, so the key is
                // kept. For example, a map whose "a" entry holds a Character comes out with "a"
                // mapped to null.
                m.put(key, toPlain(value));
            }
        }
        return m;
    }

    public static Map<String, Object> copyMap(Map<String, Object> map) {
        Map<String, Object> m;
        if (map == null) {
            m = null;
        } else {
            m = new java.util.HashMap<>();
            for (String key: map.keySet()) {
                Object value = map.get(key);
                m.put(key, toPlain(value));
            }
        }
        return m;
    }

    public static Object toPlain(Object value) {
        JSONType jsonType = typeOf(value);

        return convertToType(value, jsonType);
    }

    public static Object convertToType(Object value, JSONType jsonType) {
        Object v = null;
        // A null jsonType means typeOf did not recognise the value, and it yields null. So does an
        // Object or Array kind whose value matches neither listed class.
        if (jsonType != null) {
            switch (jsonType) {
                case Null:
                    v = null;
                    break;
                case Boolean:
                case Number:
                case String:
                    // Scalars are returned as the same instance, not copied.
                    v = value;
                    break;
                case Object:
                    if (value instanceof JsonObject) {
                        v = convertObject((JsonObject)value);
                    } else if (value instanceof java.util.Map) {
                        v = copyMap((java.util.Map<String, Object>) value);
                    }
                    break;
                case Array:
                    if (value instanceof JsonArray) {
                        v = convertArray((JsonArray)value);
                    } else if (value instanceof Object[]) {
                        v = copyArray((Object[]) value);
                    }
                    break;
            }
        }

        return v;
    }
}
