/*
 * Describes one payment record for an insured person: name, id card, period, city, base number and
 * amount as text, a scheme name and an int billing id, plus one nested item and two lists of
 * entries. toString appends the nested item and both lists, so their own toString output appears
 * inside.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EntityPaymentDetail  implements Serializable {

    /**
     * insureName :
     * insureIdCard :
     * paymentTime : 2017/3-2017/3
     * paymentCity : 石家庄市
     * paymentMoney : 1832.00
     * schemeName : 测试方案
     */

    public EntityBaseNumberPaymentItDetail item;

    public String insureName;
    public String insureIdCard;
    public String paymentTime;
    public String paymentCity;
    public String paymentBaseNumber;
    /**
     * Amounts are kept as text, as in the sample 1832.00, so any sum needs parsing first.
     */
    public String paymentMoney;
    public String schemeName;
    /**
     * bilingId : 1
     */

    public int bilingId;
    /**
     * Both lists start empty rather than null, so callers can add or iterate without a null check
     * unless a later assignment replaces a list with null.
     */
    public List<EntityAgencyOrderDetailsItem> itemList = new ArrayList<>();
    public List<EntityBaseNumberPaymentDetail> entityBaseNumberPaymentDetailList = new ArrayList<>();


    @Override
    public String toString() {
        return "EntityPaymentDetail{" +
                "insureName='" + insureName + '\'' +
                ", insureIdCard='" + insureIdCard + '\'' +
                ", paymentTime='" + paymentTime + '\'' +
                ", paymentCity='" + paymentCity + '\'' +
                ", paymentBaseNumber='" + paymentBaseNumber + '\'' +
                ", paymentMoney='" + paymentMoney + '\'' +
                ", schemeName='" + schemeName + '\'' +
                ", bilingId=" + bilingId +
                ", item=" + item +
                ", itemList=" + itemList +
                ", entityBaseNumberPaymentDetailList=" + entityBaseNumberPaymentDetailList +
                '}';
    }
}
