/*
 * Carries one person's fee entry: name, ID card number, plan month, amount and status. The status
 * is held as a double, next to its display name.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

public class EntityServiceFeeUserInfo implements Serializable{

    public String name;
    public String idCard;
    public String planMonth;
    public double money;
    public double status;
    public String statusName;

    @Override
    public String toString() {
        // statusName is printed without quotes, unlike the other string fields.
        return "EntityServiceFeeUserInfo{" +
                "name='" + name + '\'' +
                ", idCard='" + idCard + '\'' +
                ", planMonth='" + planMonth + '\'' +
                ", money=" + money +
                ", status=" + status +
                ", statusName=" + statusName +
                '}';
    }
}
