/*
 * Message base whose map conversion does nothing: toMap gives a new empty HashMap each call and
 * fromMap ignores its input.
 */
package com.github.welveria.converter;

import java.util.HashMap;
import java.util.Map;

public abstract class MapMsg extends MsgBase implements MapConvertible {

    @Override
    public Map<String, Object> toMap() {
        return new HashMap<>();
    }

    @Override
    public void fromMap(Map<String, Object> map) {}
}
