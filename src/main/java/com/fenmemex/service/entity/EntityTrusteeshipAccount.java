/*
 * Summarises one account: an id, a name and a status code, counts of payment records, increases
 * and attritions, and payment and other fees. Counts are ints and fees are doubles. Nothing here
 * totals them, and toString prints all eight fields.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

public class EntityTrusteeshipAccount implements Serializable {

    public int id;
    public String accountName;
    public int accountStatus;
    public int paymentRecordCnt;
    public int increaseCnt;
    public int attritionCnt;
    public double paymentFee;
    public double otherFee;

    @Override
    public String toString() {
        return "EntityTrusteeshipAccount{" +
                "id=" + id +
                ", accountName='" + accountName + '\'' +
                ", accountStatus=" + accountStatus +
                ", paymentRecordCnt=" + paymentRecordCnt +
                ", increaseCnt=" + increaseCnt +
                ", attritionCnt=" + attritionCnt +
                ", paymentFee=" + paymentFee +
                ", otherFee=" + otherFee +
                '}';
    }
}
