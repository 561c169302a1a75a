/*
 * Turns a value read from fastjson into plain Java, at every level of nesting: a JSONObject
 * becomes a HashMap, a JSONArray becomes an Object[], and scalars are kept as they are.
 */
package com.github.welveria.fastjson;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.welveria.json.JSONType;
import com.github.welveria.json.JsonArray;
import com.github.welveria.json.JsonObject;
import com.github.welveria.json.JsonUtil;

public final class FastJsonValues {
    public static Object convertValue(Object value) {
        Object v;

        if (value instanceof JSONObject) {
            JsonObject object = new FastJsonObject((JSONObject)value);
            v = JsonUtil.convertObject(object);
        } else if (value instanceof JSONArray) {
            JsonArray array = new FastJsonArray((JSONArray)value);
            v = JsonUtil.convertArray(array);
        } else {
            JSONType jsonType = JsonUtil.typeOf(value);
            v = (jsonType != null) ? JsonUtil.convertToType(value, jsonType) : null;
        }

        return v;
    }
}
