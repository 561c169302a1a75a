/*
 * Serializable ledger line of a money account: income and outcome with the source or target
 * account, the running balance, monthly totals, the activity and source order it came from, and
 * creation data. Field names keep their mixed capitalisation, so any code that reads them by name
 * must match it exactly. toString lists every field except IncomeMonth and OutcomeMonth.
 */
package com.fenmemex.service.entity.account;

import java.io.Serializable;

public class EntityAccountRecordItem implements Serializable {
    public long ID;//ID:编号
    public long MoneyAccountId;//账户ID
    /**
     * Income and outcome are two separate doubles rather than one signed amount.
     */
    public double IncomeValue;//收入
    public double OutcomeValue;//支出
    public long IncomeFromMoneyAccountId;//从哪个账户转入
    public String IncomeFromMoneyAccountName; //来自哪个账户
    public int appActivityTypeId;
    public String appActivityTypeName;
    public long OutcomeToMoneyAccountId;//去哪个账户
    public String OutcomeToMoneyAccountName;//向哪个账户
    public double Balance;//余额
    /**
     * IncomeMonth and OutcomeMonth have no comments and are left out of toString.
     */
    public double IncomeMonth;
    public double OutcomeMonth;
    /**
     * Declared int, unlike the long ids around it, so it holds values only up to
     * Integer.MAX_VALUE.
     */
    public int ActivityObjectId;//Id
    public String ActivityDescription;//描述
    public String PayDate;
    public String PayByName;
    public String CreatedDate;//创建时间
    public long CreatedBy;//创建人
    public String SrcDocName;//订单名称
    public int SrcDocId;//订单ID
    public String BizCode; //服务项BizCode
    /**
     * Kept as a String, although the other ids in this class are numbers.
     */
    public String AccountsReceivableId;
    public long OrderItemId;//账户Itemid

    @Override
    public String toString() {
        return "EntityAccountRecordItem{" +
                "ID=" + ID +
                ", MoneyAccountId=" + MoneyAccountId +
                ", IncomeValue=" + IncomeValue +
                ", OutcomeValue=" + OutcomeValue +
                ", IncomeFromMoneyAccountId=" + IncomeFromMoneyAccountId +
                ", IncomeFromMoneyAccountName='" + IncomeFromMoneyAccountName + '\'' +
                ", appActivityTypeId=" + appActivityTypeId +
                ", appActivityTypeName='" + appActivityTypeName + '\'' +
                ", OutcomeToMoneyAccountId=" + OutcomeToMoneyAccountId +
                ", OutcomeToMoneyAccountName='" + OutcomeToMoneyAccountName + '\'' +
                ", Balance=" + Balance +
                ", ActivityObjectId=" + ActivityObjectId +
                ", ActivityDescription='" + ActivityDescription + '\'' +
                ", PayDate='" + PayDate + '\'' +
                ", PayByName='" + PayByName + '\'' +
                ", CreatedDate='" + CreatedDate + '\'' +
                ", CreatedBy=" + CreatedBy +
                ", SrcDocName='" + SrcDocName + '\'' +
                ", SrcDocId=" + SrcDocId +
                ", BizCode='" + BizCode + '\'' +
                ", AccountsReceivableId='" + AccountsReceivableId + '\'' +
                ", OrderItemId=" + OrderItemId +
                '}';
    }
}
