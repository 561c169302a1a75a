/*
 * Serializable detail row for one insurance category. It holds the category code and name, the
 * enterprise and personal payment amounts, ratios and variables, the bases, and the allowed base
 * range; toString prints every field.
 */
package com.fenmemex.service.entity.it;

import java.io.Serializable;

public class EntitySAIPaymentDetail implements Serializable {
    public int categoryValue;
    public String categoryName;
    public double enterprisePayment;
    /**
     * personalPayment and personPayment are two separate fields, and nothing in this class keeps
     * them in step.
     */
    public double personalPayment;
    public double personPayment;
    public double enterpriseRatio;
    public double personalRatio;
    public double personalVariable;
    public double enterpriseVariable;
    public double personalBase;
    public double enterpriseBase;
    /**
     * The max and min bounds are only stored; this class does not clamp personalBase or
     * enterpriseBase into that range.
     */
    public double maxSecurityNumber;
    public double minSecurityNumber;

    @Override
    public String toString() {
        return "EntitySAIPaymentDetail{" +
                "categoryValue=" + categoryValue +
                ", categoryName='" + categoryName + '\'' +
                ", enterprisePayment=" + enterprisePayment +
                ", personalPayment=" + personalPayment +
                ", personPayment=" + personPayment +
                ", enterpriseRatio=" + enterpriseRatio +
                ", personalRatio=" + personalRatio +
                ", personalVariable=" + personalVariable +
                ", enterpriseVariable=" + enterpriseVariable +
                ", personalBase=" + personalBase +
                ", enterpriseBase=" + enterpriseBase +
                ", maxSecurityNumber=" + maxSecurityNumber +
                ", minSecurityNumber=" + minSecurityNumber +
                '}';
    }
}
