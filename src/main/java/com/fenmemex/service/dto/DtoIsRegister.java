/*
 * Response holder for the username existence check, with two booleans, isWhether and IsCheck, both
 * false until set.
 */
package com.fenmemex.service.dto;

/**
 * 功能：用户名是否存在
 */

public class DtoIsRegister extends DtoResult<DtoIsRegister> {

    public boolean isWhether;
    public boolean IsCheck;

    @Override
    public String toString() {
        return "DtoIsRegister{" +
                "isWhether=" + isWhether +
                ", IsCheck=" + IsCheck +
                '}';
    }
}
