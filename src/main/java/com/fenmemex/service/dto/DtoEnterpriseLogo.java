/*
 * Response type on the DtoResult base that carries one company logo image address.
 */
package com.fenmemex.service.dto;

public class DtoEnterpriseLogo extends DtoResult<DtoEnterpriseLogo> {

    public String imgUrl; //图片地址

    @Override
    public String toString() {
        return "DtoEnterpriseLogo{" +
                "imgUrl='" + imgUrl + '\'' +
                '}';
    }
}
