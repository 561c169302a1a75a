/*
 * Holds the values for maintaining a managing organisation's record: its id, province, county and
 * city ids, address, full and short names, contact person, phone and email. There are no setters
 * or checks, so callers assign the public fields directly.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

/**
 *
 * @Description:  维护管理企业信息 对象
 *
 */
public class EntityUpdateManageEnterprise implements Serializable {

    /**
     * No serialVersionUID is declared, so Java derives the stream version from the class shape;
     * adding or removing a field makes older serialized instances unreadable.
     */
    public int orgID; //        机构ID
    public int provinceID; //   省份标识
    public int countyID; //     区县标识
    public int cityID; //       城市标识
    public String companyAddress;     // 企业地址
    public String orgFullName;      //  机构全称
    public String orgShortName;  //        机构简称
    public String contactPerson; //       联系人姓名
    public String contactTel; //  联系电话
    public String email;

    @Override
    public String toString() {
        return "EntityUpdateManageEnterprise{" +
                "orgID=" + orgID +
                ", provinceID=" + provinceID +
                ", countyID=" + countyID +
                ", cityId=" + cityID +
                ", companyAddress='" + companyAddress + '\'' +
                ", orgFullName='" + orgFullName + '\'' +
                ", orgShortName='" + orgShortName + '\'' +
                ", contactPerson='" + contactPerson + '\'' +
                ", contactTel='" + contactTel + '\'' +
                ", email='" + email + '\'' +
                '}';
    }
}
