/*
 * Summarises payments for a hosted account in nine public fields: a record count with the
 * enterprise, personal and total amounts already paid, counts of people added and leaving, and the
 * enterprise, personal and total amounts still due. The totals are not derived from their parts
 * here; each holds whatever value was assigned.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

public class EntityTrusteeshipPaymentPlan implements Serializable {

    /**
     * 缴纳记录总数
     **/

    public int recordCnt;
    /**
     * 缴纳企业总额
     **/

    public double recordEnterpriseFee;
    /**
     * 缴纳个人总额
     **/

    public double recordPersonalFee;
    /**
     * 缴纳总额
     **/

    public double recordTotalFee;
    /**
     * 新增人员
     **/

    public int increaseCnt;
    /**
     * 离职人员
     **/

    public int attritionCnt;
    /**
     * 企业金额待缴费用
     **/

    public double orderEnterpriseFee;
    /**
     * 个人金额待缴费用
     **/

    public double orderPersonalFee;
    /**
     * 待缴费用总金额
     **/

    public double orderTotalFee;

    @Override
    public String toString() {
        // Every value, counts and amounts alike, is wrapped in single quotes in the text.
        return "EntityTrusteeshipPaymentPlan{" +
                "recordCnt='" + recordCnt + '\'' +
                ", recordEnterpriseFee='" + recordEnterpriseFee + '\'' +
                ", recordPersonalFee='" + recordPersonalFee + '\'' +
                ", recordTotalFee='" + recordTotalFee + '\'' +
                ", increaseCnt='" + increaseCnt + '\'' +
                ", attritionCnt='" + attritionCnt + '\'' +
                ", orderEnterpriseFee='" + orderEnterpriseFee + '\'' +
                ", orderPersonalFee='" + orderPersonalFee + '\'' +
                ", orderTotalFee='" + orderTotalFee + '\'' +
                '}';
    }
}
