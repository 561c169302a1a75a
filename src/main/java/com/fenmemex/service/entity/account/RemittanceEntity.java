package com.fenmemex.service.entity.account;

import java.io.Serializable;

/**
 * The field comments list the Origin and RechargeType codes. Both default to 0, which is not among
 * the listed values.
 */
public class RemittanceEntity implements Serializable {
    public double Amount;//汇款金额
    public int Origin;//来源（1、企业端 2、个税端）
    public int RechargeType;//收款类型（20、企业账户  21、技术服务费专项 11薪福资金专用）
    public String BankOpening;//开户行
    public String BankName;//开户名（银行）
    public String BankNo;//我方银行账号
    public String BankUserName;//我方银行户名
    /**
     * The To* fields describe the original payer, while BankNo and BankUserName are the receiving
     * side. Do not swap the two groups.
     */
    public String ToBankName;//原付款方账户开户名称
    public String ToBankNo;//原付款方账户开户账号
    public String ToBankOpening;//原付款方开户银行
    public String PayTime;
    public String Description;
    public long ReceivingOrgId;
    public String UserName;

}
