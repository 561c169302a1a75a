/*
 * Collects permission flags that say which fields of a served person may be edited and which
 * actions such as quitting, deleting, unbinding or removing a bank card are allowed. The first
 * five edit flags start as true and all others take Java's default false, so a freshly built
 * object permits editing ID number, province, city, household type and industry only.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

/**
 * 被服务人权限检查
 */
public class EntityInsuredAuthority implements Serializable {
    /**
     * 身份证号-是否可修改
     */
    public boolean canEditCardNo = true;
    /**
     * 户口归属省份-是否可修改
     */
    public boolean canEditProvincedId = true;
    /**
     * 户口归属城市-是否可修改
     */
    public boolean canEditCity = true;
    /**
     * 户口性质-是否可修改
     */
    public boolean canEditHKXZ = true;
    /**
     * 所在行业-是否可修改
     */
    public boolean canEditSitIndustry = true;
    /**
     * 姓名-是否可修改
     */
    public boolean canEditName;
    /**
     * 手机号码-是否可修改
     */
    public boolean canEditMobile;
    /**
     * 公司-是否可修改
     */
    public boolean canEditCompany;
    /**
     * 职业类型-是否可修改
     */
    public boolean canEditOccupationTypeId;
    /**
     * 银行卡号-是否可修改
     */
    public boolean canEditBankCardNo;
    /**
     * 银行代码-是否可修改
     */
    public boolean canEditBankCode;
    /**
     * 开户行全称-是否可修改
     */
    public boolean canEditBankFullname;
    /**
     * 开户行地址-是否可修改
     */
    public boolean canEditBankAdress;
    /**
     * Defaults to false like the bank flags around it; with no other value set, a new instance
     * reports that the account name cannot be edited.
     */
    public boolean canEditBankAccountName;
    /**
     * 是否可以设置离职
     */
    public boolean canSetQuit;
    /**
     * 是否可删除
     */
    public boolean canDel;
    /**
     * 是否可解绑
     */
    public boolean canUnbind;
    /**
     * 是否可删除银行卡号
     */
    public boolean canDelBankCardNo;

    /**
     * Prints sixteen flags; canEditBankAccountName appears at the end rather than in declaration
     * order.
     */
    @Override
    public String toString() {
        return "EntityInsuredAuthority{" +
                "canEditCardNo=" + canEditCardNo +
                ", canEditProvincedId=" + canEditProvincedId +
                ", canEditCity=" + canEditCity +
                ", canEditHKXZ=" + canEditHKXZ +
                ", canEditSitIndustry=" + canEditSitIndustry +
                ", canEditName=" + canEditName +
                ", canEditMobile=" + canEditMobile +
                ", canEditCompany=" + canEditCompany +
                ", canEditOccupationTypeId=" + canEditOccupationTypeId +
                ", canEditBankCardNo=" + canEditBankCardNo +
                ", canEditBankCode=" + canEditBankCode +
                ", canEditBankFullname=" + canEditBankFullname +
                ", canSetQuit=" + canSetQuit +
                ", canDel=" + canDel +
                ", canUnbind=" + canUnbind +
                ", canEditBankAccountName=" + canEditBankAccountName +
                '}';
    }
}
