/*
 * Carries the details behind one hosted order: the employee and scheme, the base number and the
 * previous base number, personal and registered categories, the city, hospitals, the identity
 * card, the increase month and the order reason. It also holds the money figures: late fee,
 * personal and enterprise totals, refund and make-up fee. Every field is public, with no checks
 * and no derived values.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

public class EntityTrusteeshipOrderInfoAll implements Serializable{

    /**
     * employeeId is an int here, while EntityTrusteeshipOrder holds employeeId as a long.
     */
    public int employeeId;
    public double baseNumber;
    public int schemeId;
    public int personalCategory;
    /**
     * registeredCity and registeredCategory are numeric codes with no matching name field, unlike
     * cityId, which has cityName beside it.
     */
    public int registeredCity;
    public int registeredCategory;
    public int isNew;
    public String hospitals;
    public String identityCard;
    public String employeeName;
    public int cityId;
    public String cityName;
    public String schemeName;
    public double latefee;
    public double personalTotalPay;
    public double enterpriseTotalPay;
    public String increaseMonth;
    public double refundfee;
    public double makeupfee;
    public double oldBaseNumber;
    public String orderReason;

    @Override
    public String toString() {
        return "EntityTrusteeshipOrderInfoAll{" +
                "employeeId=" + employeeId +
                ", baseNumber=" + baseNumber +
                ", schemeId=" + schemeId +
                ", personalCategory=" + personalCategory +
                ", registeredCity=" + registeredCity +
                ", registeredCategory=" + registeredCategory +
                ", isNew=" + isNew +
                ", hospitals='" + hospitals + '\'' +
                ", identityCard='" + identityCard + '\'' +
                ", employeeName='" + employeeName + '\'' +
                ", cityId=" + cityId +
                ", cityName='" + cityName + '\'' +
                ", schemeName='" + schemeName + '\'' +
                ", latefee=" + latefee +
                ", personalTotalPay=" + personalTotalPay +
                ", enterpriseTotalPay=" + enterpriseTotalPay +
                ", increaseMonth='" + increaseMonth + '\'' +
                ", refundfee=" + refundfee +
                ", makeupfee=" + makeupfee +
                ", oldBaseNumber=" + oldBaseNumber +
                ", orderReason='" + orderReason + '\'' +
                '}';
    }
}
