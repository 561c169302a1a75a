/*
 * Aggregates one order's full view: identifiers, product names and category, creator, contact
 * data, status, deadline, audit timestamps and several lists of people. service, firstResponsible,
 * currentResponsible, coordinator, attention and charge all share the EntityServiceGroup element
 * type, so which list an entry sits in is what sets it apart. Dates, status and counts are plain
 * strings, and no parsing or validation happens here. toString prints every field, and each list
 * appears either as its elements' toString in brackets or as "null".
 */
package com.fenmemex.service.entity;

import java.io.Serializable;
import java.util.List;

public class EntityGeneralOrderDetail implements Serializable {
    public String orderId;
    public String orderNo;
    /**
     * A String here but an int in EntityGeneralOrderDes, so convert it when linking the two.
     */
    public String productId;
    /**
     * Primitive, so an absent value reads as 0 rather than null.
     */
    public int parentTypeId;
    public String shortName;
    public String logo;
    public String orderDesc;
    public String createdDate;
    public String phone;
    public String email;
    public String orderStatus;
    public String statusName;
    /**
     * A text count; parse it before any arithmetic.
     */
    public String unPaymentCnt;
    public String innerName;
    public String outerName;
    public String parentTypeName;
    public String typeName;
    public String createdRole;
    public String createdBy;
    public String deadline;
    public String userId;
    public String userName;
    /**
     * Each of the six EntityServiceGroup lists may independently be null or empty, and iterating a
     * null one throws NullPointerException.
     */
    public List<EntityServiceGroup> service;
    public List<EntityServiceGroup> firstResponsible;
    public List<EntityServiceGroup> currentResponsible;
    public List<EntityServiceGroup> coordinator;
    public List<EntityServiceGroup> attention;
    public String srcPlatform;
    public String mark;
    public String backUpdatedBy;
    public String backUpdatedDate;
    public String updatedDate;
    /**
     * Declared apart from the other EntityServiceGroup lists but uses the same element type;
     * toString prints it after updatedDate.
     */
    public List<EntityServiceGroup> charge;
    public String backDesc;
    public String chatId;


    @Override
    public String toString() {
        return "EntityGeneralOrderDetail{" +
                "orderId='" + orderId + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", productId='" + productId + '\'' +
                ", parentTypeId=" + parentTypeId +
                ", shortName='" + shortName + '\'' +
                ", logo='" + logo + '\'' +
                ", orderDesc='" + orderDesc + '\'' +
                ", createdDate='" + createdDate + '\'' +
                ", phone='" + phone + '\'' +
                ", email='" + email + '\'' +
                ", orderStatus='" + orderStatus + '\'' +
                ", statusName='" + statusName + '\'' +
                ", unPaymentCnt='" + unPaymentCnt + '\'' +
                ", innerName='" + innerName + '\'' +
                ", outerName='" + outerName + '\'' +
                ", parentTypeName='" + parentTypeName + '\'' +
                ", typeName='" + typeName + '\'' +
                ", createdRole='" + createdRole + '\'' +
                ", createdBy='" + createdBy + '\'' +
                ", deadline='" + deadline + '\'' +
                ", userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                ", service=" + service +
                ", firstResponsible=" + firstResponsible +
                ", currentResponsible=" + currentResponsible +
                ", coordinator=" + coordinator +
                ", attention=" + attention +
                ", srcPlatform='" + srcPlatform + '\'' +
                ", mark='" + mark + '\'' +
                ", backUpdatedBy='" + backUpdatedBy + '\'' +
                ", backUpdatedDate='" + backUpdatedDate + '\'' +
                ", updatedDate='" + updatedDate + '\'' +
                ", charge=" + charge +
                ", backDesc='" + backDesc + '\'' +
                ", chatId='" + chatId + '\'' +
                '}';
    }
}
