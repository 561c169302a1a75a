package com.github.welveria.rn.readable;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

/**
 * Null-safe reads over a bridge map: an absent key or a null value gives the default (null when
 * none is given). Numbers travel as doubles and are read back as long.
 */
public class XReadableMap {
    protected final ReadableMap readableMap;

    public XReadableMap(ReadableMap readableMap) {
        this.readableMap = readableMap;
    }

    private boolean has(String name) {
        return readableMap.hasKey(name) && !readableMap.isNull(name);
    }

    public String getDefaultString(String name) {
        return getDefaultString(name, null);
    }

    public String getDefaultString(String name, String defValue) {
        return has(name) ? readableMap.getString(name) : defValue;
    }

    public Long getDefaultLong(String name) {
        return has(name) ? (long) readableMap.getDouble(name) : null;
    }

    public Long getDefaultLong(String name, long defValue) {
        return has(name) ? (long) readableMap.getDouble(name) : defValue;
    }

    public Boolean getDefaultBoolean(String name) {
        return has(name) ? readableMap.getBoolean(name) : null;
    }

    public Boolean getDefaultBoolean(String name, boolean defValue) {
        return has(name) ? readableMap.getBoolean(name) : defValue;
    }

    public ReadableMap getMap(String name) {
        return has(name) ? readableMap.getMap(name) : null;
    }

    public XReadableMap getXMap(String name) {
        ReadableMap v = getMap(name);
        return v == null ? null : new XReadableMap(v);
    }

    public XReadableArray getXArray(String name) {
        ReadableArray v = has(name) ? readableMap.getArray(name) : null;
        return v == null ? null : new XReadableArray(v);
    }
}
