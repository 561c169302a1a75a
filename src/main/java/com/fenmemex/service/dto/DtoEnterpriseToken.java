/*
 * Response type on the DtoResult base that carries one company token string.
 */
package com.fenmemex.service.dto;

public class DtoEnterpriseToken extends DtoResult<DtoEnterpriseToken> {
    public String token;

    @Override
    public String toString() {
        return "DtoEnterpriseToken{" +
                "token='" + token + '\'' +
                '}';
    }
}
