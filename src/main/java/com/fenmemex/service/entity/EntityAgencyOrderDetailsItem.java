/*
 * Holds one line of a fee breakdown as public fields: enterprise and personal amounts, ratios,
 * bases and variables, a category code with its text, and a residence code.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

public class EntityAgencyOrderDetailsItem implements Serializable {

    public double enterprisePayment;//企业应付
    public double personalPayment;//个人应付
    public double enterpriseRatio;// 企业的费率
    public double personalRatio;// 个人的费率
    public double personalVariable;
    public double enterpriseVariable;
    public int categoryValue;//超龄id
    public String categoryName;//超龄文字描述
    public double personalBase;//个人基数
    public double enterpriseBase;//企业基数
    /**
     * Kept apart from personalPayment; nothing here ties the two values together.
     */
    public double personPayment;
    public int fromPerResidenceProperty;//户籍性质

    @Override
    public String toString() {
        // personPayment does not appear in the output, and the personalPayment label is printed
        // twice, first quoted and then bare, both times with the same value.
        return "EntityAgencyOrderDetailsItem{" +
                ", enterprisePayment='" + enterprisePayment + '\'' +
                ", personalPayment='" + personalPayment + '\'' +
                ", enterpriseRatio='" + enterpriseRatio + '\'' +
                ", personalRatio='" + personalRatio + '\'' +
                ", personalVariable='" + personalVariable + '\'' +
                ", enterpriseVariable='" + enterpriseVariable + '\'' +
                ", categoryValue=" + categoryValue +
                ", categoryName='" + categoryName + '\'' +
                ", personalBase=" + personalBase +
                ", enterpriseBase=" + enterpriseBase +
                ", personalPayment=" + personalPayment +
                ", fromPerResidenceProperty=" + fromPerResidenceProperty +
                '}';
    }
}
