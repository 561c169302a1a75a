/*
 * Serializable row of withdrawal history: ids, state code, request and success times as strings,
 * requested amount, fee, credited amount and the target bank card.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

public class EntityWithdrawRecord implements Serializable{
    public int recordId;//提现编号
    public String recordNumber;//提现订单号
    /**
     * A bare int code; no values for it are defined in this class.
     */
    public int state;//提现状态
    public String applyDate;//申请时间
    public String successDate;//成功时间
    public double applyMoney;//申请金额
    public double serviceFee;//手续费
    public double money;//申请到账金额
    public String cardNumber;//银行卡卡号
    public String bankId;//银行id
    public String bankName;//银行名称
    /**
     * Has no comment and is the one field the toString below leaves out.
     */
    public int cashType;

    @Override
    public String toString() {
        return "EntityWithdrawRecord{" +
                "recordId=" + recordId +
                ", recordNumber='" + recordNumber + '\'' +
                ", state=" + state +
                ", applyDate='" + applyDate + '\'' +
                ", successDate='" + successDate + '\'' +
                ", applyMoney=" + applyMoney +
                ", serviceFee=" + serviceFee +
                ", money=" + money +
                ", cardNumber='" + cardNumber + '\'' +
                ", bankId='" + bankId + '\'' +
                ", bankName='" + bankName + '\'' +
                '}';
    }
}
