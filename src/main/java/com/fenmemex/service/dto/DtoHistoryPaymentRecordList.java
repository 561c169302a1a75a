/*
 * Response holder for payment records that pairs itemList and totalCount with summary figures: a
 * payment count plus enterprise, personal and total amounts as doubles.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityHistoryPaymentRecord;

import java.util.List;

/**
 * 功能：缴费记录
 */

public class DtoHistoryPaymentRecordList extends DtoResult<DtoHistoryPaymentRecordList> {

     public int paymentCnt;
     public double enterprisePay;
     public double personalPay;
     /**
      * totalPay is its own field and is not computed from enterprisePay and personalPay, so
      * nothing in this class keeps it equal to their sum.
      */
     public double totalPay;

     public int totalCount;
     public List<EntityHistoryPaymentRecord> itemList;

    @Override
    public String toString() {
        return "DtoHistoryPaymentRecordList{" +
                "totalCount=" + totalCount +
                ", paymentCnt=" + paymentCnt +
                ", enterprisePay=" + enterprisePay +
                ", personalPay=" + personalPay +
                ", totalPay=" + totalPay +
                ", itemList=" + itemList +
                '}';
    }
}
