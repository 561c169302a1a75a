/*
 * Result carrying a single EntityGeneralOrder item; toString embeds that item's own text, or null
 * when it is absent.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityGeneralOrder;

public class DtoAddGeneralOrder extends DtoResult<DtoAddGeneralOrder> {
    public EntityGeneralOrder item;

    @Override
    public String toString() {
        return "DtoAddGeneralOrder{" +
                "item=" + item +
                '}';
    }
}
