/*
 * Serializable record for one detail line of a balance entry. It carries enterprise, personal and
 * total payment amounts as doubles, an insurance category code with its value text, a source order
 * type, and creation and update audit fields. All values are public fields set from outside, and
 * toString is its only behavior.
 */
package com.fenmemex.service.entity.business.order;

import java.io.Serializable;

public class EntityBalanceRecordDetailItem implements Serializable {

    public long CreatedBy;
    public String InsuranceCategoryValue;
    public int RowIndex;
    public String UpdatedDate;
    public long UpdatedBy;
    public double EnterprisePayment;
    public double PersonalPayment;
    public String CreatedDate;
    public long id;
    public double TotalPayment;
    public int InsuranceCategory;
    public int SrcOrderType;
    public int Status;

    @Override
    public String toString() {
        // Lists all thirteen fields in its own order. Only the two date strings are wrapped in
        // quotes, so a null date prints as 'null' while other nulls print bare.
        return "EntityBalanceRecordDetailItem{" +
                "Status=" + Status +
                ", CreatedBy=" + CreatedBy +
                ", InsuranceCategory=" + InsuranceCategory +
                ", InsuranceCategoryValue=" + InsuranceCategoryValue +
                ", RowIndex=" + RowIndex +
                ", UpdatedDate='" + UpdatedDate + '\'' +
                ", UpdatedBy=" + UpdatedBy +
                ", EnterprisePayment=" + EnterprisePayment +
                ", SrcOrderType=" + SrcOrderType +
                ", PersonalPayment=" + PersonalPayment +
                ", CreatedDate='" + CreatedDate + '\'' +
                ", id=" + id +
                ", TotalPayment=" + TotalPayment +
                '}';
    }
}
