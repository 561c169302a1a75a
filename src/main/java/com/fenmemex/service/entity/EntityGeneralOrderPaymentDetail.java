/*
 * One payment with its type, status, delete flag, dates, total and function, plus its line items
 * as a list of EntityGeneralOrderPaymentList. totalMoney is a string and is not computed from the
 * items, so nothing here keeps it equal to their sum. toString prints type, status, delete flag,
 * total and function without quotes.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;
import java.util.List;

public class EntityGeneralOrderPaymentDetail implements Serializable {
    public String paymentId;
    public String paymentType;
    public String paymentStatus;
    public String isDelete;
    public String paymentDate;
    public String totalMoney;
    public String createdDate;
    public String paymentFunction;
    /**
     * Printed as "null" by toString when unset; otherwise each item's toString appears inside
     * brackets.
     */
    public List<EntityGeneralOrderPaymentList> paymentItem;


    @Override
    public String toString() {
        return "EntityGeneralOrderPaymentDetail{" +
                "paymentId='" + paymentId + '\'' +
                ", paymentType=" + paymentType +
                ", paymentStatus=" + paymentStatus +
                ", isDelete=" + isDelete +
                ", paymentDate='" + paymentDate + '\'' +
                ", totalMoney=" + totalMoney +
                ", createdDate='" + createdDate + '\'' +
                ", paymentFunction=" + paymentFunction +
                ", paymentItem=" + paymentItem +
                '}';
    }
}
