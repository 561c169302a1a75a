/*
 * One row of an order list: order id and status, paid and refunded amounts, product names and
 * category, customer login and type, payment count, responsible person, deadline, the latest
 * communication, and chat identifiers plus a UserChat object. Money, counts and dates are strings,
 * and only parentTypeId and typeId are ints, so arithmetic or sorting needs parsing first.
 * toString covers every field except userChat.
 */
package com.fenmemex.service.entity;

import com.github.welveria.xchat.model.UserChat;

import java.io.Serializable;

/**
 * 通用订单列表中数据项对应的实体类，需实现Serializable接口
 */
public class EntityGeneralOrderList implements Serializable {
    public String orderId;
    public String status;
    public String statusName;
    public String orderDesc;
    /**
     * This amount and the four pay/refund totals are text; parse them exactly, for example new
     * BigDecimal("12.50"), before summing.
     */
    public String paymentMoney;
    public String createdDate;
    public String productOuterName;
    public String productShortName;
    public String logo;
    public String orderNo;
    public String usermemberId;
    public String payTotalMoney;
    public String refundTotalMoney;
    public String payPaidMoney;
    public String refundPaidMoney;
    public String mobile;
    public String productInnerName;
    public String productTypeName;
    /**
     * Primitive ints, so missing ids read as 0. categoryId is a separate String field, not derived
     * from these.
     */
    public int parentTypeId;
    public String parentTypeName;
    public int typeId;
    public String typeName;
    public String loginName;
    public String userType;
    public String userName;
    public String userUpdatedDate;
    /**
     * A text count: as strings, "10" sorts before "9", so parse it before comparing.
     */
    public String paymentCnt;
    public String responsible;
    public String deadline;
    public String categoryId;
    public String lastCommunicationContent;
    public String lastCommunicationTime;
    public String chatProjectId;
    public String chatId;
    /**
     * Left out of toString. Java serialization of this row also writes userChat when it is
     * non-null, and throws NotSerializableException if UserChat is not serializable.
     */
    public UserChat userChat;

    @Override
    public String toString() {
        return "EntityGeneralOrderList{" +
                "orderId='" + orderId + '\'' +
                ", status='" + status + '\'' +
                ", statusName='" + statusName + '\'' +
                ", orderDesc='" + orderDesc + '\'' +
                ", paymentMoney='" + paymentMoney + '\'' +
                ", createdDate='" + createdDate + '\'' +
                ", productOuterName='" + productOuterName + '\'' +
                ", productShortName='" + productShortName + '\'' +
                ", logo='" + logo + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", usermemberId='" + usermemberId + '\'' +
                ", payTotalMoney='" + payTotalMoney + '\'' +
                ", refundTotalMoney='" + refundTotalMoney + '\'' +
                ", payPaidMoney='" + payPaidMoney + '\'' +
                ", refundPaidMoney='" + refundPaidMoney + '\'' +
                ", mobile='" + mobile + '\'' +
                ", productInnerName='" + productInnerName + '\'' +
                ", productTypeName='" + productTypeName + '\'' +
                ", parentTypeId=" + parentTypeId +
                ", parentTypeName='" + parentTypeName + '\'' +
                ", typeId=" + typeId +
                ", typeName='" + typeName + '\'' +
                ", loginName='" + loginName + '\'' +
                ", userType='" + userType + '\'' +
                ", userName='" + userName + '\'' +
                ", userUpdatedDate='" + userUpdatedDate + '\'' +
                ", paymentCnt='" + paymentCnt + '\'' +
                ", responsible='" + responsible + '\'' +
                ", deadline='" + deadline + '\'' +
                ", categoryId='" + categoryId + '\'' +
                ", lastCommunicationContent='" + lastCommunicationContent + '\'' +
                ", lastCommunicationTime='" + lastCommunicationTime + '\'' +
                ", chatProjectId='" + chatProjectId + '\'' +
                ", chatId='" + chatId + '\'' +
                '}';
    }
}
