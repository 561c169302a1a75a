/*
 * Response that adds one EntityOldAccount record, held in item, to the error code, message and
 * data fields inherited from DtoResult.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityOldAccount;

public class DtoOldAccount extends DtoResult<DtoOldAccount> {
    public EntityOldAccount item;

    @Override
    public String toString() {
        return "DtoOldAccount{" +
                "item=" + item +
                '}';
    }
}
