/*
 * Serializable record of one deduction configuration entry: a type code, a description text and
 * three amounts, all printed by toString.
 */
package com.fenmemex.service.entity.it;

import java.io.Serializable;

public class EntityItConfig implements Serializable {
    public int typeId;//3大病医疗
    public String description;//每年发放一次医疗补助金的部份，按实际发生金额申报抵扣
    /**
     * The three amounts are separate fields, and nothing in this class derives payAmount3 from the
     * other two.
     */
    public double payAmount1;//医疗补助
    public double payAmount2;//自负
    public double payAmount3;//余额

    @Override
    public String toString() {
        return "EntityItConfig{" +
                "typeId=" + typeId +
                ", description='" + description + '\'' +
                ", payAmount1=" + payAmount1 +
                ", payAmount2=" + payAmount2 +
                ", payAmount3=" + payAmount3 +
                '}';
    }
}
