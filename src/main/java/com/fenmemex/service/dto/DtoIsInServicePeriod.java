/*
 * Response holder that tells whether a service period is active, with its state, length, money and
 * begin and end dates as unparsed Strings, plus deduction, refund and payment amounts and a
 * renewal reminder.
 */
package com.fenmemex.service.dto;

/**
 * 功能：是否处于服务期
 */

public class DtoIsInServicePeriod extends DtoResult<DtoIsInServicePeriod> {

        public boolean isInServicePeriod;
        public int state;
        public  int length;
        public double money;
        public String begin;
        public String end;

        /**
         * servicePeriodId is a long and the amounts are doubles; this class derives none of them
         * from the others, so payment is not reduced by totalDeduction or totalRefund here.
         */
        public long servicePeriodId;
        public double totalDeduction;
        public double totalRefund;
        public double payment;

        /**
         * isRemindRenew and remindWords are independent fields; nothing here clears remindWords
         * when the flag is false, so check the flag before showing the text.
         */
        public boolean isRemindRenew;
        public String remindWords;

    @Override
    public String toString() {
        return "DtoIsInServicePeriod{" +
                "isInServicePeriod=" + isInServicePeriod +
                ", state=" + state +
                ", length=" + length +
                ", money=" + money +
                ", begin='" + begin + '\'' +
                ", end='" + end + '\'' +
                ", servicePeriodId=" + servicePeriodId +
                ", totalDeduction=" + totalDeduction +
                ", totalRefund=" + totalRefund +
                ", payment=" + payment +
                ", isRemindRenew=" + isRemindRenew +
                ", remindWords='" + remindWords + '\'' +
                '}';
    }
}
