/*
 * Response type on the DtoResult base that carries a single integer result code.
 */
package com.fenmemex.service.dto;

public class DtoDropBindResult extends DtoResult<DtoDropBindResult> {
    public int result;


    @Override
    public String toString() {
        return "DtoDropBindResult{" +
                "result='" + result + '\'' +
                '}';
    }


}
