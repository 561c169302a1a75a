/*
 * Holds one fee configuration: code, subject, ratio, an int variable flag and discount text.
 * discountInfo is a String, so a missing discount stays null and toString prints it as null.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

public class EntityPaymentFeeConfig implements Serializable {

    /**
     * feeCode : U5
     * feeSubject : 第三方服务收退费
     * feeRatio : 1.0
     * feeVariable : 1
     * discountInfo : null
     */

    public String feeCode;
    public String feeSubject;
    public double feeRatio;
    public int feeVariable;
    public String discountInfo;

    @Override
    public String toString() {
        return "EntityPaymentFeeConfig{" +
                "feeCode='" + feeCode + '\'' +
                ", feeSubject='" + feeSubject + '\'' +
                ", feeRatio=" + feeRatio +
                ", feeVariable=" + feeVariable +
                ", discountInfo=" + discountInfo +
                '}';
    }
}
