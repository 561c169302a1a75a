/*
 * Response holder for one enterprise's details: names, address, town id, contact data, owner,
 * several status ints, a pending message count, money figures, account grade, plan count and
 * remark.
 */
package com.fenmemex.service.dto;

/**
 * 功能：企业详细信息
 */

public class DtoMyManageEnterpriseDetail extends DtoResult<DtoMyManageEnterpriseDetail> {

    public String orgFullName;
    public String orgShortName;
    public String companyAddress;
    public int townID;
    public String contactPerson;
    public String contactTel;
    public String email;
    public String onwerName;
    public int currentStates;
    /**
     * uthStatus and authStatus are separate int fields, both 0 by default, and this class never
     * copies one into the other.
     */
    public int uthStatus;

    public int waitmsgcount;
    /**
     * currorcextMoney and balance are doubles assigned directly; nothing here derives either one
     * from the other.
     */
    public double currorcextMoney;
    public double balance;

    public int accountGrade;
    /**
     * planCount is a String while the other counts are ints, so treat it as text; toString labels
     * remark as Remark.
     */
    public String planCount;
    public String remark;
    public int authStatus;

    @Override
    public String toString() {
        return "DtoMyManageEnterpriseDetail{" +
                "orgFullName='" + orgFullName + '\'' +
                ", orgShortName='" + orgShortName + '\'' +
                ", companyAddress='" + companyAddress + '\'' +
                ", townID=" + townID +
                ", contactPerson='" + contactPerson + '\'' +
                ", contactTel='" + contactTel + '\'' +
                ", email='" + email + '\'' +
                ", onwerName='" + onwerName + '\'' +
                ", currentStates=" + currentStates +
                ", uthStatus=" + uthStatus +
                ", waitmsgcount=" + waitmsgcount +
                ", planCount='" + planCount + '\'' +
                ", currorcextMoney=" + currorcextMoney +
                ", balance=" + balance +
                ", accountGrade=" + accountGrade +
                ", authStatus=" + authStatus +
                ", Remark='" + remark + '\'' +
                '}';
    }
}
