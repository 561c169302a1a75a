/*
 * Serializable record for one balance entry tied to an order. It carries the person, city, amount,
 * execution year and month, and order status with its name text, plus due and pay dates. Ids are
 * longs here, unlike the int ids of DifferenceOrderDetailChildBean, which has many of the same
 * field names. All values are public fields, and toString is the only behavior.
 */
package com.fenmemex.service.entity.business.order;

import java.io.Serializable;

public class EntityBalanceRecordItem implements Serializable {

    public int Status;
    public String PersonalIdCardNo;
    public int RowIndex;
    public double Amount;
    public int ToCityId;
    public String DocNo;
    public String ExcuteYear;
    public long UserMemberId;
    public int OrderStatus;
    public String ToCityName;
    public String PersonalName;
    public long OrderBaseId;
    public String CreatedDate;
    public String ExcuteMonth;
    public long id;
    public long AgentId;
    public int EmploymentType;
    public int orderType;
    public String title;
    public String payDate;
    public String DueDate;


    public String OrderStatusName;
    /**
     * PaymentUnit is typed Object, so callers must check its runtime type before casting it.
     */
    public Object PaymentUnit;

    @Override
    public String toString() {
        // Prints seventeen of the twenty-three fields. orderType, title, payDate, DueDate,
        // OrderStatusName and PaymentUnit are left out, so log output never shows them.
        return "EntityBalanceRecordItem{" +
                "Status=" + Status +
                ", RowIndex=" + RowIndex +
                ", ExcuteMonth='" + ExcuteMonth + '\'' +
                ", PersonalIdCardNo='" + PersonalIdCardNo + '\'' +
                ", Amount=" + Amount +
                ", ToCityId=" + ToCityId +
                ", ExcuteYear='" + ExcuteYear + '\'' +
                ", DocNo='" + DocNo + '\'' +
                ", EmploymentType=" + EmploymentType +
                ", UserMemberId=" + UserMemberId +
                ", OrderStatus=" + OrderStatus +
                ", ToCityName='" + ToCityName + '\'' +
                ", PersonalName='" + PersonalName + '\'' +
                ", OrderBaseId=" + OrderBaseId +
                ", CreatedDate='" + CreatedDate + '\'' +
                ", id=" + id +
                ", AgentId=" + AgentId +
                '}';
    }
}
