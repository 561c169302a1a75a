/*
 * Returns withdrawal fee settings: a fee ratio, a minimum fee, a minimum withdrawal amount and a
 * rules text.
 */
package com.fenmemex.service.dto;

public class DtoWithdrawServiceFee  extends DtoResult <DtoWithdrawServiceFee>{
    /**
     * The ratio and the amounts are doubles. No fee is calculated in this class; it only carries
     * these values.
     */
    public double serviceFeeRatio;//收費比例
    public double minServiceFee;//最低收费
    public double minApplyMoney;//最低提现金額
    public String withdrawRules;//公示信息

    @Override
    public String toString() {
        return "DtoWithdrawServiceFee{" +
                "serviceFeeRatio=" + serviceFeeRatio +
                ", minServiceFee=" + minServiceFee +
                ", minApplyMoney=" + minApplyMoney +
                ", withdrawRules='" + withdrawRules + '\'' +
                '}';
    }
}
