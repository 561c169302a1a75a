/*
 * Reports a single bind flag, which stays false until it is assigned.
 */
package com.fenmemex.service.dto;

public class DtoWXIsBind extends DtoResult<DtoWXIsBind> {
    public boolean isBind;

    @Override
    public String toString() {
        return "DtoWXIsBind{" +
                "isBind=" + isBind +
                '}';
    }
}
