/*
 * Standalone generic envelope with an int rescode, a message, untyped data and a typed dataObject.
 */
package com.fenmemex.service.dto;

import java.io.Serializable;

public class DtoRecruitResult<T> implements Serializable {

    public int rescode;
    public String msg;
    public Object data;
    public T dataObject;
}
