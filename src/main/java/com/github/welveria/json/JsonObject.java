/*
 * Keyed view over a JSON object that can also be exported as a map.
 */
package com.github.welveria.json;

import java.util.Map;
import java.util.Set;

public interface JsonObject {
    Set<String> keys();

    Object get(String key);

    Map<String, Object> toMap();
}
