/*
 * Collects the parameters of a service-fee request in public mutable fields that callers fill
 * before use: the start year and month, duration, employee, insured city, business type, amounts
 * and deadline. Nothing here validates a field or derives one from another.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

public class EntityServiceFeeParams implements Serializable{
    public String beginYear;
    public String beginMonth;
    public int duration;
    public String employeeId;
    public int insuredCityId;
    public int businessType;
    public int defaultMonths;
    /**
     * This field starts as true, so a new instance asks for auto creation unless a caller sets it
     * to false.
     */
    public boolean isAutoCreate = true;
    public long servicePeriodId;
    public String bizCode;
    public int state;
    public double money;
    public String deadline;
    public String employeeName;
    public int type;
    public int fromEmployment;
    public int schemeId;
    public String insuredCityName;


    @Override
    public String toString() {
        // The text lists beginYear through deadline and then schemeId, and it wraps several
        // numeric values in quotes as if they were strings. employeeName, type, fromEmployment and
        // insuredCityName do not appear.
        return "EntityServiceFeeParams{" +
                "beginYear='" + beginYear + '\'' +
                ", beginMonth='" + beginMonth + '\'' +
                ", duration=" + duration +
                ", employeeId='" + employeeId + '\'' +
                ", insuredCityId=" + insuredCityId +
                ", businessType=" + businessType +
                ", defaultMonths=" + defaultMonths +
                ", isAutoCreate=" + isAutoCreate +
                ", servicePeriodId='" + servicePeriodId + '\'' +
                ", bizCode='" + bizCode + '\'' +
                ", state='" + state + '\'' +
                ", money='" + money + '\'' +
                ", deadline='" + deadline + '\'' +
                ", schemeId='" + schemeId + '\'' +
                '}';
    }
}
