/*
 * Holds one service fee order line for an employee: names and ids of the insured province and
 * city, type name, business code and type, create reason, amount, transaction type, implemented
 * flag, begin and end dates and a change reason. toString quotes some numbers, createReason and
 * transactionType, while printing others bare, so a value of 2 appears as transactionType='2' but
 * businessType=2.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

public class EntityServiceFeeOrderDetail implements Serializable {

    /**
     * employeeName : 日常一月
     * employeeId : 2c90a0115a26ea36015a26eb86bb0002
     * insuredProvince : 北京市
     * insuredProvinceId : 1
     * insuredCity : 东城区
     * insuredCityId : 2
     * typeName : 北京市
     * bizCode : 3
     * businessType : 2
     * createReason :
     * money : 5.0
     * transactionType : 2
     * isImplemented : 0
     * begin : 2017-02-01
     * end : 2017-02-28
     * changeReason : null
     */

    public String employeeName;
    public String employeeId;
    public String insuredProvince;
    public int insuredProvinceId;
    public String insuredCity;
    public int insuredCityId;
    public String typeName;
    /**
     * bizCode is a String while businessType is an int, so the sample code 3 is held as text.
     */
    public String bizCode;
    public int businessType;
    /**
     * createReason is an int, so an absent value reads as 0.
     */
    public int createReason;
    public double money;
    public int transactionType;
    public int isImplemented;
    public String begin;
    public String end;
    public String changeReason;

    @Override
    public String toString() {
        return "EntityServiceFeeOrderDetail{" +
                "employeeName='" + employeeName + '\'' +
                ", employeeId='" + employeeId + '\'' +
                ", insuredProvince='" + insuredProvince + '\'' +
                ", insuredProvinceId=" + insuredProvinceId +
                ", insuredCity='" + insuredCity + '\'' +
                ", insuredCityId=" + insuredCityId +
                ", typeName='" + typeName + '\'' +
                ", bizCode=" + bizCode +
                ", businessType=" + businessType +
                ", createReason='" + createReason + '\'' +
                ", money=" + money +
                ", transactionType='" + transactionType + '\'' +
                ", isImplemented=" + isImplemented +
                ", begin='" + begin + '\'' +
                ", end='" + end + '\'' +
                ", changeReason='" + changeReason + '\'' +
                '}';
    }
}
