/*
 * Stores a company account record as a greenDAO-style entity: full and short organisation names,
 * organisation id, login account name and password, contact person, phone numbers, email, logo
 * URL, member id and a VIP flag. A private boxed row key sits beside these and is reachable only
 * through its accessors. Every other field is public and also has a getter and setter. The full
 * constructor takes the fields in declaration order; the empty one leaves them all at their
 * defaults.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

public class EntityEnterprise implements Serializable {

    /**
     * Serialization version is fixed instead of being computed from the class shape.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Private and boxed, so it can be null; only getGreendaoId and setGreendaoId reach it.
     */
    private Long greendaoId;
    public String orgFullName;

    public String orgShortName;

    /**
     * Account id, held separately from orgId and orgUserMemberId.
     */
    public int userAccountId;

    public String accountName;

    public String password;

    public String orgLinkman;

    public String mobilePhone;

    public String telephone;

    public String email;

    public int orgId;
    public String logoUrl;
    public int orgUserMemberId;
    public boolean isVip;

    /**
     * Parameter order matches field order, so inserting a column means updating this list and
     * every caller.
     */
    public EntityEnterprise(Long greendaoId, String orgFullName, String orgShortName, int userAccountId, String accountName, String password, String orgLinkman, String mobilePhone, String telephone, String email, int orgId, String logoUrl, int orgUserMemberId, boolean isVip) {
        this.greendaoId = greendaoId;
        this.orgFullName = orgFullName;
        this.orgShortName = orgShortName;
        this.userAccountId = userAccountId;
        this.accountName = accountName;
        this.password = password;
        this.orgLinkman = orgLinkman;
        this.mobilePhone = mobilePhone;
        this.telephone = telephone;
        this.email = email;
        this.orgId = orgId;
        this.logoUrl = logoUrl;
        this.orgUserMemberId = orgUserMemberId;
        this.isVip = isVip;
    }

    public EntityEnterprise() {
    }

    /**
     * Numeric and boolean fields are quoted like strings here, so orgId 12 prints as orgId='12';
     * greendaoId is omitted.
     */
    @Override
    public String toString() {
        return "EntityEnterprise{" +
                "orgFullName='" + orgFullName + '\'' +
                ", orgShortName='" + orgShortName + '\'' +
                ", userAccountId='" + userAccountId + '\'' +
                ", accountName='" + accountName + '\'' +
                ", password='" + password + '\'' +
                ", orgLinkman='" + orgLinkman + '\'' +
                ", mobilePhone='" + mobilePhone + '\'' +
                ", telephone='" + telephone + '\'' +
                ", email='" + email + '\'' +
                ", orgId='" + orgId + '\'' +
                ", logoUrl='" + logoUrl + '\'' +
                ", orgUserMemberId='" + orgUserMemberId + '\'' +
                ", isVip='" + isVip + '\'' +
                '}';
    }

    public Long getGreendaoId() {
        return greendaoId;
    }

    public void setGreendaoId(Long greendaoId) {
        this.greendaoId = greendaoId;
    }

    public String getOrgFullName() {
        return orgFullName;
    }

    public void setOrgFullName(String orgFullName) {
        this.orgFullName = orgFullName;
    }

    public String getOrgShortName() {
        return orgShortName;
    }

    public void setOrgShortName(String orgShortName) {
        this.orgShortName = orgShortName;
    }

    public int getUserAccountId() {
        return userAccountId;
    }

    public void setUserAccountId(int userAccountId) {
        this.userAccountId = userAccountId;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getOrgLinkman() {
        return orgLinkman;
    }

    public void setOrgLinkman(String orgLinkman) {
        this.orgLinkman = orgLinkman;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getOrgId() {
        return orgId;
    }

    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public int getOrgUserMemberId() {
        return orgUserMemberId;
    }

    public void setOrgUserMemberId(int orgUserMemberId) {
        this.orgUserMemberId = orgUserMemberId;
    }

    /**
     * Follows the getX pattern on the field name isVip, which gives getIsVip rather than isVip.
     */
    public boolean getIsVip() {
        return isVip;
    }

    public void setIsVip(boolean isVip) {
        this.isVip = isVip;
    }
}
