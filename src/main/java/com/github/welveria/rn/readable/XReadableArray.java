package com.github.welveria.rn.readable;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

/**
 * Null-safe reads over a bridge array: an index past the end or a null slot gives null.
 */
public class XReadableArray {
    protected final ReadableArray readableArray;
    protected final int size;

    public XReadableArray(ReadableArray readableArray) {
        this.readableArray = readableArray;
        this.size = readableArray.size();
    }

    public int size() {
        return size;
    }

    private boolean has(int index) {
        return index < size && !readableArray.isNull(index);
    }

    public String getString(int index) {
        return has(index) ? readableArray.getString(index) : null;
    }

    public String getDefaultString(int index) {
        return getString(index);
    }

    public Long getDefaultLong(int index) {
        return has(index) ? (long) readableArray.getDouble(index) : null;
    }

    public XReadableMap getXMap(int index) {
        ReadableMap v = has(index) ? readableArray.getMap(index) : null;
        return v == null ? null : new XReadableMap(v);
    }
}
