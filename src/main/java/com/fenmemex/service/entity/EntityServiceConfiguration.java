/*
 * Holds a system date string and three pairs of int settings, each a day value with a matching
 * type code, for new increase, transfer increase and attrition. Unset ints read as 0.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

public class EntityServiceConfiguration implements Serializable {

    /**
     * sysDate : 2017-04-12 15:35:39
     * qqxbNewIncreaseDeductionFeeDate : 18
     * qqxbNewIncreaseDeductionFeeDateType : 2
     * qqxbTransferreIncreaseDeductionFeeDate : 9
     * qqxbTransferreIncreaseDeductionFeeDateType : 1
     * qqxbAttritionDate : 18
     * qqxbAttritionDateType : 1
     */

    public String sysDate;
    /**
     * Each day field pairs with the Type field below it; the sample gives new increase day 18 with
     * type 2 and transfer day 9 with type 1, and nothing here checks the codes.
     */
    public int qqxbNewIncreaseDeductionFeeDate;
    public int qqxbNewIncreaseDeductionFeeDateType;
    public int qqxbTransferreIncreaseDeductionFeeDate;
    public int qqxbTransferreIncreaseDeductionFeeDateType;
    public int qqxbAttritionDate;
    public int qqxbAttritionDateType;

    @Override
    public String toString() {
        return "EntityServiceConfiguration{" +
                "sysDate='" + sysDate + '\'' +
                ", qqxbNewIncreaseDeductionFeeDate=" + qqxbNewIncreaseDeductionFeeDate +
                ", qqxbNewIncreaseDeductionFeeDateType=" + qqxbNewIncreaseDeductionFeeDateType +
                ", qqxbTransferreIncreaseDeductionFeeDate=" + qqxbTransferreIncreaseDeductionFeeDate +
                ", qqxbTransferreIncreaseDeductionFeeDateType=" + qqxbTransferreIncreaseDeductionFeeDateType +
                ", qqxbAttritionDate=" + qqxbAttritionDate +
                ", qqxbAttritionDateType=" + qqxbAttritionDateType +
                '}';
    }
}
