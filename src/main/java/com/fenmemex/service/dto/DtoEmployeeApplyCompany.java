/*
 * Response type on the DtoResult base that carries a list of entities for employees applying to a
 * company.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityEmployeeApplyCompany;

import java.util.List;

public class DtoEmployeeApplyCompany extends DtoResult<DtoEmployeeApplyCompany> {
    public List<EntityEmployeeApplyCompany> itemList;

    @Override
    public String toString() {
        return "DtoEmployeeApplyCompany{" +
                "itemList=" + itemList +
                '}';
    }
}
