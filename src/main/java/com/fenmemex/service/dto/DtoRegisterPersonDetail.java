/*
 * Response that wraps one EntityRegisterPerson record in item; item stays null until it is set.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityRegisterPerson;

public class DtoRegisterPersonDetail extends DtoResult<DtoRegisterPersonDetail> {

    public EntityRegisterPerson item;

    @Override
    public String toString() {
        return "DtoRegisterPersonDetail{" +
                "item=" + item +
                '}';
    }
}
