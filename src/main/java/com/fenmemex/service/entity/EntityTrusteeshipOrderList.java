/*
 * Represents one hosted order as listed. It holds ids, the order number and type, the handle and
 * execution months, the enterprise, personal and total payments, order and handle status codes,
 * audit fields, and display names for type and status. It nests one EntityTrusteeshipOrderInfoAll
 * and a list of EntityTrusteeshipPaymentDetail, so the order's details and its per-item payment
 * breakdown travel together.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;
import java.util.List;

public class EntityTrusteeshipOrderList implements Serializable {

    public int id;
    public int usermemberId;
    public String responsibleId;
    public int accountId;

    public String orderNo;
    public int orderType;
    public String handleMonth;
    public String handleDeadline;
    public String executionMonth;
    public double enterprisePayment;
    public double personalPayment;
    public double totalPayment;
    public int orderStatus;
    public int handleStatus;
    /**
     * Both nested fields start null, so code that reads them must check them or assign them first.
     */
    public EntityTrusteeshipOrderInfoAll orderInfo;
    /**
     * Serializing an instance also serializes this list and each element in it, and
     * EntityTrusteeshipPaymentDetail supports that by implementing Serializable.
     */
    public List<EntityTrusteeshipPaymentDetail> detailInfo;

    public String remark;
    public String createdDate;
    public String createdBy;
    public String updatedDate;
    public String updatedBy;
    public String accountType;
    public String orderTypeName;
    public String orderStatusName;
    public String handleStatusName;


    @Override
    public String toString() {
        // orderInfo and detailInfo print through their own toString, so the text includes their
        // full contents; a null one prints as null.
        return "EntityTrusteeshipOrderList{" +
                "id=" + id +
                ", usermemberId=" + usermemberId +
                ", responsibleId=" + responsibleId +
                ", accountId=" + accountId +
                ", orderNo='" + orderNo + '\'' +
                ", orderType=" + orderType +
                ", handleMonth='" + handleMonth + '\'' +
                ", handleDeadline='" + handleDeadline + '\'' +
                ", executionMonth='" + executionMonth + '\'' +
                ", enterprisePayment=" + enterprisePayment +
                ", personalPayment=" + personalPayment +
                ", totalPayment=" + totalPayment +
                ", orderStatus=" + orderStatus +
                ", handleStatus=" + handleStatus +
                ", orderInfo=" + orderInfo +
                ", detailInfo=" + detailInfo +
                ", remark='" + remark + '\'' +
                ", createdDate='" + createdDate + '\'' +
                ", createdBy='" + createdBy + '\'' +
                ", updatedDate='" + updatedDate + '\'' +
                ", updatedBy='" + updatedBy + '\'' +
                ", accountType='" + accountType + '\'' +
                ", orderTypeName='" + orderTypeName + '\'' +
                ", orderStatusName='" + orderStatusName + '\'' +
                ", handleStatusName='" + handleStatusName + '\'' +
                '}';
    }
}
