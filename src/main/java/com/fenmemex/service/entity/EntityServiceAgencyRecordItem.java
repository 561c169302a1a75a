/*
 * Holds one billing record for a city: billing date and id, city and province names, base number
 * and amount as text, and a list of detail items. baseNumber is free text that can mix a figure
 * with labels and a range, as in the sample, so it cannot be parsed as one number.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;
import java.util.List;

public class EntityServiceAgencyRecordItem implements Serializable {

    /**
     * bilingDate : 2017/2
     * bilingId : 1
     * toCityName : 石家庄市
     * toProvinceName : 河北省
     * baseNumber : 3786事业失业工伤生育医疗:29-88
     * paymentAmount : 0.00
     * bilingInfo :
     */

    public String bilingDate;
    public int bilingId;
    public String toCityName;
    public String toProvinceName;
    public String baseNumber;
    public String paymentAmount;
    /**
     * bilingInfo has no initializer, so it is null until assigned and toString then prints null.
     */
    public List<EntityAgencyOrderDetailsItem> bilingInfo;

    @Override
    public String toString() {
        return "EntityServiceAgencyRecordItem{" +
                "bilingDate='" + bilingDate + '\'' +
                ", bilingId=" + bilingId +
                ", toCityName='" + toCityName + '\'' +
                ", toProvinceName='" + toProvinceName + '\'' +
                ", baseNumber='" + baseNumber + '\'' +
                ", paymentAmount='" + paymentAmount + '\'' +
                ", bilingInfo=" + bilingInfo +
                '}';
    }
}
