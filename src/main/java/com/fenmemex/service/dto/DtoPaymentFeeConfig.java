/*
 * Response that wraps a list of payment fee configuration entries in the DtoResult envelope; the
 * list is null until set.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityPaymentFeeConfig;

import java.util.List;

public class DtoPaymentFeeConfig extends DtoResult<DtoPaymentFeeConfig> {

    public List<EntityPaymentFeeConfig> itemList;

    @Override
    public String toString() {
        return "DtoPaymentFeeConfig{" +
                "itemList=" + itemList +
                '}';
    }
}
