/*
 * Response type on the DtoResult base that carries a list of company entities in itemList.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityCompany;

import java.util.List;

public class DtoCompany extends DtoResult<DtoCompany> {
    public List<EntityCompany> itemList;

    @Override
    public String toString() {
        return "DtoCompany{" +
                "itemList=" + itemList +
                '}';
    }
}
