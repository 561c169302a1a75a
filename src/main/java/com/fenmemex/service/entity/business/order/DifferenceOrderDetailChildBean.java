/*
 * One row of a paged task-order detail list. It holds the person's name and ID card number, city,
 * amount, order and row status, and the execution year and month as strings, keyed by id and
 * OrderBaseId.
 */
package com.fenmemex.service.entity.business.order;

import java.io.Serializable;

public class DifferenceOrderDetailChildBean implements Serializable {

    public String PersonalIdCardNo;
    public String PersonalName;
    public int UserMemberId;
    public int OrderBaseId;
    public String DocNo;
    public int AgentId;
    public int EmploymentType;
    public int ToCityId;
    public double Amount;
    public int OrderStatus;
    public int RowIndex;
    /**
     * PaymentUnit is typed Object, so callers must check its runtime type before casting it.
     */
    public Object PaymentUnit;
    public String CreatedDate;
    public String ExcuteYear;
    public String ExcuteMonth;
    public int id;
    public String ToCityName;
    public String title;
    public int orderType;
    public int Status;
}
