/*
 * Holds the same order data as EntityAgencyOrder with fields in nearly the same order, but without
 * the three employment fields and the list of earlier orders, so a copy from that class to this
 * one has nowhere to put those four values. isNew is the only field here with a starting value
 * other than its type's default.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;
import java.util.Arrays;

public class EntityAgencyOrderNew implements Serializable {

    /**
     * Regional ids and names come in matching int and String pairs, but each half is set on its
     * own, so a changed id leaves the old name in place.
     */
    public int regResidenceProvinceId;
    public int regResidenceCityId;
    public String regResidenceProvinceName;
    public String regResidenceCityName;
    public int toCityIdParentId;
    public String toCityIdParentName;

    /**
     * currentStatus is declared before orderId here, the reverse of EntityAgencyOrder; this
     * changes only the declaration order, not the toString output.
     */
    public int currentStatus;
    /**
     * orderId and employeeId are long while userMemberId and agentId are int; a long id above
     * 2147483647 only fits the int fields through a narrowing cast that changes its value.
     */
    public long orderId;
    public String docNo;
    public long employeeId;
    public String personalName;
    public String personalMobile;
    public String personalIdCardNo;
    public String personalCompany;
    public String personalContact;
    public int fromCityId;
    public String fromCityName;
    public int regResidenceProperty;
    public int toCityId;
    public String toCityName;
    /**
     * Set to -1 at construction, so reading -1 means nothing assigned it, while every other
     * numeric field here reads 0 in that case.
     */
    public int isNew = -1;
    public int schemeId;
    public String schemeName;
    public String excuteYear;
    public String excuteMonth;
    /**
     * A double, so even whole values show a fractional part, such as 2.0.
     */
    public double socialSecurityNumber;
    public String description;
    /**
     * Amounts are binary doubles; adding 0.1 and 0.2 yields 0.30000000000000004, and that exact
     * value is what toString shows.
     */
    public double payment;
    public double serviceFees;
    public double deposit;
    public String depositDes;
    public String dueDate;
    public String planMonth;
    public String currentStatusName;
    public double individualRatio;
    public double companyRatio;
    public boolean isRegistered;// 是否可以退款
    public int businessType;
    public String fromProvinceName;
    public String fromCountryName;
    public String toProvinceName;
    public String toTownName;
    public String toCountryName;
    /**
     * These capitalised names differ from the rest of the class and from Java naming convention;
     * mapping code that goes by field name has to match this case exactly.
     */
    public double SiEnterprisePayment;
    public double SiPersonalPayment;
    public double AfEnterprisePayment;
    public double AfPersonalPayment;
    public double AnulPayment;
    public double TaxPaymentNumer;
    /**
     * Printed by toString under the label usermemberId, not userMemberId.
     */
    public int userMemberId;
    public String userMemberIdLoginName;
    public String userMemberIdMobile;
    public String employeeName;
    public int versions;
    public String agentComment;
    public String socialConsultantComment;
    public String srcDocId;
    public String srcDocName;
    public String hospital;
    public int agentId;
    public String agentName;
    public String dueToAgentDate;
    public double toAgentPayment;
    public double toAgentServiceFees;
    public int agentServiceOper;
    public int agentPaymentOper;
    public int retMoneyOper;
    public int toAgentOper;
    public double totalArMoney;
    public double totalVouchersMoney;
    public double totalReturnMoney;
    /**
     * createdDate, dueDate, dueToAgentDate and planMonth are strings, so this class checks no
     * format, and sorting them compares characters, where a month string "9" sorts after "10".
     */
    public String createdDate;
    public int oldStatus;
    /**
     * Arrays.toString in toString turns a null array into null and a filled one into bracketed,
     * comma-separated elements.
     */
    public String[] enableOperate;
    public boolean isExsitOrderRefund;

    public String srcBizCode;//业务类型
    public String srcDocBizDate;//所属账期

    /**
     * Printed last by toString; no employment fields follow it in this class.
     */
    public double orderPayment;

    @Override
    public String toString() {
        // The prefix reads EntityAgencyOrder{, the other class's name, so a log line alone does
        // not tell which of the two classes produced it.
        return "EntityAgencyOrder{" +
                "regResidenceProvinceId=" + regResidenceProvinceId +
                ", regResidenceCityId=" + regResidenceCityId +
                ", regResidenceProvinceName='" + regResidenceProvinceName + '\'' +
                ", regResidenceCityName='" + regResidenceCityName + '\'' +
                ", toCityIdParentId=" + toCityIdParentId +
                ", toCityIdParentName='" + toCityIdParentName + '\'' +
                ", orderId=" + orderId +
                ", docNo='" + docNo + '\'' +
                ", currentStatus=" + currentStatus +
                ", employeeId=" + employeeId +
                ", personalName='" + personalName + '\'' +
                ", personalMobile='" + personalMobile + '\'' +
                ", personalIdCardNo='" + personalIdCardNo + '\'' +
                ", personalCompany='" + personalCompany + '\'' +
                ", personalContact='" + personalContact + '\'' +
                ", fromCityId=" + fromCityId +
                ", fromCityName='" + fromCityName + '\'' +
                ", regResidenceProperty=" + regResidenceProperty +
                ", toCityId=" + toCityId +
                ", toCityName='" + toCityName + '\'' +
                ", isNew=" + isNew +
                ", schemeId=" + schemeId +
                ", schemeName='" + schemeName + '\'' +
                ", excuteYear='" + excuteYear + '\'' +
                ", excuteMonth='" + excuteMonth + '\'' +
                ", socialSecurityNumber=" + socialSecurityNumber +
                ", description='" + description + '\'' +
                ", payment=" + payment +
                ", serviceFees=" + serviceFees +
                ", deposit=" + deposit +
                ", depositDes='" + depositDes + '\'' +
                ", dueDate='" + dueDate + '\'' +
                ", planMonth='" + planMonth + '\'' +
                ", currentStatusName='" + currentStatusName + '\'' +
                ", individualRatio=" + individualRatio +
                ", companyRatio=" + companyRatio +
                ", isRegistered=" + isRegistered +
                ", businessType=" + businessType +
                ", fromProvinceName='" + fromProvinceName + '\'' +
                ", fromCountryName='" + fromCountryName + '\'' +
                ", toProvinceName='" + toProvinceName + '\'' +
                ", toTownName='" + toTownName + '\'' +
                ", toCountryName='" + toCountryName + '\'' +
                ", SiEnterprisePayment=" + SiEnterprisePayment +
                ", SiPersonalPayment=" + SiPersonalPayment +
                ", AfEnterprisePayment=" + AfEnterprisePayment +
                ", AfPersonalPayment=" + AfPersonalPayment +
                ", AnulPayment=" + AnulPayment +
                ", TaxPaymentNumer=" + TaxPaymentNumer +
                ", usermemberId=" + userMemberId +
                ", userMemberIdLoginName='" + userMemberIdLoginName + '\'' +
                ", userMemberIdMobile='" + userMemberIdMobile + '\'' +
                ", employeeName='" + employeeName + '\'' +
                ", versions=" + versions +
                ", agentComment='" + agentComment + '\'' +
                ", socialConsultantComment='" + socialConsultantComment + '\'' +
                ", srcDocId='" + srcDocId + '\'' +
                ", srcDocName='" + srcDocName + '\'' +
                ", hospital='" + hospital + '\'' +
                ", agentId=" + agentId +
                ", agentName='" + agentName + '\'' +
                ", dueToAgentDate='" + dueToAgentDate + '\'' +
                ", toAgentPayment=" + toAgentPayment +
                ", toAgentServiceFees=" + toAgentServiceFees +
                ", agentServiceOper=" + agentServiceOper +
                ", agentPaymentOper=" + agentPaymentOper +
                ", retMoneyOper=" + retMoneyOper +
                ", toAgentOper=" + toAgentOper +
                ", totalArMoney=" + totalArMoney +
                ", totalVouchersMoney=" + totalVouchersMoney +
                ", totalReturnMoney=" + totalReturnMoney +
                ", createdDate='" + createdDate + '\'' +
                ", oldStatus=" + oldStatus +
                ", enableOperate=" + Arrays.toString(enableOperate) +
                ", isExsitOrderRefund=" + isExsitOrderRefund +
                ", srcBizCode='" + srcBizCode + '\'' +
                ", srcDocBizDate='" + srcDocBizDate + '\'' +
                ", orderPayment=" + orderPayment +
                '}';
    }
}
