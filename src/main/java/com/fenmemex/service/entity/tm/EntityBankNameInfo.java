/*
 * Holds a bank name and code plus a card type as both a code and a display name, all Strings, with
 * a toString that lists the four fields in order.
 */
package com.fenmemex.service.entity.tm;

import java.io.Serializable;

public class EntityBankNameInfo implements Serializable {
    public String bankName;
    public String bankCode;
    public String cardType;
    public String cardTypeName;

    @Override
    public String toString() {
        return "EntityBankNameInfo{" +
                "bankName='" + bankName + '\'' +
                ", bankCode='" + bankCode + '\'' +
                ", cardType='" + cardType + '\'' +
                ", cardTypeName='" + cardTypeName + '\'' +
                '}';
    }
}
