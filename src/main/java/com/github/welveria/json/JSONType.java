/*
 * The kinds of JSON value that JsonUtil.typeOf can report.
 */
package com.github.welveria.json;

public enum JSONType {
    Null, Boolean, Number, String, Object, Array
}
