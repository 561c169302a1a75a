/*
 * One payment line item: id, code, name, nominal, amount and description, all strings and all
 * printed by toString. itemNominal and itemMoney are separate text values; no relation between
 * them is computed here, and both need parsing before arithmetic.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

public class EntityGeneralOrderPaymentList implements Serializable {
    public String itemId;
    public String itemCode;
    public String itemName;
    public String itemNominal;
    public String itemMoney;
    public String itemDesc;

    @Override
    public String toString() {
        return "EntityGeneralOrderPaymentList{" +
                "itemId='" + itemId + '\'' +
                ", itemCode='" + itemCode + '\'' +
                ", itemName='" + itemName + '\'' +
                ", itemNominal='" + itemNominal + '\'' +
                ", itemMoney='" + itemMoney + '\'' +
                ", itemDesc='" + itemDesc + '\'' +
                '}';
    }
}
