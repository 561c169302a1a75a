/*
 * Response holder for money flow types, a bare itemList of EntityMoneyAccountType with no count
 * field; the list stays null until assigned.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityMoneyAccountType;

import java.util.List;

/**
 * 功能：账户资金流动类型
 */

public class DtoMoneyAccountType extends DtoResult<DtoMoneyAccountType> {
    public List<EntityMoneyAccountType> itemList;

    @Override
    public String toString() {
        return "DtoMoneyAccountType{" +
                "itemList=" + itemList +
                '}';
    }
}
