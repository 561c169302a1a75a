/*
 * Holds one insured employee registration with ids for the member, account, scheme, city and
 * employee, personal data, status codes with their display names, increase and attrition dates and
 * months, audit fields, base number, payment count, hospitals and residence. Each coded int, such
 * as status, personalCategory and isNew, sits next to a String name field for display, and nothing
 * here keeps each pair in step. toString prints all fields, and id, although an int, is wrapped in
 * quotes, so id 7 appears as id='7'.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

public class EntityRegisterPerson implements Serializable{

    public int id;
    public int usermemberId;
    public int accountId;
    public int schemeId;
    public int cityId;
    public int employeeId;
    public String employeeName;
    public String identityCard;
    public int personalCategory;
    public int status;
    /**
     * Dates and months are Strings, so their format is whatever was stored; nothing here parses
     * them or checks that increase comes before attrition.
     */
    public String increaseDate;
    public String increaseMonth;
    public int isNew;
    public String attritionDate;
    public String attritionMonth;
    public String remark;
    public String createdDate;
    public String createdBy;
    public String updatedDate;
    public String updatedBy;
    public String accountName;
    public String accountType;
    public String accountTypeName;
    public String schemeName;
    public String cityName;
    public String personalCategoryName;
    public String statusName;
    public String isNewName;
    /**
     * baseNumber is a double and paymentCnt an int count; nothing here derives one from the other.
     */
    public double baseNumber;
    public int paymentCnt;
    public String hospitals;
    public String residence;

    @Override
    public String toString() {
        return "EntityRegisterPerson{" +
                "id='" + id + '\'' +
                ", usermemberId=" + usermemberId +
                ", accountId=" + accountId +
                ", schemeId=" + schemeId +
                ", cityId=" + cityId +
                ", employeeId=" + employeeId +
                ", employeeName='" + employeeName + '\'' +
                ", identityCard='" + identityCard + '\'' +
                ", personalCategory=" + personalCategory +
                ", status=" + status +
                ", increaseDate='" + increaseDate + '\'' +
                ", increaseMonth='" + increaseMonth + '\'' +
                ", isNew=" + isNew +
                ", attritionDate='" + attritionDate + '\'' +
                ", attritionMonth='" + attritionMonth + '\'' +
                ", remark='" + remark + '\'' +
                ", createdDate='" + createdDate + '\'' +
                ", createdBy='" + createdBy + '\'' +
                ", updatedDate='" + updatedDate + '\'' +
                ", updatedBy='" + updatedBy + '\'' +
                ", accountName='" + accountName + '\'' +
                ", accountType='" + accountType + '\'' +
                ", accountTypeName='" + accountTypeName + '\'' +
                ", schemeName='" + schemeName + '\'' +
                ", cityName='" + cityName + '\'' +
                ", personalCategoryName='" + personalCategoryName + '\'' +
                ", statusName='" + statusName + '\'' +
                ", isNewName='" + isNewName + '\'' +
                ", baseNumber=" + baseNumber +
                ", paymentCnt=" + paymentCnt +
                ", hospitals='" + hospitals + '\'' +
                ", residence='" + residence + '\'' +
                '}';
    }
}
