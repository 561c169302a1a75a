/*
 * Gives the full record of one account in public fields assigned from outside. It holds owner and
 * manager ids, account type, serial number, login fields and hosting type. City and pay mode
 * appear both as codes and as display names. It also holds due-day settings, a validity window,
 * audit fields, and fee and count figures split into enterprise and personal parts. No total is
 * computed from its parts here.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

public class EntityTrusteeshipAccountDetail implements Serializable {

    public int id;
    public int usermemberId;
    /**
     * managerId is a String while usermemberId is an int, so the two ids are not interchangeable.
     */
    public String managerId;
    public String accountType;
    public String serialNumber;
    public String loginName;
    public String loginPass;
    public String accountName;
    public int hostingType;
    public int cityId;
    public int payMode;
    /**
     * paymentDate and the three due-date fields are ints, unlike validStartDate and validEndDate,
     * which are strings.
     */
    public int paymentDate;
    public int newDueDate;
    public int intoDueDate;
    public int attritionDueDate;
    /**
     * isValid is an int code, not a boolean.
     */
    public int isValid;
    public String validStartDate;
    public String validEndDate;
    public String remark;
    public String createdDate;
    public String createdBy;
    public String updatedDate;
    public String updatedBy;
    public String accountTypeName;
    public String hostingTypeName;
    public String cityName;
    public String payModeName;
    public String companyName;
    public String managerName;
    /**
     * The fee fields follow one pattern, a total followed by its enterprise and personal parts,
     * for payments and for orders. The class does not check that the parts add up to the total.
     */
    public double paymentFee;
    public double paymentEnterpriseFee;
    public double paymentPersonalFee;
    public double orderFee;
    public double orderEnterPriseFee;
    public double orderPersonalFee;
    public int increaseCnt;
    public int attritionCnt;
    public int orderCnt;
    public int paymentCnt;
    /**
     * The gen-prefixed fields hold an order count and the paid, refund and total fees as four
     * independent values; genTotlaFee is not computed from the other two.
     */
    public int genOrdCnt;
    public double genPaidFee;
    public double genRefundFee;
    public double genTotlaFee;


    @Override
    public String toString() {
        // managerId is printed without quotes, although it is a String.
        return "EntityTrusteeshipAccountDetail{" +
                "id=" + id +
                ", usermemberId=" + usermemberId +
                ", managerId=" + managerId +
                ", accountType='" + accountType + '\'' +
                ", serialNumber='" + serialNumber + '\'' +
                ", loginName='" + loginName + '\'' +
                ", loginPass='" + loginPass + '\'' +
                ", accountName='" + accountName + '\'' +
                ", hostingType=" + hostingType +
                ", cityId=" + cityId +
                ", payMode=" + payMode +
                ", paymentDate=" + paymentDate +
                ", newDueDate=" + newDueDate +
                ", intoDueDate=" + intoDueDate +
                ", attritionDueDate=" + attritionDueDate +
                ", isValid=" + isValid +
                ", validStartDate='" + validStartDate + '\'' +
                ", validEndDate='" + validEndDate + '\'' +
                ", remark='" + remark + '\'' +
                ", createdDate='" + createdDate + '\'' +
                ", createdBy='" + createdBy + '\'' +
                ", updatedDate='" + updatedDate + '\'' +
                ", updatedBy='" + updatedBy + '\'' +
                ", accountTypeName='" + accountTypeName + '\'' +
                ", hostingTypeName='" + hostingTypeName + '\'' +
                ", cityName='" + cityName + '\'' +
                ", payModeName='" + payModeName + '\'' +
                ", companyName='" + companyName + '\'' +
                ", managerName='" + managerName + '\'' +
                ", paymentFee=" + paymentFee +
                ", paymentEnterpriseFee=" + paymentEnterpriseFee +
                ", paymentPersonalFee=" + paymentPersonalFee +
                ", orderFee=" + orderFee +
                ", orderEnterPriseFee=" + orderEnterPriseFee +
                ", orderPersonalFee=" + orderPersonalFee +
                ", increaseCnt=" + increaseCnt +
                ", attritionCnt=" + attritionCnt +
                ", orderCnt=" + orderCnt +
                ", paymentCnt=" + paymentCnt +
                ", genOrdCnt=" + genOrdCnt +
                ", genPaidFee=" + genPaidFee +
                ", genRefundFee=" + genRefundFee +
                ", genTotlaFee=" + genTotlaFee +
                '}';
    }
}
