/*
 * Bundles a contribution plan — insured and household cities, the three bases and the grand,
 * social-insurance, housing-fund and tax totals split into personal and enterprise parts — for
 * passing to a message page. It only stores the figures; none of the totals is computed or
 * cross-checked, so totalPayment is not guaranteed to equal totalPersonPayment plus
 * totalEnterprisePayment.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

/**
 * 发送到消息页的参数 参保计划
 */

public class EntityInsuranceSendToMessage implements Serializable {
    /**
     * 参保城市
     */
    public String insuredCity;
    /**
     * 户口所在地
     */
    public String householdCity;
    /**
     * 社保基数
     */
    public double insuranceBase;
    /**
     * 公积金基数
     */
    public double fundBase;
    /**
     * 个税基数
     */
    public double personTaxBase;
    /**
     * 总计
     */
    public double totalPayment;
    /**
     * 个人
     */
    public double totalPersonPayment;
    /**
     * 企业
     */
    public double totalEnterprisePayment;
    /**
     * 社保缴费合计
     */
    public double totalInsurancePayment;
    /**
     * 社保缴费合计（个人）
     */
    public double totalInsurancePersonPayment;
    /**
     * 社保缴费合计（企业）
     */
    public double totalInsuranceEnterprisePayment;
    /**
     * 公积金缴费合计
     */
    public double totalFundPayment;
    /**
     * 公积金缴费合计（个人）
     */
    public double totalFundPersonPayment;
    /**
     * 公积金缴费合计（企业）
     */
    public double totalFundEnterprisePayment;
    /**
     * 个税金额
     */
    public double itPayment;

    /**
     * Prints all fifteen fields in declaration order, with the two city strings quoted and every
     * amount bare.
     */
    @Override
    public String toString() {
        // A null city prints as insuredCity='null' through Java string concatenation.
        return "EntityInsuranceSendToMessage{" +
                "insuredCity='" + insuredCity + '\'' +
                ", householdCity='" + householdCity + '\'' +
                ", insuranceBase=" + insuranceBase +
                ", fundBase=" + fundBase +
                ", personTaxBase=" + personTaxBase +
                ", totalPayment=" + totalPayment +
                ", totalPersonPayment=" + totalPersonPayment +
                ", totalEnterprisePayment=" + totalEnterprisePayment +
                ", totalInsurancePayment=" + totalInsurancePayment +
                ", totalInsurancePersonPayment=" + totalInsurancePersonPayment +
                ", totalInsuranceEnterprisePayment=" + totalInsuranceEnterprisePayment +
                ", totalFundPayment=" + totalFundPayment +
                ", totalFundPersonPayment=" + totalFundPersonPayment +
                ", totalFundEnterprisePayment=" + totalFundEnterprisePayment +
                ", itPayment=" + itPayment +
                '}';
    }
}
