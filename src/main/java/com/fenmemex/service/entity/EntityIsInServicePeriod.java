/*
 * Describes whether a service period is active: its state, length in months, monthly fee, start
 * and end dates, id, and three flags for refund, deduction and fee instalments.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

/**
 * 是否在服务期
 */
public class EntityIsInServicePeriod implements Serializable {
    /**
     * 是否在服务期
     */
    public boolean isInServicePeriod;
    /**
     * 商品状态
     */
    public int state;

    /**
     * 服务月数
     */
    public int length;
    /**
     * 单月服务费
     */
    public double money;
    /**
     * 服务期起始日期
     */
    public String begin;
    /**
     * 服务期到期日期
     */
    public String end;
    /**
     * A long id; toString quotes it like a string.
     */
    public long servicePeriodId;
    /**
     * 是否允许退款
     */
    public boolean totalRefund;
    /**
     * 是否允许抵扣
     */
    public boolean totalDeduction;
    /**
     * 是否允许服务费分期
     */
    public boolean payment;

    /**
     * Prints isInServicePeriod under the key servceFee_isInServicePeriod, followed by state,
     * length, money, begin, end and servicePeriodId.
     */
    @Override
    public String toString() {
        return "EntityIsInServicePeriod{" +
                "servceFee_isInServicePeriod=" + isInServicePeriod +
                ", state=" + state +
                ", length=" + length +
                ", money=" + money +
                ", begin='" + begin + '\'' +
                ", end='" + end + '\'' +
                ", servicePeriodId='" + servicePeriodId + '\'' +
                '}';
    }
}
