/*
 * Wraps one valid-order entity as the result item, and toString prints only that entity.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityValidOrder;

public class DtoValidOrder  extends DtoResult<DtoValidOrder> {
    public EntityValidOrder item;
    @Override
    public String toString() {
        return "DtoValidOrder{" +
                ", item=" + item +
                '}';
    }
}
