/*
 * Holds one historical payment record as a flat, serializable set of public fields, and renders it
 * as a single text line. The class has no methods with logic, so consumers read and write the
 * fields directly. Numeric codes sit beside string display names filled in separately, and the
 * class never keeps each pair in step. The three totals are stored as supplied, and the class
 * never adds enterprise and personal amounts to check them against allTotalPay.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

/**
 * 历史付款记录实体(单条)
 */
public class EntityHistoryPaymentRecord implements Serializable {
    /**
     * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing
     * or renaming any field changes it and stops older serialized instances from deserializing.
     */
    public int id;
    /**
     * Spelled usermemberId here, unlike userMemberId in EntityInsured; code copying between the
     * two must name each explicitly.
     */
    public int usermemberId;
    /**
     * Code value whose readable label lives in bizTypeName; isRepay, status and personalCategory
     * pair the same way with their Name fields.
     */
    public String bizType;  //业务类型

    /**
     * 单据号
     */
    public String docNo;
    /**
     * 源单据名称
     */
    public String srcDocName;
    /**
     * 源单据ID
     */
    public int srcDocId;
    /**
     * 处理月
     */
    public String handleMonth;
    /**
     * 执行月
     */
    public String executionMonth;
    /**
     * 是否补缴
     */
    public int isRepay;
    /**
     * 是否补收
     */
    public int isRemedy;
    /**
     * 单据状态
     */
    public int status;
    /**
     * 员工Id
     */
    public int employeeId;
    /**
     * 员工姓名
     */
    public String employeeName;
    /**
     * 身份证号
     */
    public String identityCard;
    /**
     * 人员类别
     */
    public int personalCategory;
    /**
     * 基数
     */
    public double baseNumber;
    /**
     * 企业合计
     */
    public double enterpriseTotalPay;
    /**
     * 个人合计
     */
    public double personalTotalPay;
    /**
     * 总计
     */
    public double allTotalPay;
    /**
     * 备注
     */
    public String remark;
    /**
     * 创建时间
     */
    public String createdDate;
    /**
     * 创建人
     */
    public String createdBy;
    /**
     * 修改时间
     */
    public String updatedDate;
    /**
     * 修改人
     */
    public String updatedBy;
    /**
     * 业务类型名称
     */
    public String bizTypeName;
    /**
     * 是否补缴名称
     */
    public String isRepayName;
    /**
     * 单据状态名称
     */
    public String statusName;
    /**
     * 人员类别名称
     */
    public String personalCategoryName;
    /**
     * 参保档ID
     */
    public int schemeId;
    /**
     * 参保档名称
     */
    public String schemeName;
    /**
     * 代理ID
     */
    public int accountId;
    /**
     * 代理商名称
     */
    public String accountName;
    /**
     * 缴纳地
     */
    public String paymentCity;
    /**
     * 员工户口所在地
     */
    public String residence;
    /**
     * 新政
     */
    public String isNew;
    /**
     * 滞纳金
     */
    public double latefee;
    /**
     * A long, unlike the int ids above, so it can hold values beyond the int range.
     */
    public long orderId;
    /**
     * Stored as a bare int with no accompanying name field.
     */
    public int orderType;

    /**
     * Prints every field in declaration order; Java string concatenation turns a null String into
     * the text null, so an unset remark prints remark='null'.
     */
    @Override
    public String toString() {
        // String values are wrapped in single quotes and most numbers are not, but latefee is
        // quoted too: a fee of 12.5 prints as latefee='12.5'.
        return "EntityHistoryPaymentRecord{" +
                "id=" + id +
                ", usermemberId=" + usermemberId +
                ", bizType='" + bizType + '\'' +
                ", docNo='" + docNo + '\'' +
                ", srcDocName='" + srcDocName + '\'' +
                ", srcDocId=" + srcDocId +
                ", handleMonth='" + handleMonth + '\'' +
                ", executionMonth='" + executionMonth + '\'' +
                ", isRepay=" + isRepay +
                ", isRemedy=" + isRemedy +
                ", status=" + status +
                ", employeeId=" + employeeId +
                ", employeeName='" + employeeName + '\'' +
                ", identityCard='" + identityCard + '\'' +
                ", personalCategory=" + personalCategory +
                ", baseNumber=" + baseNumber +
                ", enterpriseTotalPay=" + enterpriseTotalPay +
                ", personalTotalPay=" + personalTotalPay +
                ", allTotalPay=" + allTotalPay +
                ", remark='" + remark + '\'' +
                ", createdDate='" + createdDate + '\'' +
                ", createdBy='" + createdBy + '\'' +
                ", updatedDate='" + updatedDate + '\'' +
                ", updatedBy='" + updatedBy + '\'' +
                ", bizTypeName='" + bizTypeName + '\'' +
                ", isRepayName='" + isRepayName + '\'' +
                ", statusName='" + statusName + '\'' +
                ", personalCategoryName='" + personalCategoryName + '\'' +
                ", schemeId=" + schemeId +
                ", schemeName='" + schemeName + '\'' +
                ", accountId=" + accountId +
                ", accountName='" + accountName + '\'' +
                ", paymentCity='" + paymentCity + '\'' +
                ", residence='" + residence + '\'' +
                ", isNew='" + isNew + '\'' +
                ", latefee='" + latefee + '\'' +
                ", orderId=" + orderId +
                ", orderType=" + orderType +
                '}';
    }
}
