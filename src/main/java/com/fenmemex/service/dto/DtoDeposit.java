/*
 * Response type on the DtoResult base that wraps one deposit entity in item.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityDeposit;

public class DtoDeposit extends DtoResult<DtoDeposit> {
    public EntityDeposit item;

    @Override
    public String toString() {
        return "DtoDeposit{" +
                "item=" + item +
                '}';
    }
}
