/*
 * Adapts a fastjson JSONArray to the JsonArray interface. Each element read through get is turned
 * into plain values by FastJsonValues.
 */
package com.github.welveria.fastjson;

import com.alibaba.fastjson.JSONArray;
import com.github.welveria.json.JsonArray;

public class FastJsonArray implements JsonArray {
    JSONArray array;

    public FastJsonArray(JSONArray array) {
        this.array = array;
    }

    @Override
    public int size() {
        return array.size();
    }

    @Override
    public Object get(int i) {
        return FastJsonValues.convertValue(array.get(i));
    }
}
