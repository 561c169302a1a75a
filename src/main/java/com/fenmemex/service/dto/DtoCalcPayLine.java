/*
 * Calculation result with one combined amount, two EntityInsurance lists and two matching amounts;
 * the amounts are stored fields, not sums computed from the lists, and toString prints all five.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityInsurance;

import java.util.List;

public class DtoCalcPayLine extends DtoResult<DtoCalcPayLine> {
    public double itPayment;//个税合计
    public List<EntityInsurance> siList;//员工社保费用
    public List<EntityInsurance> afList;//员工公积金费用
    public double sipayment;//员工社保金额
    public double afpayment;//员工公积金额

    @Override
    public String toString() {
        return "DtoCalcPayLine{" +
                "itPayment=" + itPayment +
                ", siList=" + siList +
                ", afList=" + afList +
                ", sipayment=" + sipayment +
                ", afpayment=" + afpayment +
                '}';
    }
}
