/*
 * Holds one row of a service fee order list: order id, employee name, create reason, amount,
 * transaction type, implemented flag, begin and end dates, business code and city name, all
 * printed by toString. beginDate and endDate are Strings and may be null, as the sample shows, so
 * a null date prints as the text null.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

public class EntityServiceFeeOrders implements Serializable{

    /**
     * serviceFeeOrderId : 2c90a0115a26ea36015a26eb86bb0004
     * employeeName : 日常服务费2人-上海年度
     * createReason :
     * money : 2.0
     * transactionType : 1
     * isImplemented : 0
     * endDate : null
     * bizCode : 4
     * beginDate : null
     * cityName : 上海市
     */

    public String serviceFeeOrderId;
    public String employeeName;
    public int createReason;
    public double money;
    public int transactionType;
    public int isImplemented;
    public String endDate;
    /**
     * bizCode is text here, so the sample value 4 is held as a String, not a number.
     */
    public String bizCode;
    public String beginDate;
    public String cityName;

    @Override
    public String toString() {
        return "EntityServiceFeeOrders{" +
                "serviceFeeOrderId='" + serviceFeeOrderId + '\'' +
                ", employeeName='" + employeeName + '\'' +
                ", createReason=" + createReason +
                ", money=" + money +
                ", transactionType=" + transactionType +
                ", isImplemented=" + isImplemented +
                ", endDate='" + endDate + '\'' +
                ", bizCode='" + bizCode + '\'' +
                ", beginDate='" + beginDate + '\'' +
                ", cityName='" + cityName + '\'' +
                '}';
    }
}
