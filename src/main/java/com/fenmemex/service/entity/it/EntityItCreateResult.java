/*
 * Serializable response of declaration initialisation. It holds the person's identity and contact
 * details, the city and month, and the current-period income with insurance, fund, tax and net-pay
 * amounts. EntityItCreateResultItem wraps it in its item field. toString prints every field except
 * dueDate.
 */
package com.fenmemex.service.entity.it;

import java.io.Serializable;

/**
 * 即时申报-新增申报-初始化申报 返回
 */

public class EntityItCreateResult implements Serializable {
    public long usermemberId;
    public long employeeId;
    public String personalName;
    /**
     * The ID card number and the mobile number are both included in toString, so logging this
     * object writes them out in full.
     */
    public String personalIdCardNo;
    public String personalMobile;
    public int cityId;
    public String blongMonth;
    public String dueDate;
    public int grantIncomeType;
    public double currentIncome;
    /**
     * The current* amounts are doubles, so adding or comparing them carries binary floating-point
     * rounding; for example, 0.1 + 0.2 gives 0.30000000000000004.
     */
    public double currentBaseOldInsurance;
    public double currentBaseHealthInsurance;
    public double currentUnemploymentInsurance;
    public double currentFund;
    public double currentShouldTax;
    public double currentRellarySalary;
    public double disabilityInsurance;

    @Override
    public String toString() {
        return "EntityItCreateResult{" +
                "usermemberId=" + usermemberId +
                ", employeeId=" + employeeId +
                ", personalName='" + personalName + '\'' +
                ", personalIdCardNo='" + personalIdCardNo + '\'' +
                ", personalMobile='" + personalMobile + '\'' +
                ", cityId=" + cityId +
                ", blongMonth='" + blongMonth + '\'' +
                ", grantIncomeType=" + grantIncomeType +
                ", currentIncome=" + currentIncome +
                ", currentBaseOldInsurance=" + currentBaseOldInsurance +
                ", currentBaseHealthInsurance=" + currentBaseHealthInsurance +
                ", currentUnemploymentInsurance=" + currentUnemploymentInsurance +
                ", currentFund=" + currentFund +
                ", currentShouldTax=" + currentShouldTax +
                ", currentRellarySalary=" + currentRellarySalary +
                ", disabilityInsurance=" + disabilityInsurance +
                '}';
    }

}
