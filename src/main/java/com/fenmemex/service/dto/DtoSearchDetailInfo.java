/*
 * Response that holds one person's lookup result: whether a lookup has run, name and id number,
 * employer, a state code with its label, the last payment month and amounts, the count of months
 * paid, running bases, balance and totals, and an update time. Months and times stay raw Strings
 * and money values are doubles.
 */
package com.fenmemex.service.dto;

/**
 * Every numeric and boolean field is a primitive, so an unset amount reads as 0.0 and an unset
 * isSearched as false, just like real zero or false values.
 */
public class DtoSearchDetailInfo extends DtoResult<DtoSearchDetailInfo> {

    /**
     * 是否查询过
     */
    public boolean isSearched;
    /**
     * 姓名
     */
    public String name;
    /**
     * 状态
     */
    public int state;
    /**
     * 状态名称
     */
    public String stateName;
    /**
     * 公司名称
     */
    public String company;
    /**
     * 最后缴费月份
     */
    public String payMonth;
    /**
     * 最后一次缴费的个人应缴总金额
     */
    public double perMoney;
    /**
     * 最后一次缴费的企业应缴总金额
     */
    public double comMoney;
    /**
     * 累计缴费月数
     */
    public int totalMonth;

    /**
     * 更新时间
     */
    public String updateTime;

    /**
     * 身份证号
     */
    public String personid;

    /**
     * 养老保险总缴费基数
     */
    public double sumoldperson;
    /**
     * 医疗保险总缴费基数
     */
    public double summedicalperson;
    /**
     * 上次个人和企业一共缴纳多少钱
     */
    public double lastPayment;
    /**
     * 累计可以提取的公积金
     */
    public double balance;
    /**
     * 累计缴纳的金额
     */
    public double totalTaxMoney;

    /**
     * Prints every field declared here but none of the fields inherited from DtoResult, such as
     * errcode.
     */
    @Override
    public String toString() {
        return "DtoSearchDetailInfo{" +
                "isSearched=" + isSearched +
                ", name='" + name + '\'' +
                ", state=" + state +
                ", stateName='" + stateName + '\'' +
                ", company='" + company + '\'' +
                ", payMonth='" + payMonth + '\'' +
                ", perMoney=" + perMoney +
                ", comMoney=" + comMoney +
                ", totalMonth=" + totalMonth +
                ", updateTime='" + updateTime + '\'' +
                ", personid='" + personid + '\'' +
                ", sumoldperson=" + sumoldperson +
                ", summedicalperson=" + summedicalperson +
                ", lastPayment=" + lastPayment +
                ", balance=" + balance +
                ", totalTaxMoney=" + totalTaxMoney +
                '}';
    }
}
