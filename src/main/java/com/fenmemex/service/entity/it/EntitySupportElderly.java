/*
 * Serializable holder for the elderly-support deduction: the number of children, the amount
 * children have already paid and a pay type, all printed by toString.
 */
package com.fenmemex.service.entity.it;

import java.io.Serializable;

public class EntitySupportElderly implements Serializable {
    public int childCount;//子女数量
    public double childPay;//子女已付金额

    public int payType;

    @Override
    public String toString() {
        return "EntitySupportElderly{" +
                "childCount=" + childCount +
                ", childPay=" + childPay +
                ", payType=" + payType +
                '}';
    }
}
