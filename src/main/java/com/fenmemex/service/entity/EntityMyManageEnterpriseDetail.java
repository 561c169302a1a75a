/*
 * Holds the details of a managed enterprise: names, address, contact person, phone and email,
 * owner name, settlement and certification states, pending-message and plan counts, cash flow,
 * balance and account grade.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

/**
 * 我管理的企业详情
 */
public class EntityMyManageEnterpriseDetail implements Serializable {
    /**
     * 企业全称
     */
    public String orgFullName;
    /**
     * 企业简称
     */
    public String orgShortName;
    /**
     * 公司地址
     */
    public String companyAddress;
    /**
     * 联系人
     */
    public String contactPerson;
    /**
     * 联系电话
     */
    public String contactTel;
    /**
     * 联系人邮箱
     */
    public String email;
    /**
     * 所有权人姓名
     */
    public String onwerName;
    /**
     * 入驻状态
     * 0.提交申请资料
     * 1.提交OPS
     * 2.OPS审单
     * 3.退回修改
     * 4.待OPS确定
     * 5.公司电核
     * 6.入驻成功
     * 7.入驻失败
     */
    public int currentStates;
    /**
     * 认证状态
     */
    public int uthStatus;
    /**
     * 待处理消息数
     */
    public int waitmsgcount;
    /**
     * 员工计划数
     */
    public String planCount;
    /**
     * 现金流
     */
    public double currorcextMoney;
    /**
     * 账户余额
     */
    public double balance;
    /**
     * 账户权限
     */
    public int accountGrade;

    /**
     * Prints onwerName under the key ownerName, and quotes planCount because it is a String.
     */
    @Override
    public String toString() {
        return "EntityMyManageEnterpriseDetail{" +
                "orgFullName='" + orgFullName + '\'' +
                ", orgShortName='" + orgShortName + '\'' +
                ", companyAddress='" + companyAddress + '\'' +
                ", contactPerson='" + contactPerson + '\'' +
                ", contactTel='" + contactTel + '\'' +
                ", email='" + email + '\'' +
                ", ownerName='" + onwerName + '\'' +
                ", currentStates=" + currentStates +
                ", uthStatus=" + uthStatus +
                ", waitmsgcount=" + waitmsgcount +
                ", planCount='" + planCount + '\'' +
                ", currorcextMoney=" + currorcextMoney +
                ", balance=" + balance +
                ", accountGrade=" + accountGrade +
                '}';
    }
}
