/*
 * Response holder for payment records that also carries four money totals; every total is a
 * String, so any arithmetic on them needs parsing first.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityGeneralOrderPaymentRecordList;

import java.util.List;

/**
 * 功能：获取综合订单的缴费记录列表
 */

public class DtoGeneralOrderPaymentRecordList extends DtoResult<DtoGeneralOrderPaymentRecordList> {

    public String totalCount;
    /**
     * The pay and refund figures each come as a total and a paid amount; this class computes none
     * of them and does not check paid against total.
     */
    public String payTotalMoney;
    public String refundTotalMoney;
    public String payPaidMoney;
    public String refundPaidMoney;
    public List<EntityGeneralOrderPaymentRecordList> itemList;

    @Override
    public String toString() {
        return "DtoGeneralOrderPaymentRecordList{" +
                "totalCount='" + totalCount + '\'' +
                ", payTotalMoney='" + payTotalMoney + '\'' +
                ", refundTotalMoney='" + refundTotalMoney + '\'' +
                ", payPaidMoney='" + payPaidMoney + '\'' +
                ", refundPaidMoney='" + refundPaidMoney + '\'' +
                ", itemList=" + itemList +
                '}';
    }
}
