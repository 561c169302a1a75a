/*
 * Holds one insurance line of a social-insurance budget: bases, ratios, payments and extra charges
 * for the person and the company. The class stores the figures and never derives a payment from a
 * base and a ratio, so consistency depends on whoever fills it.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

/**
 * 社保预算信息 包含详情
 */

public class EntityInsurance implements Serializable {
    /**
     * 险种Id
     */
    public int categoryValue;
    /**
     * 险种
     */
    public String categoryName;
    /**
     * 保障数
     */
    public double securityNumber;
    /**
     * 个人基数
     */
    public double personalBase;
    /**
     * 企业基数
     */
    public double enterpriseBase;
    /**
     * 个人缴金额
     */
    public double personalPayment;
    /**
     * Sits beside personalPayment as a separate field; nothing here copies one into the other, so
     * callers must read whichever their source fills.
     */
    public double personPayment;
    /**
     * 个人缴费比例
     */
    public double personalRatio;
    /**
     * 企业缴费金额
     */
    public double enterprisePayment;
    /**
     * 企业缴费比例
     */
    public double enterpriseRatio;
    /**
     * 企业其他费用
     */
    public double enterpriseVariable;
    /**
     * 个人其他费用
     */
    public double personalVariable;
    /**
     * 表示是否来自各省市特殊户口性质的客户
     * 0:表示客户不是来自各省市特殊户口性质
     * 1:来自各省市特殊户口性质
     */
    public int fromPerResidenceProperty;

    /**
     * Output is labelled InsuranceInfo rather than the class name, so searching logs for
     * EntityInsurance will not find it.
     */
    @Override
    public String toString() {
        // Every value, numbers included, is wrapped in single quotes, e.g. personalRatio='0.08'.
        return "InsuranceInfo{" +
                "categoryValue='" + categoryValue + '\'' +
                ", categoryName='" + categoryName + '\'' +
                ", securityNumber='" + securityNumber + '\'' +
                ", personalBase='" + personalBase + '\'' +
                ", enterpriseBase='" + enterpriseBase + '\'' +
                ", personalPayment='" + personalPayment + '\'' +
                ", personPayment='" + personPayment + '\'' +
                ", personalRatio='" + personalRatio + '\'' +
                ", enterprisePayment='" + enterprisePayment + '\'' +
                ", enterpriseRatio='" + enterpriseRatio + '\'' +
                ", enterpriseVariable='" + enterpriseVariable + '\'' +
                ", personalVariable='" + personalVariable + '\'' +
                ", fromPerResidenceProperty='" + fromPerResidenceProperty + '\'' +
                '}';
    }
}
