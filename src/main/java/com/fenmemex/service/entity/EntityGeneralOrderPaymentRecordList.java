/*
 * Flattened row of one payment record: id, type, status, item name and nominal, function, delete
 * flag, amount, and who updated it and when. Unlike EntityGeneralOrderPaymentDetail, it carries
 * one item name and nominal instead of a list of items. Every field, including the amounts and
 * flags, is a String.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

public class EntityGeneralOrderPaymentRecordList implements Serializable {
    public String paymentId;
    public String paymentType;
    public String paymentStatus;
    public String paymentItemName;
    public String paymentFunction;
    public String paymentIsDelete;
    /**
     * A text amount; parse it before arithmetic, for example new BigDecimal("100.00").
     */
    public String paymentMoney;
    public String updatedDate;
    public String updatedBy;
    public String paymentItemNominal;

    @Override
    public String toString() {
        return "EntityGeneralOrderPaymentRecordList{" +
                "paymentId='" + paymentId + '\'' +
                ", paymentType='" + paymentType + '\'' +
                ", paymentStatus='" + paymentStatus + '\'' +
                ", paymentItemName='" + paymentItemName + '\'' +
                ", paymentFunction='" + paymentFunction + '\'' +
                ", paymentIsDelete='" + paymentIsDelete + '\'' +
                ", paymentMoney='" + paymentMoney + '\'' +
                ", updatedDate='" + updatedDate + '\'' +
                ", updatedBy='" + updatedBy + '\'' +
                ", paymentItemNominal='" + paymentItemNominal + '\'' +
                '}';
    }
}
