/*
 * Exports state to a string-keyed map and restores it from one.
 */
package com.github.welveria.converter;

import java.util.Map;

public interface MapConvertible {
    Map<String, Object> toMap();
    void fromMap(Map<String, Object> map);
}
