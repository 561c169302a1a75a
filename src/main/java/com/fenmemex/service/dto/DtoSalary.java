/*
 * Plain envelope with an int rescode, a message and an untyped data payload, and no typed
 * dataObject.
 */
package com.fenmemex.service.dto;

import java.io.Serializable;

public class DtoSalary implements Serializable {

    public int rescode;
    public String msg;
    public Object data;
}
