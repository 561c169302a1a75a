/*
 * Serializable summary for one business code: its code and name, the unpaid, paid and total
 * amounts as doubles, and lists of pay cities and business codes. The three amounts are stored
 * independently, and nothing here checks that total equals unpay plus paid. Both lists stay null
 * until assigned.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;
import java.util.List;

public class EntityEnterpriseBusinessManifest implements Serializable {

    public String bizCode;
    public String bizCodeName;
    public double unpay;
    public double paid;
    public double total;
    public List<EntityPayCity> cityList;
    public List<EntityBusinessCode> bizList;

    @Override
    public String toString() {
        return "EntityEnterpriseBusinessManifest{" +
                "bizCode='" + bizCode + '\'' +
                ", bizCodeName='" + bizCodeName + '\'' +
                ", unpay=" + unpay +
                ", paid=" + paid +
                ", total=" + total +
                ", cityList=" + cityList +
                ", bizList=" + bizList +
                '}';
    }
}
