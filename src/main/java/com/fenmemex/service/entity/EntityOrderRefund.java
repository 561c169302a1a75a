/*
 * Holds one refund record with its creation date text, execution year and month, amount, status
 * code and id. toString wraps every value in quotes, numbers too, so payment 1.0 and status 1
 * print as payment='1.0' and status='1'.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

public class EntityOrderRefund implements Serializable {

    /**
     * createDate : 1970-01-01T08:00:00+08:00
     * excuteYear : 2017
     * excuteMonth : 1
     * payment : 1.0
     * status : 1
     * "id" : 2c918089699e6c3a016991dd37172a2b
     */

    public String createDate;
    public String excuteYear;
    public int excuteMonth;
    public double payment;
    public int status;
    public String id;

    @Override
    public String toString() {
        return "EntityOrderRefund{" +
                "createDate='" + createDate + '\'' +
                ", excuteYear='" + excuteYear + '\'' +
                ", excuteMonth='" + excuteMonth + '\'' +
                ", payment='" + payment + '\'' +
                ", status='" + status + '\'' +
                ", id='" + id + '\'' +
                '}';
    }
}
