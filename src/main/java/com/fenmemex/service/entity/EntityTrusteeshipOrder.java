/*
 * Describes one hosted order for an employee. It holds the order, user member and employee ids,
 * and the target city and its parent, each with a name. It also holds the plan month, a social
 * security number, a new flag, the payment and a status with its display name. Finally it carries
 * the person's own details and the registered residence province, city and property code.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

public class EntityTrusteeshipOrder implements Serializable{

    /**
     * orderId and employeeId are longs while userMemberId is an int, so ids copied from classes
     * that use int need matching conversions.
     */
    public long orderId;
    public String docNo;
    public int userMemberId;
    public long employeeId;
    public int toCityId;
    public String toCityName;
    public int toCityIdParentId;
    public String toCityIdParentName;
    public String planMonth;
    /**
     * The value is held as a double, so leading zeros are not kept and whole numbers above 2^53
     * lose exactness.
     */
    public double socialSecurityNumber;
    /**
     * isNew is an int code rather than a boolean.
     */
    public int isNew;
    public double payment;
    public int currentStatus;
    public String currentStatusName;
    public String personalName;
    public String personalIdCardNo;
    public String personalMobile;
    public String personalCompany;
    public String personalContact;
    public int regResidenceProvinceId;
    public int regResidenceCityId;
    public String regResidenceCityName;
    public String regResidenceProvinceName;
    public int regResidenceProperty;

    @Override
    public String toString() {
        // The text labels userMemberId as usermemberId; every field appears exactly once.
        return "EntityTrusteeshipOrder{" +
                "orderId=" + orderId +
                ", docNo='" + docNo + '\'' +
                ", usermemberId=" + userMemberId +
                ", employeeId=" + employeeId +
                ", toCityId=" + toCityId +
                ", toCityName='" + toCityName + '\'' +
                ", toCityIdParentId=" + toCityIdParentId +
                ", toCityIdParentName='" + toCityIdParentName + '\'' +
                ", planMonth='" + planMonth + '\'' +
                ", socialSecurityNumber=" + socialSecurityNumber +
                ", isNew=" + isNew +
                ", payment=" + payment +
                ", currentStatus=" + currentStatus +
                ", currentStatusName='" + currentStatusName + '\'' +
                ", personalName='" + personalName + '\'' +
                ", personalIdCardNo='" + personalIdCardNo + '\'' +
                ", personalMobile='" + personalMobile + '\'' +
                ", personalCompany='" + personalCompany + '\'' +
                ", personalContact='" + personalContact + '\'' +
                ", regResidenceProvinceId=" + regResidenceProvinceId +
                ", regResidenceCityId=" + regResidenceCityId +
                ", regResidenceCityName='" + regResidenceCityName + '\'' +
                ", regResidenceProvinceName='" + regResidenceProvinceName + '\'' +
                ", regResidenceProperty=" + regResidenceProperty +
                '}';
    }
}
