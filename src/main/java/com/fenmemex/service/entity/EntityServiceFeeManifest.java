/*
 * Summarizes one service fee list for a city and plan month: business type and name, due date,
 * head count, three money amounts and the per-person items. money, payMoney and paidMoney are
 * separate doubles and nothing here derives one from another, so with the sample money 5.0 and
 * paidMoney 0.0 any outstanding 5.0 is left for callers to compute.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;
import java.util.List;

public class EntityServiceFeeManifest implements Serializable {

    /**
     * bizCodeType : 3
     * businessName : 2 日常服务费收费清单
     * cityId : 29
     * cityName : 上海市
     * planMonth : 2017-11
     * dueDate : 20171215
     * peopleCount : 5
     * money : 5.0
     * payMoney : 0.0
     * paidMoney : 0.0
     * itemList :
     */

    public int bizCodeType;
    public String businessName;
    public int cityId;
    public String cityName;
    public String planMonth;
    public String dueDate;
    public int peopleCount;
    public double money;
    public double payMoney;
    public double paidMoney;
    /**
     * itemList has no initializer, so it is null until assigned.
     */
    public List<EntityServiceFeeUserInfo> itemList;

    @Override
    public String toString() {
        return "EntityServiceFeeManifest{" +
                "bizCodeType=" + bizCodeType +
                ", businessName='" + businessName + '\'' +
                ", cityId=" + cityId +
                ", cityName='" + cityName + '\'' +
                ", planMonth='" + planMonth + '\'' +
                ", dueDate='" + dueDate + '\'' +
                ", peopleCount=" + peopleCount +
                ", money=" + money +
                ", payMoney=" + payMoney +
                ", paidMoney=" + paidMoney +
                ", itemList=" + itemList +
                '}';
    }
}
