/*
 * Response that carries one lookup token string, task_agency_jwt, next to the standard DtoResult
 * status fields.
 */
package com.fenmemex.service.dto;

public class DtoSearchToken extends DtoResult<DtoSearchToken> {

    /**
     * 查询TOKEN
     */
    public String task_agency_jwt;

    @Override
    public String toString() {
        return "DtoSearchToken{" +
                "task_agency_jwt='" + task_agency_jwt + '\'' +
                '}';
    }
}
