/*
 * Implements JsonCodec with fastjson. serialize writes any object to a JSON string, and parse
 * reads a string as a JSON object wrapped in FastJsonObject.
 */
package com.github.welveria.fastjson;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.alibaba.fastjson.serializer.SerializeWriter;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.github.welveria.json.JsonCodec;
import com.github.welveria.json.JsonObject;

public class FastJsonCodec implements JsonCodec {

    @Override
    public String serialize(Object obj) {
        // WriteMapNullValue is added to the default features, so map entries and fields holding
        // null are written out instead of dropped.
        SerializeWriter out = new SerializeWriter(null, JSON.DEFAULT_GENERATE_FEATURE, SerializerFeature.WriteMapNullValue);
        try {
            JSONSerializer serializer = new JSONSerializer(out, SerializeConfig.globalInstance);
            serializer.write(obj);

            return out.toString();
        } finally {
            // The writer is closed even when writing throws.
            out.close();
        }
    }

    @Override
    public JsonObject parse(String s) {
        return new FastJsonObject(JSON.parseObject(s));
    }
}
