package com.ralrovel.utils.utils;

/**
 * 请求参数键值对
 */
public class MKeyValue {

    public String key;
    public Object value;

    public MKeyValue(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    /**
     * value 的文字，null 为 ""
     */
    public String getValueStr() {
        return value == null ? "" : String.valueOf(value);
    }
}
