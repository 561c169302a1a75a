/*
 * Holds the values for changing an enterprise record: organisation and industry ids, company name
 * and address, province, city and county ids, a position, HR name and phone, and a name. All
 * fields are public and nothing checks them, so an int id that was never set reads as 0 and an
 * unset String reads as null.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

/**
 *
 * @Description:  修改企业信息 实体
 *
 */
public class EntityUpdateEnterpriseInfo implements Serializable {

    public int orgID; //	    所属机构ID
    public int vocationalType; // 所属行业
    public String companyName; //企业名称
    public String companyAddress; // 企业地址
    public int provinceID;         //  省份
    public int cityID; // 州市
    public int countyID; //	区县
    public String position; //	职位
    public String hrName; //	HR 姓名
    public String hrTel; // hr电话
    public String name; // 名称

    /**
     * Prints every field in declaration order with each String in quotes, so a null String appears
     * as 'null'.
     */
    @Override
    public String toString() {
        return "EntityUpdateEnterpriseInfo{" +
                "orgID=" + orgID +
                ", vocationalType=" + vocationalType +
                ", companyName='" + companyName + '\'' +
                ", companyAddress='" + companyAddress + '\'' +
                ", provinceID=" + provinceID +
                ", cityId=" + cityID +
                ", countyID=" + countyID +
                ", position='" + position + '\'' +
                ", hrName='" + hrName + '\'' +
                ", hrTel='" + hrTel + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
