/*
 * Serializable remittance record with payer and payee bank details, requested and actual amounts,
 * audit and update fields, and a version. It has no methods, so it has no custom toString.
 */
package com.fenmemex.service.entity.account;

import java.io.Serializable;

public class RemittanceRecordBean implements Serializable{

    public String Description;
    public int Origin;
    public int Status;
    /**
     * ID and id differ only by case and are two distinct fields.
     */
    public int ID;
    public String CreateTime;
    public int CreateBy;
    public String UserName;
    public int Uid;
    public String UserType;
    public String BankOpening;
    public String BankName;
    public String BankNo;
    public String BankUserName;
    public String ToBankName;
    public String ToBankNo;
    public String ToBankOpening;
    public double Amount;
    public String PayTime;
    /**
     * The audit and update fields are typed Object, so readers must check the runtime type before
     * use.
     */
    public Object AuditTime;
    public Object AuditBy;
    public double ActualAmount;
    public int ReceivingOrgId;
    public int version;
    public long id;
    public String UpdateTime;
    public Object UpdateBy;
    public Object QQXBDescription;

}
