/*
 * Holds one voucher: numeric id, type and status as text, balance and face value as doubles, and
 * issue and expiry dates as text. Dates are plain Strings such as 2018-08-01, so comparing them
 * needs parsing or a fixed format; in the yyyy-MM-dd form shown, string order matches date order.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

public class EntityRedPackage implements Serializable {

    /**
     * vouchersId : 10000163
     * vouchersType : 1
     * vouchersBalance : 1000000.0
     * vouchersValue : 1000000.0
     * vouchersStatus : 0
     * getDate : 2017-04-12
     * expiredDate : 2018-08-01
     */

    public int vouchersId;
    public String vouchersType;
    public double vouchersBalance;
    public double vouchersValue;
    public String vouchersStatus;
    public String getDate;
    public String expiredDate;

    @Override
    public String toString() {
        return "EntityRedPackage{" +
                "vouchersId=" + vouchersId +
                ", vouchersType='" + vouchersType + '\'' +
                ", vouchersBalance=" + vouchersBalance +
                ", vouchersValue=" + vouchersValue +
                ", vouchersStatus='" + vouchersStatus + '\'' +
                ", getDate='" + getDate + '\'' +
                ", expiredDate='" + expiredDate + '\'' +
                '}';
    }
}
