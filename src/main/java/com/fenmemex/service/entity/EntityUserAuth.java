package com.fenmemex.service.entity;

import java.io.Serializable;

/**
 * Serializable holder of one user's identity verification record. Fields are public, so values can
 * change without the setters, and nothing checks them.
 */
public class EntityUserAuth implements Serializable {

	/**
	 * Keep this value fixed; changing it makes previously serialized instances fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Boxed Long, so this id may be null and the getter returns null as is.
	 */
	private Long greendaoId;
	public String personalName;
	public String personalIdCardNo;
	public String mobilePhone;
	public String idCardInfoUrl;
	public String orgShortCode;
	public int uthStatus;//1  未认证   2  认证中  3 认证成功  4 认证失败
	public int authMode;//1  身份证  2  银行卡 3 企业  4 组织机构
	public String auditDate;
	public String auditBy;
	public String birthday;
	public String sex;
	public String bankNo;
	
	/**
	 * Arguments are positional; uthStatus and authMode are both int, so swapping them compiles
	 * silently.
	 */
	public EntityUserAuth(Long greendaoId, String personalName, String personalIdCardNo,
			String mobilePhone, String idCardInfoUrl, String orgShortCode,
			int uthStatus,int authMode,String auditDate,String auditBy, String birthday,String sex, String bankNo) {
		super();
		this.greendaoId = greendaoId;
		this.personalName = personalName;
		this.personalIdCardNo = personalIdCardNo;
		this.mobilePhone = mobilePhone;
		this.idCardInfoUrl = idCardInfoUrl;
		this.orgShortCode = orgShortCode;
		this.uthStatus = uthStatus;
		this.authMode = authMode;
		this.auditDate = auditDate;
		this.auditBy = auditBy;
		this.birthday = birthday;
		this.sex = sex;
		this.bankNo = bankNo;
	}
	/**
	 * Leaves every reference null and both int codes at 0, a value in neither code list.
	 */
	public EntityUserAuth() {
	}
	public Long getGreendaoId() {
		return greendaoId;
	}
	public void setGreendaoId(Long greendaoId) {
		this.greendaoId = greendaoId;
	}
	public String getPersonalName() {
		return personalName;
	}
	public void setPersonalName(String personalName) {
		this.personalName = personalName;
	}
	public String getPersonalIdCardNo() {
		return personalIdCardNo;
	}
	public void setPersonalIdCardNo(String personalIdCardNo) {
		this.personalIdCardNo = personalIdCardNo;
	}
	public String getMobilePhone() {
		return mobilePhone;
	}
	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}
	public String getIdCardInfoUrl() {
		return idCardInfoUrl;
	}
	public void setIdCardInfoUrl(String idCardInfoUrl) {
		this.idCardInfoUrl = idCardInfoUrl;
	}
	public String getOrgShortCode() {
		return orgShortCode;
	}
	public void setOrgShortCode(String orgShortCode) {
		this.orgShortCode = orgShortCode;
	}
	public int getUthStatus() {
		return uthStatus;
	}
	public void setUthStatus(int uthStatus) {
		this.uthStatus = uthStatus;
	}
	public int getAuthMode() {
		return authMode;
	}
	public void setAuthMode(int authMode) {
		this.authMode = authMode;
	}
	public String getAuditDate() {
		return auditDate;
	}
	public void setAuditDate(String auditDate) {
		this.auditDate = auditDate;
	}
	public String getAuditBy() {
		return auditBy;
	}
	public void setAuditBy(String auditBy) {
		this.auditBy = auditBy;
	}
	public String getBirthday() {
		return birthday;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getBankNo() {
		return bankNo;
	}
	public void setBankNo(String bankNo) {
		this.bankNo = bankNo;
	}
	
}
