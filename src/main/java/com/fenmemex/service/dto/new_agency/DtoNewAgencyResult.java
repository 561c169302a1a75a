package com.fenmemex.service.dto.new_agency;

import java.io.Serializable;

/**
 * 新代理接口（apiplus）的返回：code 为 0 表示成功，data 为明文对象或数组
 */
public class DtoNewAgencyResult implements Serializable {
    public int code;
    public String msg;
    public Object data;
}
