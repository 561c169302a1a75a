/*
 * Adapts a fastjson JSONObject to JsonObject. get turns each value into plain maps, Object[]
 * arrays and scalars, and toMap builds a HashMap by reading every key through that same
 * conversion.
 */
package com.github.welveria.fastjson;

import com.alibaba.fastjson.JSONObject;
import com.github.welveria.json.JsonObject;
import com.github.welveria.json.JsonUtil;

import java.util.Map;
import java.util.Set;

public class FastJsonObject implements JsonObject {
    JSONObject object;

    public FastJsonObject(JSONObject object) {
        this.object = object;
    }

    @Override
    public Set<String> keys() {
        return object.keySet();
    }

    @Override
    public Map<String, Object> toMap() {
        return JsonUtil.convertObject(this);
    }

    @Override
    public Object get(String key) {
        return FastJsonValues.convertValue(object.get(key));
    }
}
