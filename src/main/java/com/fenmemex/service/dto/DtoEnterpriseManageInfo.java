/*
 * Editable company profile. It holds names, a numeric town id, address, contact person and phone
 * numbers, email, logo address, a certified flag, and legal representative and credit code
 * details. All are public fields printed by toString.
 */
package com.fenmemex.service.dto;

public class DtoEnterpriseManageInfo extends DtoResult<DtoEnterpriseManageInfo> {
    public String orgFullName; //企业名称(来源于编辑企业资料接口)
    public String orgShortName; //企业简称
    /**
     * The city is a numeric id and reads 0 when it is not set.
     */
    public int townId; //所属城市
    public String companyAddress; //详细地址
    public String contactPerson; //联系人
    public String contactTel; //企业电话
    public String contactMobile; //手机
    public String email; //邮箱
    public String logoUrl; //logo图片地址
    /**
     * This is a primitive, so it starts as false until it is set.
     */
    public boolean isAuthCompany;//是否已认证
    public String legalPersonName;//法定代表人
    /**
     * The legal representative's identity number. Like creditNumber, it is printed by toString.
     */
    public String legalPersonID;
    public String creditNumber;

    @Override
    public String toString() {
        return "DtoEnterpriseManageInfo{" +
                "orgFullName='" + orgFullName + '\'' +
                ", orgShortName='" + orgShortName + '\'' +
                ", townId=" + townId +
                ", companyAddress='" + companyAddress + '\'' +
                ", contactPerson='" + contactPerson + '\'' +
                ", contactTel='" + contactTel + '\'' +
                ", contactMobile='" + contactMobile + '\'' +
                ", email='" + email + '\'' +
                ", logoUrl='" + logoUrl + '\'' +
                ", isAuthCompany=" + isAuthCompany +
                ", legalPersonName=" + legalPersonName +
                ", legalPersonID=" + legalPersonID +
                ", creditNumber=" + creditNumber +
                '}';
    }
}
