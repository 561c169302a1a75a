/*
 * Describes one service period in detail: the employee, the insured province and city (each as a
 * name plus a numeric id), the type, the begin and end, an auto-create flag, a state, and money
 * totals. Every field is public and set by the caller. Nothing here computes totalDeduction,
 * totalRefund or payment from other values.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

public class EntityServicePeriodDetail implements Serializable{

    public String employeeName;
    public String employeeId;
    public String insuredProvince;
    public int insuredProvinceId;
    public String insuredCity;
    public int insuredCityId;
    public String typeName;
    /**
     * typeId is a String while the province and city ids are ints, so comparisons must use the
     * matching type.
     */
    public String typeId;
    public String bizCode;
    public String begin;
    public String end;
    public boolean isAutoCreate;
    public int state;
    public double totalDeduction;
    public double totalRefund;
    public int businessType;
    public double payment;

    @Override
    public String toString() {
        // bizCode is printed without quotes, although it is a String.
        return "EntityServicePeriodDetail{" +
                "employeeName='" + employeeName + '\'' +
                ", employeeId='" + employeeId + '\'' +
                ", insuredProvince='" + insuredProvince + '\'' +
                ", insuredProvinceId=" + insuredProvinceId +
                ", insuredCity='" + insuredCity + '\'' +
                ", insuredCityId=" + insuredCityId +
                ", typeName='" + typeName + '\'' +
                ", typeId='" + typeId + '\'' +
                ", bizCode=" + bizCode +
                ", begin='" + begin + '\'' +
                ", end='" + end + '\'' +
                ", isAutoCreate=" + isAutoCreate +
                ", state=" + state +
                ", totalDeduction=" + totalDeduction +
                ", totalRefund=" + totalRefund +
                ", businessType=" + businessType +
                ", payment=" + payment +
                '}';
    }
}
