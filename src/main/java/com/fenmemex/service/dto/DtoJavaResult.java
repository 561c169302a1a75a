/*
 * Generic, Serializable response base holding a code, a message, a String array and a typed
 * dataObject.
 */
package com.fenmemex.service.dto;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Arrays;

/**
 * 用于接口返回信息的基类
 */

public class DtoJavaResult<T> implements Serializable {

    public String code;
    public String message;
    public String[] data;
    public T dataObject;

    /**
     * True only when code is exactly "200"; the isEmpty check runs first, so a null code returns
     * false instead of throwing.
     */
    public boolean isSuccess() {
        return !TextUtils.isEmpty(code) && code.equals("200");
    }

    @Override
    public String toString() {
        return "DtoJavaResult{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                ", data=" + Arrays.toString(data) +
                ", dataObject=" + dataObject +
                '}';
    }
}
