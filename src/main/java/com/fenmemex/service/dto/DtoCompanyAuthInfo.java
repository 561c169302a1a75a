/*
 * Holds a company's authentication data. This covers business licence details read from the
 * licence photo, the legal representative's identity number and ID card image addresses, and an
 * authorisation document. It also holds contact details with an SMS code and the review outcome:
 * status, failure reason and level. Every value is a public field on the DtoResult base, and
 * toString prints all of them.
 */
package com.fenmemex.service.dto;

public class DtoCompanyAuthInfo extends DtoResult<DtoResult> {
    public String businessLicenseImg;//营业执照照片图片地址
    public String orgFullName;//营业执照名称(来源于营业执照照片)
    public String orgShortName;
    /**
     * The city is stored as a numeric id, not a name, so a lookup is needed to show it.
     */
    public int companyCityId;//公司地址市(id)
    public String companyAddress;//公司详细地址
    public String legalPersonName;//法定代表人(来源于营业执照照片)
    public String taxRegistNumber;//税务登记号(来源于营业执照照片)
    public String organizationCode;//组织机构代码(来源于营业执照照片)
    public String creditNumber;//统一社会信用代码(来源于营业执照照片)
    public String legalPersonID;//法定代表人身份证号
    public String legalPersonIDImg01;//法定代表人身份证照片(正面)图片地址
    public String legalPersonIDImg02;//法定代表人身份证照片(反面)图片地址
    public String attorneyPowerUrl_file;//授权书
    public boolean isChangeStatus;
    /**
     * This is a primitive int, so a newly built object reads 0, which is the same as the
     * not-submitted code.
     */
    public int authStatus;//0,未提交审核?1，审核通过?2，等待审核?3，审核未通过
    /**
     * Only the not-passed status, 3, gives this text a meaning.
     */
    public String authFailReason;//审核未通过原因
    public String contactPerson;//联系人姓名
    public String contactMobile;//联系人手机号
    public String verificationCode;//短信验证码
    /**
     * This starts at 0 until it is set, which is neither of the two listed levels.
     */
    public int authLevel;//认证等级(1.普通认证，2高级认证)

    @Override
    public String toString() {
        // The string includes legalPersonID, contactMobile and verificationCode along with the
        // other fields, so any log of it holds those values.
        return "DtoCompanyAuthInfo{" +
                "businessLicenseImg='" + businessLicenseImg + '\'' +
                ", orgFullName='" + orgFullName + '\'' +
                ", orgShortName='" + orgShortName + '\'' +
                ", companyCityId='" + companyCityId + '\'' +
                ", companyAddress='" + companyAddress + '\'' +
                ", legalPersonName='" + legalPersonName + '\'' +
                ", taxRegistNumber='" + taxRegistNumber + '\'' +
                ", organizationCode='" + organizationCode + '\'' +
                ", creditNumber='" + creditNumber + '\'' +
                ", legalPersonID='" + legalPersonID + '\'' +
                ", legalPersonIDImg01='" + legalPersonIDImg01 + '\'' +
                ", legalPersonIDImg02='" + legalPersonIDImg02 + '\'' +
                ", attorneyPowerUrl_file='" + attorneyPowerUrl_file + '\'' +
                ", isChangeStatus=" + isChangeStatus +
                ", authStatus=" + authStatus +
                ", authFailReason='" + authFailReason + '\'' +
                ", contactPerson='" + contactPerson + '\'' +
                ", contactMobile='" + contactMobile + '\'' +
                ", verificationCode='" + verificationCode + '\'' +
                ", authLevel=" + authLevel +
                '}';
    }
}
