/*
 * Base response envelope with an error code, an error message, string-array data and a typed
 * dataObject; most of the Dto classes here extend it and pass their own type as T.
 */
package com.fenmemex.service.dto;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Arrays;

public class DtoResult<T> implements Serializable {
    public String errcode;
    public String errmsg;
    public String[] data;
    public T dataObject;

    /**
     * Succeeds only when errcode is exactly "0"; a null errcode, "00" or " 0" all count as
     * failure.
     */
    public boolean isSuccess() {
        return TextUtils.equals(errcode, "0");
    }

    @Override
    public String toString() {
        // Arrays.toString prints "null" for a null data array instead of throwing.
        return "DtoResult{" +
                "errcode='" + errcode + '\'' +
                ", errmsg='" + errmsg + '\'' +
                ", data=" + Arrays.toString(data) +
                ", dataObject=" + dataObject +
                '}';
    }
}
