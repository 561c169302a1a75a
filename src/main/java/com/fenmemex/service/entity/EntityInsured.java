/*
 * Describes one served person: identity, contact details, residence by province, city, town and
 * country, bank card data, and a status, status name, data string and order id for each of the
 * social insurance, work injury and income tax services. It implements Cloneable through a shallow
 * copy, so a clone shares its groupList with the original. Fields are public and uninitialised
 * apart from IsonJob.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 被服务人实体
 */
public class EntityInsured implements Serializable, Cloneable {
    /**
     * A long, while moneyAccountId and the location ids are ints.
     */
    public long employeeId;
    public int moneyAccountId;
    /**
     * Printed by toString under the key usermemberId.
     */
    public long userMemberId;
    public String name;
    public String identityCard;
    public String mobile;
    public String company;
    /**
     * The name fields pair with the id fields below; nothing here derives one from the other.
     */
    public String fromProvinceName;
    public String fromCityName;
    public int fromProvinceId;
    public int fromCityId;
    public int fromTownId;
    public int fromCountryId;
    /**
     * Separate from fromCityId; the class links the two in no way.
     */
    public int cityId;
    public int registeredResidenceId;
    /**
     * 是否完善个人信息
     * false 表示 信息不完整
     * true 表示 信息完整
     */
    public boolean isCompleteUserInfo;
    /**
     * 信息完善状态
     */
    public int infoStatus;
    public String createdDate;
    public int createdBy;
    public String updatedDate;
    public int updatedBy;
    public int occupationTypeId;
    public String qqNo;
    public String wechatNo;
    public String telephoneNo;
    public String email;
    public String address;
    /**
     * Stored as supplied; unlike EntityInsuredAuthority it has no default.
     */
    public boolean canDel;
    /**
     * 是否有社保单
     */
    public boolean isSi;
    /**
     * 是否有工伤单
     */
    public boolean isAf;
    /**
     * 是否有个税单
     */
    public boolean isIt;
    /*有无补充医疗*/
    public boolean isBu;
    /*在职状态，默认 -1*/
    public int IsonJob = -1;
    //社保
    public int siStatus;
    /**
     * Readable label supplied with siStatus; siData has no declared format and is kept as raw
     * text.
     */
    public String siStatusName;
    public String siData;
    //工伤
    public int afStatus;
    /**
     * Same status, name and data triple as the social insurance group, for work injury.
     */
    public String afStatusName;
    public String afData;
    //个税
    public int itStatus;
    /**
     * Same triple for income tax.
     */
    public String itStatusName;
    public String itData;
    /*用工类型*/
    public int employmentType;
    /**
     * Capitalised differently from the camelCase fields around it; code reading it must use this
     * exact name.
     */
    public String EmploymentTypeName;

    /**
     * One order id per service kind, lining up with siStatus, afStatus and itStatus; 0 is the Java
     * default when unset.
     */
    public long siOrderId;
    public long afOrderId;
    public long itOrderId;
    /**
     * Capitalised IsOneSelf, so it must be referenced with that exact spelling.
     */
    public boolean IsOneSelf;
    /**
     * A list reference that a clone shares rather than copies: adding to the clone's groupList
     * changes the original's too.
     */
    public List<EntityGroup> groupList;
    public String postioin;
    public String fromCountryName;
    public String fromTownName;
    //    银行卡信息
    public String bankCardNo;
    public String bankCode;
    public String bankFullname;
    public String bankAccountName;
    /**
     * 头像
     */
    public String photo;
    public String agentName;
    public String bankAdress;

    /**
     * Prints most fields, ending with IsonJob; a null groupList prints as groupList=null.
     */
    @Override
    public String toString() {
        return "EntityInsured{" +
                "employeeId=" + employeeId +
                ", moneyAccountId=" + moneyAccountId +
                ", usermemberId=" + userMemberId +
                ", name='" + name + '\'' +
                ", identityCard='" + identityCard + '\'' +
                ", mobile='" + mobile + '\'' +
                ", company='" + company + '\'' +
                ", fromProvinceName='" + fromProvinceName + '\'' +
                ", fromCityName='" + fromCityName + '\'' +
                ", fromProvinceId=" + fromProvinceId +
                ", fromCityId=" + fromCityId +
                ", fromTownId=" + fromTownId +
                ", fromCountryId=" + fromCountryId +
                ", registeredResidenceId=" + registeredResidenceId +
                ", isCompleteUserInfo=" + isCompleteUserInfo +
                ", infoStatus=" + infoStatus +
                ", createdDate='" + createdDate + '\'' +
                ", createdBy=" + createdBy +
                ", updatedDate='" + updatedDate + '\'' +
                ", updatedBy=" + updatedBy +
                ", occupationTypeId=" + occupationTypeId +
                ", qqNo='" + qqNo + '\'' +
                ", wechatNo='" + wechatNo + '\'' +
                ", telephoneNo='" + telephoneNo + '\'' +
                ", email='" + email + '\'' +
                ", address='" + address + '\'' +
                ", canDel=" + canDel +
                ", isSi=" + isSi +
                ", isAf=" + isAf +
                ", isIt=" + isIt +
                ", isBu=" + isBu +
                ", siStatus=" + siStatus +
                ", siStatusName='" + siStatusName + '\'' +
                ", siData='" + siData + '\'' +
                ", afStatus=" + afStatus +
                ", afStatusName='" + afStatusName + '\'' +
                ", afData='" + afData + '\'' +
                ", itStatus=" + itStatus +
                ", itStatusName='" + itStatusName + '\'' +
                ", itData='" + itData + '\'' +
                ", groupList=" + groupList +
                ", postioin='" + postioin + '\'' +
                ", fromCountryName='" + fromCountryName + '\'' +
                ", fromTownName='" + fromTownName + '\'' +
                ", bankCardNo='" + bankCardNo + '\'' +
                ", bankCode='" + bankCode + '\'' +
                ", bankFullname='" + bankFullname + '\'' +
                ", bankAccountName='" + bankAccountName + '\'' +
                ", photo='" + photo + '\'' +
                ", IsonJob=" + IsonJob +
                '}';
    }


    /**
     * Object.clone copies each field value into a new instance, so String and primitive fields are
     * independent but groupList is the same list; since the class implements Cloneable the call
     * does not throw in practice, yet callers must still handle the declared exception.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
