/*
 * Holds one user account's profile as a flat set of values: contact details with their
 * verification flags and dates, status flags, personal and residence data, an emergency contact, a
 * default region and several token strings. Nothing here computes or checks anything; every value
 * is written by the 47-argument constructor, by direct assignment to a public field or by the
 * matching setter, and is read back the same ways. The only private field is greendaoId, so it
 * alone must go through its accessors. The fixed serialVersionUID lets instances pass through Java
 * serialization.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

public class EntityUserInfo implements Serializable {

	/**
	 * Fixed at 1 so the serialized form keeps the same version identifier when fields are added or
	 * reordered; without it Java derives one from the class shape, and a stream written by an
	 * older build would fail to deserialize after such a change.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * The only private instance field and the only boxed number, so it can hold null, which is its
	 * value after the no-argument constructor; the other ids are primitives and default to 0.
	 */
	private Long greendaoId;
	public long userMemberId;
	public String headPortrait01;
	public String headPortrait02;
	public String accountName;
	public String mobilePhone;
	public boolean mobileCheck;
	/**
	 * All dates here (this one, emailCheckDate, personalBirthday and createDate) are plain strings
	 * that are never parsed, so their format is whatever the writer supplied, and null stays null.
	 */
	public String mobileCheckDate;
	public String email;
	public boolean emailCheck;
	public String emailCheckDate;
	public int socialConsultantId; //  社工ID
	public boolean isLock;
	public boolean isMajor;
	/**
	 * The only field with an initializer: after the no-argument constructor it is true while every
	 * other boolean is false, and the full constructor replaces it with its argument, so passing
	 * false there does override the default.
	 */
	public boolean isAgreeProtocol = true; // 是否同意协议
	public String comment;
	public boolean isVirtual;
	public int projectId; // 所属项目
	public int roleId;
	public boolean isContact; // 是否紧急联系
	public int accountCategory; // 账号类别
	public String personalName; // 姓名
	public String personalBirthday; // 出生年月
	public String personalIdCardNo; // 身份证号
	public int personalSex; // 性别
	/**
	 * Each residence level is stored twice, as a name string and as a separate int id
	 * (residenceProvince with residenceProvinceId, and so on); nothing ties the two, so writing
	 * one half of a pair leaves the other unchanged and callers must update both.
	 */
	public String residenceProvince; // 户籍省
	public int residenceProvinceId; // 户籍省ID
	public String residenceCity; // 户籍市
	public String residenceAddress; // 户籍详细地址
	public int residenceCityId; // 户籍市ID
	public int residenceCountyId; // 户籍区ID
	public String residenceCounty; // 户籍区
	public String emergencyLinkman; // 紧急联系人
	public String emergencyContactInfo; // 紧急联系人信息
	public int lastAuthenticationId; // 最后验证ID
	public String ryManagerUserId;
	public String ryMsgToken;
	/**
	 * The default region follows the same pattern: each id and name are independent with no
	 * cross-check, and an id that was never set reads as 0.
	 */
	public int defaultProvinceId; // 默认省ID
	public String defaultProvinceName; // 默认省名称
	public int defaultCityId; // 默认市ID
	public String defaultCityName; // 默认市名称
	public int defaultThirdCityId; // 默认区ID
	public String defaultThirdCityName; // 默认区名称
	public boolean isBusiness; // 是否是企业账号
	public String newImToken; // im
	public boolean isDefultPwd; // 是否是默认密码
	public String createDate; // 创建日期
	/**
	 * Leaves every field at its Java default (null, 0 or false) except isAgreeProtocol, which its
	 * initializer sets to true; objects filled in field by field or through the setters start
	 * here.
	 */
	public EntityUserInfo() {

	}

	/**
	 * Copies each of its 47 arguments into the instance field of the same name, in declaration
	 * order and with no checks. Many neighbouring parameters share a type, such as the String run
	 * personalName, personalBirthday, personalIdCardNo, so a caller that swaps two of them still
	 * compiles; adding a field means extending this list and every call that uses it.
	 */
	public EntityUserInfo(Long greendaoId, long userMemberId, String headPortrait01, String headPortrait02, String accountName, String mobilePhone, boolean mobileCheck, String mobileCheckDate, String email, boolean emailCheck, String emailCheckDate, int socialConsultantId, boolean isLock, boolean isMajor, boolean isAgreeProtocol, String comment, boolean isVirtual, int projectId, int roleId, boolean isContact, int accountCategory, String personalName, String personalBirthday, String personalIdCardNo, int personalSex, String residenceProvince, int residenceProvinceId, String residenceCity, String residenceAddress, int residenceCityId, int residenceCountyId, String residenceCounty, String emergencyLinkman, String emergencyContactInfo, int lastAuthenticationId, String ryManagerUserId, String ryMsgToken, int defaultProvinceId, String defaultProvinceName, int defaultCityId, String defaultCityName, int defaultThirdCityId, String defaultThirdCityName, boolean isBusiness, String newImToken, boolean isDefultPwd, String createDate) {
		this.greendaoId = greendaoId;
		this.userMemberId = userMemberId;
		this.headPortrait01 = headPortrait01;
		this.headPortrait02 = headPortrait02;
		this.accountName = accountName;
		this.mobilePhone = mobilePhone;
		this.mobileCheck = mobileCheck;
		this.mobileCheckDate = mobileCheckDate;
		this.email = email;
		this.emailCheck = emailCheck;
		this.emailCheckDate = emailCheckDate;
		this.socialConsultantId = socialConsultantId;
		this.isLock = isLock;
		this.isMajor = isMajor;
		this.isAgreeProtocol = isAgreeProtocol;
		this.comment = comment;
		this.isVirtual = isVirtual;
		this.projectId = projectId;
		this.roleId = roleId;
		this.isContact = isContact;
		this.accountCategory = accountCategory;
		this.personalName = personalName;
		this.personalBirthday = personalBirthday;
		this.personalIdCardNo = personalIdCardNo;
		this.personalSex = personalSex;
		this.residenceProvince = residenceProvince;
		this.residenceProvinceId = residenceProvinceId;
		this.residenceCity = residenceCity;
		this.residenceAddress = residenceAddress;
		this.residenceCityId = residenceCityId;
		this.residenceCountyId = residenceCountyId;
		this.residenceCounty = residenceCounty;
		this.emergencyLinkman = emergencyLinkman;
		this.emergencyContactInfo = emergencyContactInfo;
		this.lastAuthenticationId = lastAuthenticationId;
		this.ryManagerUserId = ryManagerUserId;
		this.ryMsgToken = ryMsgToken;
		this.defaultProvinceId = defaultProvinceId;
		this.defaultProvinceName = defaultProvinceName;
		this.defaultCityId = defaultCityId;
		this.defaultCityName = defaultCityName;
		this.defaultThirdCityId = defaultThirdCityId;
		this.defaultThirdCityName = defaultThirdCityName;
		this.isBusiness = isBusiness;
		this.newImToken = newImToken;
		this.isDefultPwd = isDefultPwd;
		this.createDate = createDate;
	}

	/**
	 * Concatenates field values in declaration order with each String quoted, so a null String
	 * shows as 'null'; userMemberId appears under the label usermemberId. The output ends with
	 * newImToken, so isDefultPwd and createDate are not in it, while personalIdCardNo, mobilePhone
	 * and both token strings are printed in full to wherever the string goes.
	 */
	@Override
	public String toString() {
		return "EntityUserInfo{" +
				"greendaoId=" + greendaoId +
				", usermemberId=" + userMemberId +
				", headPortrait01='" + headPortrait01 + '\'' +
				", headPortrait02='" + headPortrait02 + '\'' +
				", accountName='" + accountName + '\'' +
				", mobilePhone='" + mobilePhone + '\'' +
				", mobileCheck=" + mobileCheck +
				", mobileCheckDate='" + mobileCheckDate + '\'' +
				", email='" + email + '\'' +
				", emailCheck=" + emailCheck +
				", emailCheckDate='" + emailCheckDate + '\'' +
				", socialConsultantId=" + socialConsultantId +
				", isLock=" + isLock +
				", isMajor=" + isMajor +
				", isAgreeProtocol=" + isAgreeProtocol +
				", comment='" + comment + '\'' +
				", isVirtual=" + isVirtual +
				", projectId=" + projectId +
				", roleId=" + roleId +
				", isContact=" + isContact +
				", accountCategory=" + accountCategory +
				", personalName='" + personalName + '\'' +
				", personalBirthday='" + personalBirthday + '\'' +
				", personalIdCardNo='" + personalIdCardNo + '\'' +
				", personalSex=" + personalSex +
				", residenceProvince='" + residenceProvince + '\'' +
				", residenceProvinceId=" + residenceProvinceId +
				", residenceCity='" + residenceCity + '\'' +
				", residenceAddress='" + residenceAddress + '\'' +
				", residenceCityId=" + residenceCityId +
				", residenceCountyId=" + residenceCountyId +
				", residenceCounty='" + residenceCounty + '\'' +
				", emergencyLinkman='" + emergencyLinkman + '\'' +
				", emergencyContactInfo='" + emergencyContactInfo + '\'' +
				", lastAuthenticationId=" + lastAuthenticationId +
				", ryManagerUserId='" + ryManagerUserId + '\'' +
				", ryMsgToken='" + ryMsgToken + '\'' +
				", defaultProvinceId=" + defaultProvinceId +
				", defaultProvinceName='" + defaultProvinceName + '\'' +
				", defaultCityId=" + defaultCityId +
				", defaultCityName='" + defaultCityName + '\'' +
				", defaultThirdCityId=" + defaultThirdCityId +
				", defaultThirdCityName='" + defaultThirdCityName + '\'' +
				", isBusiness=" + isBusiness +
				", newImToken='" + newImToken + '\'' +
				'}';
	}

	/**
	 * Returns the boxed value, which is null until setGreendaoId or the full constructor sets it;
	 * unboxing the result into a long without a null check throws NullPointerException.
	 */
	public Long getGreendaoId() {
		return greendaoId;
	}

	public void setGreendaoId(Long greendaoId) {
		this.greendaoId = greendaoId;
	}

	public long getUserMemberId() {
		return userMemberId;
	}

	public void setUserMemberId(long userMemberId) {
		this.userMemberId = userMemberId;
	}

	public String getHeadPortrait01() {
		return headPortrait01;
	}

	public void setHeadPortrait01(String headPortrait01) {
		this.headPortrait01 = headPortrait01;
	}

	public String getHeadPortrait02() {
		return headPortrait02;
	}

	public void setHeadPortrait02(String headPortrait02) {
		this.headPortrait02 = headPortrait02;
	}

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	/**
	 * The boolean accessors use the get prefix, not is, so JavaBeans introspection names this
	 * property mobileCheck, and for fields such as isLock the getter getIsLock gives the property
	 * name isLock.
	 */
	public boolean getMobileCheck() {
		return mobileCheck;
	}

	public void setMobileCheck(boolean mobileCheck) {
		this.mobileCheck = mobileCheck;
	}

	public String getMobileCheckDate() {
		return mobileCheckDate;
	}

	public void setMobileCheckDate(String mobileCheckDate) {
		this.mobileCheckDate = mobileCheckDate;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public boolean getEmailCheck() {
		return emailCheck;
	}

	public void setEmailCheck(boolean emailCheck) {
		this.emailCheck = emailCheck;
	}

	public String getEmailCheckDate() {
		return emailCheckDate;
	}

	public void setEmailCheckDate(String emailCheckDate) {
		this.emailCheckDate = emailCheckDate;
	}

	public int getSocialConsultantId() {
		return socialConsultantId;
	}

	public void setSocialConsultantId(int socialConsultantId) {
		this.socialConsultantId = socialConsultantId;
	}

	public boolean getIsLock() {
		return isLock;
	}

	/**
	 * In this setter and in setIsAgreeProtocol, setIsVirtual and setIsContact the parameter
	 * differs from the field only in case, and the assignment still writes the lowercase field; no
	 * setter here validates or rejects any value.
	 */
	public void setIsLock(boolean IsLock) {
		this.isLock = IsLock;
	}

	public boolean getIsMajor() {
		return isMajor;
	}

	public void setIsMajor(boolean isMajor) {
		this.isMajor = isMajor;
	}

	public boolean getIsAgreeProtocol() {
		return isAgreeProtocol;
	}

	public void setIsAgreeProtocol(boolean IsAgreeProtocol) {
		this.isAgreeProtocol = IsAgreeProtocol;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public boolean getIsVirtual() {
		return isVirtual;
	}

	public void setIsVirtual(boolean IsVirtual) {
		this.isVirtual = IsVirtual;
	}

	public int getProjectId() {
		return projectId;
	}

	public void setProjectId(int projectId) {
		this.projectId = projectId;
	}

	public int getRoleId() {
		return roleId;
	}

	public void setRoleId(int roleId) {
		this.roleId = roleId;
	}

	public boolean getIsContact() {
		return isContact;
	}

	public void setIsContact(boolean IsContact) {
		this.isContact = IsContact;
	}

	public int getAccountCategory() {
		return accountCategory;
	}

	public void setAccountCategory(int accountCategory) {
		this.accountCategory = accountCategory;
	}

	public String getPersonalName() {
		return personalName;
	}

	public void setPersonalName(String personalName) {
		this.personalName = personalName;
	}

	public String getPersonalBirthday() {
		return personalBirthday;
	}

	public void setPersonalBirthday(String personalBirthday) {
		this.personalBirthday = personalBirthday;
	}

	public String getPersonalIdCardNo() {
		return personalIdCardNo;
	}

	public void setPersonalIdCardNo(String personalIdCardNo) {
		this.personalIdCardNo = personalIdCardNo;
	}

	/**
	 * Returns the raw int code unchanged; the class gives it no range, and an unset value reads as
	 * 0, which cannot be told apart from a stored 0.
	 */
	public int getPersonalSex() {
		return personalSex;
	}

	public void setPersonalSex(int personalSex) {
		this.personalSex = personalSex;
	}

	public String getResidenceProvince() {
		return residenceProvince;
	}

	public void setResidenceProvince(String residenceProvince) {
		this.residenceProvince = residenceProvince;
	}

	public int getResidenceProvinceId() {
		return residenceProvinceId;
	}

	public void setResidenceProvinceId(int residenceProvinceId) {
		this.residenceProvinceId = residenceProvinceId;
	}

	public String getResidenceCity() {
		return residenceCity;
	}

	public void setResidenceCity(String residenceCity) {
		this.residenceCity = residenceCity;
	}

	public String getResidenceAddress() {
		return residenceAddress;
	}

	public void setResidenceAddress(String residenceAddress) {
		this.residenceAddress = residenceAddress;
	}

	public int getResidenceCityId() {
		return residenceCityId;
	}

	public void setResidenceCityId(int residenceCityId) {
		this.residenceCityId = residenceCityId;
	}

	public int getResidenceCountyId() {
		return residenceCountyId;
	}

	public void setResidenceCountyId(int residenceCountyId) {
		this.residenceCountyId = residenceCountyId;
	}

	public String getResidenceCounty() {
		return residenceCounty;
	}

	public void setResidenceCounty(String residenceCounty) {
		this.residenceCounty = residenceCounty;
	}

	public String getEmergencyLinkman() {
		return emergencyLinkman;
	}

	public void setEmergencyLinkman(String emergencyLinkman) {
		this.emergencyLinkman = emergencyLinkman;
	}

	public String getEmergencyContactInfo() {
		return emergencyContactInfo;
	}

	public void setEmergencyContactInfo(String emergencyContactInfo) {
		this.emergencyContactInfo = emergencyContactInfo;
	}

	public int getLastAuthenticationId() {
		return lastAuthenticationId;
	}

	public void setLastAuthenticationId(int lastAuthenticationId) {
		this.lastAuthenticationId = lastAuthenticationId;
	}

	public String getRyManagerUserId() {
		return ryManagerUserId;
	}

	/**
	 * Like the other String setters, stores the reference as given, null included, with no
	 * trimming or format check.
	 */
	public void setRyManagerUserId(String ryManagerUserId) {
		this.ryManagerUserId = ryManagerUserId;
	}

	public String getRyMsgToken() {
		return ryMsgToken;
	}

	public void setRyMsgToken(String ryMsgToken) {
		this.ryMsgToken = ryMsgToken;
	}

	public int getDefaultProvinceId() {
		return defaultProvinceId;
	}

	public void setDefaultProvinceId(int defaultProvinceId) {
		this.defaultProvinceId = defaultProvinceId;
	}

	public String getDefaultProvinceName() {
		return defaultProvinceName;
	}

	public void setDefaultProvinceName(String defaultProvinceName) {
		this.defaultProvinceName = defaultProvinceName;
	}

	public int getDefaultCityId() {
		return defaultCityId;
	}

	public void setDefaultCityId(int defaultCityId) {
		this.defaultCityId = defaultCityId;
	}

	public String getDefaultCityName() {
		return defaultCityName;
	}

	public void setDefaultCityName(String defaultCityName) {
		this.defaultCityName = defaultCityName;
	}

	public int getDefaultThirdCityId() {
		return defaultThirdCityId;
	}

	public void setDefaultThirdCityId(int defaultThirdCityId) {
		this.defaultThirdCityId = defaultThirdCityId;
	}

	public String getDefaultThirdCityName() {
		return defaultThirdCityName;
	}

	public void setDefaultThirdCityName(String defaultThirdCityName) {
		this.defaultThirdCityName = defaultThirdCityName;
	}

	public boolean getIsBusiness() {
		return isBusiness;
	}

	public void setIsBusiness(boolean isBusiness) {
		this.isBusiness = isBusiness;
	}

	public String getNewImToken() {
		return newImToken;
	}

	public void setNewImToken(String newImToken) {
		this.newImToken = newImToken;
	}

	/**
	 * Defaults to false after the no-argument constructor; only the full constructor, this setter
	 * or a direct field write can set it.
	 */
	public boolean getIsDefultPwd() {
		return isDefultPwd;
	}

	public void setIsDefultPwd(boolean isDefultPwd) {
		this.isDefultPwd = isDefultPwd;
	}

	public String getCreateDate() {
		return createDate;
	}

	/**
	 * Accepts any string, since createDate is never parsed here; callers that compare or sort by
	 * date must know its format themselves.
	 */
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
}
