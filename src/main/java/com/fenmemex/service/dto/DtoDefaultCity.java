/*
 * Response type on the DtoResult base that wraps one default-city entity in item.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityDefaultCity;

public class DtoDefaultCity extends DtoResult<DtoDefaultCity> {
    public EntityDefaultCity item;

    @Override
    public String toString() {
        return "DtoDefaultCity{" +
                "item=" + item +
                '}';
    }
}
