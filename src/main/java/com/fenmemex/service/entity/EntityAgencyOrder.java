/*
 * Describes one service order as a flat set of public fields: the person served, home and service
 * regions, the scheme and period, fee amounts and ratios, status codes, agent payouts and totals,
 * a string array and a list of earlier orders of the same class. Numeric fields default to 0 and
 * strings to null when never assigned; isNew is the only field given another starting value.
 * toString prints the fields up to orderPayment in declaration order for logging.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class EntityAgencyOrder implements Serializable {

    /**
     * Each region appears as an int id and a String name side by side; nothing here keeps the pair
     * consistent, so setting one does not update the other.
     */
    public int regResidenceProvinceId;//户籍省
    public int regResidenceCityId;//户籍市
    public String regResidenceProvinceName;
    public String regResidenceCityName;
    public int toCityIdParentId;//服务城市省
    public String toCityIdParentName;

    /**
     * orderId and employeeId are long while userMemberId and agentId are int, so a long id above
     * 2147483647 only fits the int fields through a narrowing cast that changes its value.
     */
    public long orderId;
    public String docNo;// 单号
    public int currentStatus;
    public long employeeId;
    public String personalName;
    public String personalMobile;
    public String personalIdCardNo;
    public String personalCompany;// 单位名称
    public String personalContact;// 联系人
    public int fromCityId;//户籍所在地 cityId
    public String fromCityName;
    public int regResidenceProperty;// 户籍性质  1 本地
    public int toCityId;//服务城市 cityId
    public String toCityName;
    /**
     * Starts at -1 instead of 0, so a value never assigned can be told apart from any assigned
     * non-negative value.
     */
    public int isNew = -1;// 是否是新订单
    public int schemeId;// 方案Id
    public String schemeName;// 方案名称
    public String excuteYear;// 执行年
    public String excuteMonth;// 执行月
    /**
     * Declared double, so a whole value prints with a decimal part; for example 3 shows as 3.0 in
     * toString.
     */
    public double socialSecurityNumber;// 社保数量
    public String description;// 描述
    /**
     * Money is kept as double, so sums carry binary rounding; for example 0.1 + 0.2 gives
     * 0.30000000000000004, which toString prints as is.
     */
    public double payment;// 总费用
    public double serviceFees;// 服务费
    public double deposit;// 押金
    public String depositDes;
    /**
     * Dates and months are plain strings, so no format is checked here, and sorting them compares
     * text, where "9" sorts after "10".
     */
    public String dueDate;// 应收时间
    public String planMonth;// 计划月份
    public String currentStatusName;// 当前的状态
    public double individualRatio;
    public double companyRatio;
    public boolean isRegistered;// 是否可以退款
    public int businessType;// 业务的类型
    public String fromProvinceName;
    public String fromCountryName;
    public String toProvinceName;
    public String toTownName;
    public String toCountryName;// 服务城市
    /**
     * These six names start with a capital letter, unlike the other fields, and toString prints
     * them with the same spelling, so any code that matches by field name must use this exact
     * case.
     */
    public double SiEnterprisePayment;// 医疗  企业基数
    public double SiPersonalPayment;// 医疗 个人基数
    public double AfEnterprisePayment;// 公积金  企业基数
    public double AfPersonalPayment;// 公积金 个人基数
    public double AnulPayment;// 年金
    public double TaxPaymentNumer;// 个人所得税
    /**
     * toString labels this field usermemberId with a lower-case m, so a log search for the name as
     * written here finds nothing.
     */
    public int userMemberId;//服务订单提供方，即那个网点提供服务
    public String userMemberIdLoginName;
    public String userMemberIdMobile;
    public String employeeName;    //经纪人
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
    public String createdDate;
    public int oldStatus;
    /**
     * Printed through Arrays.toString, which gives null for a null array and the elements in
     * brackets, such as [a, b], otherwise.
     */
    public String[] enableOperate;
    public boolean isExsitOrderRefund;

    public String srcBizCode;//业务类型
    public String srcDocBizDate;//所属账期

    public double orderPayment; //应收付总金额(不包含超龄)

    /**
     * These three fields and orderList are not printed by toString.
     */
    public String EmploymentUnit;//用工主体名称
    public int employmentType;//用工类型
    public String EmploymentTypeName;//用工类型文字描述

    /**
     * Holds orders of this same class, each of which may carry its own list; Java serialization
     * writes the whole nested list with the parent, so the list and every element must be
     * serializable at run time.
     */
    public List<EntityAgencyOrder> orderList; //历史订单

    @Override
    public String toString() {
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
