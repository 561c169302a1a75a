/*
 * Serializable flat record of one payroll tax declaration detail. It holds person and bank
 * details, the belonging and execution periods, current-period income and insurance amounts, and
 * year-to-date totals for each special deduction. It also carries tax rate and quick-calculation
 * figures, the resulting tax amounts, status codes with display names, and a handling-history
 * list. It has no methods, so whoever fills it writes and reads every field directly.
 */
package com.fenmemex.service.entity.it;

import com.fenmemex.service.entity.business.EntityHandleHistoryItem;

import java.io.Serializable;
import java.util.List;

public class ItOrderDetailBeanItem implements Serializable{

    public int cityId;
    public String personalIdCardNo;
    public String dueDate;
    public int grantIncomeType;
    public int updatedBy;
    public double currentIncome;
    public String updatedDate;
    public long employeeId;
    public double currentOtherDeduction;
    public long salaryItemId;
    public String incomeEnd;
    public String incomeStatusName;
    public int versions;
    public long id;
    public String bank;
    public double qqxbIncomeTax;
    public double totalIncome;
    public double totalDeductionTax;
    /**
     * Stays null until assigned, so iterating it on a record that never received a history throws
     * NullPointerException.
     */
    public List<EntityHandleHistoryItem> handleHistory;
    public String agentName;
    public double payTax;
    public double totalReductionTax;
    public double currentAnnuity;
    public double currentShouldTax;
    public double totalChildrenEdu;
    public String blongYear;
    public String docNo;
    public double reallyAmount;
    public double totalSupportOldMan;
    public double totalContinueEdu;
    /**
     * Several statuses come as a numeric code plus a display name: incomeStatus/incomeStatusName,
     * status/statusName, salaryStatus/salaryStatusName and employmentType/employmentTypeName. Each
     * pair is stored separately, and nothing here keeps code and name consistent.
     */
    public int incomeStatus;
    public String bankPersonName;
    public double totalHouseRent;
    public double totalHouseLoan;
    public double totalTaxSpecialDeduction;
    public String bankAddress;
    public double disabilityInsurance;
    public double aveIncome;
    public double paySalaryAmount;
    public int employmentType;
    public double totalPaidTax;
    public double siBase;
    public double qqxbSalary;
    public String bankCard;
    public double currentDutyFreeIncome;
    public double totalCanPayTaxes;
    public int status;
    public double totalDonationDeduction;

    public String blongMonth;
    public double currentFund;
    public double quickCalculation;
    /**
     * taxRate and quickCalculation are stored as received, and this class computes no tax from
     * them.
     */
    public double taxRate;
    public double currentCost;
    public double totalDeduction;
    public double totalOtherDeduction;
    public String incomeBegin;
    public double currentBaseHealthInsurance;
    public String excuteMonth;
    public double currentUnemploymentInsurance;
    public double totalVouchersMoney;
    public double afBase;
    public String employmentTypeName;
    public String createdDate;
    public double totalPayTaxes;
    public String excuteDate;
    public double payTaxAmount;
    public String statusName;
    public double currentHealthyInsurance;

    public double currentRellarySalary;
    public String personalName;
    public String salaryStatusName;
    public long schemeId;
    public String schemeName;
    public double currentTaxPension;
    public double dueAmount;
    public double currentBaseOldInsurance;
    public int salaryStatus;

}
