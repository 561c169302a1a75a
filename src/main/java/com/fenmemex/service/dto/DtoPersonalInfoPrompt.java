/*
 * Response that holds a boolean recharge flag and three int values named zxzdd, ywcdd and ysxdd;
 * all four are primitives, so they default to false or 0.
 */
package com.fenmemex.service.dto;

public class DtoPersonalInfoPrompt extends DtoResult<DtoPersonalInfoPrompt> {

    public boolean recharge;
    public int zxzdd;
    public int ywcdd;
    public int ysxdd;

    @Override
    public String toString() {
        return "DtoPersonalInfoPrompt{" +
                "recharge=" + recharge +
                ", zxzdd=" + zxzdd +
                ", ywcdd=" + ywcdd +
                ", ysxdd=" + ysxdd +
                '}';
    }
}
