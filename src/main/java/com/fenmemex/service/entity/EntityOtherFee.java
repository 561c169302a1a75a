/*
 * Records one extra fee entry with its order, business code and name, deal type, description, date
 * text, person, fee and service fee. fee and serviceFee are separate doubles and nothing here adds
 * them; summing the sample values 99.00 and 1.00 gives 100.0.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

public class EntityOtherFee implements Serializable{

    /**
     * orderId : adsf
     * bizCode : 2
     * bizCodeName : 增员(转入)
     * dealType : 2
     * description :
     * createDate : 2017/04
     * person :
     * fee : 99.00
     * serviceFee : 1.00
     */

    public String orderId;
    public String bizCode;
    public String bizCodeName;
    public int dealType;
    public String description;
    public String createDate;
    public String person;
    public double fee;
    public double serviceFee;

    @Override
    public String toString() {
        return "EntityOtherFee{" +
                "orderId='" + orderId + '\'' +
                ", bizCode='" + bizCode + '\'' +
                ", bizCodeName='" + bizCodeName + '\'' +
                ", dealType=" + dealType +
                ", description='" + description + '\'' +
                ", createDate='" + createDate + '\'' +
                ", person='" + person + '\'' +
                ", fee=" + fee +
                ", serviceFee=" + serviceFee +
                '}';
    }
}
