/*
 * Response type on the DtoResult base that wraps one EntityEmployeeInfoCanBusiness entity in item.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityEmployeeInfoCanBusiness;

public class DtoEmployeeInfoCanBusiness extends DtoResult<DtoEmployeeInfoCanBusiness> {
    public EntityEmployeeInfoCanBusiness item;

    @Override
    public String toString() {
        return "DtoEmployeeInfoCanBusiness{" +
                "item=" + item +
                '}';
    }
}
