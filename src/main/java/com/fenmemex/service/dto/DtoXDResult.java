/*
 * Wraps a raw API reply outside the DtoResult hierarchy: a status code, a message, a string array,
 * a typed object and contact text. isSuccess decides the outcome from the code alone.
 */
package com.fenmemex.service.dto;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Arrays;

public class DtoXDResult<T> implements Serializable {
    public String code;//返回的狀態碼，"OK" 表示成功
    public String msg;//string類型返回api對應的的提示信息
    public String[] data;//返回api對應的的數據數組
    public T dataObject;//返回api對應的的數據對象
    public String Contacts;//string類型提示信息-聯系人

    /**
     * A null or empty code gives false through TextUtils.isEmpty. The comparison is
     * case-sensitive, so "OK" gives true and "ok" gives false.
     */
    public boolean isSuccess() {
        return !TextUtils.isEmpty(code) && code.equals("OK");
    }

    @Override
    public String toString() {
        return "DtoXDResult{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", Contacts='" + Contacts + '\'' +
                ", data=" + Arrays.toString(data) +
                ", dataObject=" + dataObject +
                '}';
    }
}
