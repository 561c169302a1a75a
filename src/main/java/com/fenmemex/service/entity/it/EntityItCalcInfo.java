/*
 * Serializable parameter bag for the income-tax calculator. It holds the wage base, the
 * social-insurance and housing-fund amounts with their tax bases, and special-deduction totals
 * split by category. The nested entities and the child-education list carry the choices made for
 * each category, while rentalPay, loanPay, yearItFee and monthItFee hold figures used during the
 * calculation. toString prints only the scalar inputs up to houseRental and leaves out the nested
 * entities, the list and the computed fees.
 */
package com.fenmemex.service.entity.it;

import java.io.Serializable;
import java.util.List;

/**
 *即时申报-计算器-参数
 */

public class EntityItCalcInfo implements Serializable {
    public int cityId;//城市ID
    public double wageBase;//工资底数
    public int residenceProperty;//1深圳/城市本地、2深圳/城市非本地,3其他县市/本地、4其他县市/非本地、5深圳/居住证、6其他县市/居住证
    /**
     * Flag stored beside sipayAmount and siSecurityNumber; this class only holds it and reads
     * nothing from it.
     */
    public boolean iscalcSi;
    public double sipayAmount;//四险缴费
    public double siSecurityNumber;//四险扣税基数
    public boolean iscalcAf;
    public double afpayAmount;//公积金缴费
    public double afSecurityNumber;//公积金扣税基数
    public double specialDeduction;//专项扣除
    /**
     * Per its comment, 1 selects the monthly and 0 the yearly special deduction. Because an unset
     * int defaults to 0, an object whose monthOrYear was never assigned reads as yearly.
     */
    public int monthOrYear;// 1月度专项附加扣除 0：年度专项附加扣除
    public double specialDeduction_year;// 年度专项抵扣
    public double specialDeduction_month;//月度专项抵扣
    public double childEducation;//子女教育
    public double continueEducation;//继续教育
    public double supportElderly;//赡养老人
    public double illnessMedical;//大病医疗
    public double houseRental;//住房租金

    //////////租房/贷款
    public EntityRentalPay entityRentalPay;
    public EntityLoanPay entityLoanPay;

    /////////计算用的
    public double rentalPay;
    public double loanPay;
    /**
     * Holds one EntityChildEducation per entry and stays null until something assigns it.
     */
    public List<EntityChildEducation> childEducationList;
    public EntityContinueEducation entityContinueEducation;
    public EntitySupportElderly entitySupportElderly;
    /**
     * These codes follow their own numbering: here 2 is rental, while the deductBy fields in the
     * sibling entities use 5 for rental.
     */
    public int housePayType;//2住房租金 3首套住房 5赡养 6大病医疗
    public double yearItFee;
    public double monthItFee;

    @Override
    public String toString() {
        return "EntityItCalcInfo{" +
                "cityId=" + cityId +
                ", wageBase=" + wageBase +
                ", residenceProperty=" + residenceProperty +
                ", iscalcSi=" + iscalcSi +
                ", sipayAmount=" + sipayAmount +
                ", siSecurityNumber=" + siSecurityNumber +
                ", iscalcAf=" + iscalcAf +
                ", afpayAmount=" + afpayAmount +
                ", afSecurityNumber=" + afSecurityNumber +
                ", specialDeduction=" + specialDeduction +
                ", monthOrYear=" + monthOrYear +
                ", specialDeduction_year=" + specialDeduction_year +
                ", specialDeduction_month=" + specialDeduction_month +
                ", childEducation=" + childEducation +
                ", continueEducation=" + continueEducation +
                ", supportElderly=" + supportElderly +
                ", illnessMedical=" + illnessMedical +
                ", houseRental=" + houseRental +
                '}';
    }
}
