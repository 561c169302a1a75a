/*
 * Carries the editable details of an enterprise as public String fields plus one int city id, and
 * toString renders all eleven. Nothing here validates or trims values, and an unset String field
 * is null and prints as null.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

public class EntityNewUpdateEnterpriseInfo implements Serializable{

    /**
     * orgFullName : 企业名称
     * orgShortName : 企业简称
     * cityId : 1
     * companyAddress : 公司地址
     * contactPerson : 联系人
     * contactMobile :
     * contactTel :
     * email :
     * legalPersonName : 法定代表人名字
     * legalPersonID :
     * creditNumber :
     */

    public String orgFullName;
    public String orgShortName;
    /**
     * cityId is the only numeric field, so an unset value reads as 0 rather than null and cannot
     * be told apart from a real id of 0.
     */
    public int cityId;
    public String companyAddress;
    public String contactPerson;
    public String contactMobile;
    public String contactTel;
    public String email;
    public String legalPersonName;
    public String legalPersonID;
    public String creditNumber;

    @Override
    public String toString() {
        return "EntityNewUpdateEnterpriseInfo{" +
                "orgFullName='" + orgFullName + '\'' +
                ", orgShortName='" + orgShortName + '\'' +
                ", cityId=" + cityId +
                ", companyAddress='" + companyAddress + '\'' +
                ", contactPerson='" + contactPerson + '\'' +
                ", contactMobile='" + contactMobile + '\'' +
                ", contactTel='" + contactTel + '\'' +
                ", email='" + email + '\'' +
                ", legalPersonName='" + legalPersonName + '\'' +
                ", legalPersonID='" + legalPersonID + '\'' +
                ", creditNumber='" + creditNumber + '\'' +
                '}';
    }
}
