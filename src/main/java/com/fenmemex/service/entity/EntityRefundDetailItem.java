/*
 * Splits one insurance category's refund into a person part and a company part as doubles, with
 * the category code and name; nothing here totals the two parts.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

public class EntityRefundDetailItem implements Serializable{
    public double personMoney;
    public double companyMoney;
    public int InsuranceCategory;
    public String InsuranceCategoryName;

    @Override
    public String toString() {
        return "EntityRefundDetailItem{" +
                "personMoney=" + personMoney +
                ", companyMoney=" + companyMoney +
                ", InsuranceCategory=" + InsuranceCategory +
                ", InsuranceCategoryName='" + InsuranceCategoryName + '\'' +
                '}';
    }
}
