/*
 * Holds one refund detail line: created date, execution year and month, amount, status, remark,
 * person, target city id, registration province, city and county names, and two int codes for
 * residence. Year and month are both ints here, while EntityOrderRefund keeps the year as text.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

public class EntityRefundDetail implements Serializable {

    /**
     * createDate : 2017-01-16
     * excuteYear : 2017
     * excuteMonth : 1
     * payment : -7.31
     * status : 2
     * remark : 个人异常、结算异常
     * personalName :
     * toCityId : 2
     * regProvinceName : 北京市
     * regCityName : 阿拉善盟
     * regCountryName :
     * residenceCategory : 1
     * regResidenceProperty : 2
     */

    public String createDate;
    public int excuteYear;
    public int excuteMonth;
    /**
     * payment can be negative, as the sample -7.31 shows, and as a double, sums of many amounts
     * can drift from exact decimal totals.
     */
    public double payment;
    public int status;
    public String remark;
    public String personalName;
    public int toCityId;
    public String regProvinceName;
    public String regCityName;
    public String regCountryName;
    public int residenceCategory;
    public int regResidenceProperty;

    @Override
    public String toString() {
        return "EntityRefundDetail{" +
                "createDate='" + createDate + '\'' +
                ", excuteYear=" + excuteYear +
                ", excuteMonth=" + excuteMonth +
                ", payment=" + payment +
                ", status=" + status +
                ", remark='" + remark + '\'' +
                ", personalName='" + personalName + '\'' +
                ", toCityId=" + toCityId +
                ", regProvinceName='" + regProvinceName + '\'' +
                ", regCityName='" + regCityName + '\'' +
                ", regCountryName='" + regCountryName + '\'' +
                ", residenceCategory=" + residenceCategory +
                ", regResidenceProperty=" + regResidenceProperty +
                '}';
    }
}
