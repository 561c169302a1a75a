/*
 * Holds one insurance item of a payment breakdown: a calculation type and an insurance type, each
 * with a display name. For the enterprise side and for the personal side it keeps a base number,
 * ratio, variable, amount and payment, and it adds a total payment, an id, a recordId and audit
 * fields.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

public class EntityTrusteeshipPaymentDetail implements Serializable {

    public int calculationType;
    public int insuranceType;
    /**
     * Base, ratio, variable and amount are stored as received. Nothing here computes an amount or
     * a payment from the base and ratio. totalPayment is not summed from the enterprise and
     * personal payments.
     */
    public double enterpriseBaseNumber;
    public double enterpriseRatio;
    public double enterpriseVariable;
    public double enterpriseAmount;
    public double enterprisePayment;
    public double personalBaseNumber;
    public double personalRatio;
    public double personalVariable;
    public double personalAmount;
    public double personalPayment;
    public double totalPayment;
    public int id;
    public int recordId;
    public String remark;
    public String createdBy;
    public String createdDate;
    public String updatedDate;
    public String updatedBy;
    public String calculationName;
    public String insuranceName;

    @Override
    public String toString() {
        // Every field is printed, with the two ids coming after the money figures.
        return "EntityTrusteeshipPaymentDetail{" +
                "calculationType=" + calculationType +
                ", insuranceType=" + insuranceType +
                ", enterpriseBaseNumber=" + enterpriseBaseNumber +
                ", enterpriseRatio=" + enterpriseRatio +
                ", enterpriseVariable=" + enterpriseVariable +
                ", enterpriseAmount=" + enterpriseAmount +
                ", enterprisePayment=" + enterprisePayment +
                ", personalBaseNumber=" + personalBaseNumber +
                ", personalRatio=" + personalRatio +
                ", personalVariable=" + personalVariable +
                ", personalAmount=" + personalAmount +
                ", personalPayment=" + personalPayment +
                ", totalPayment=" + totalPayment +
                ", id=" + id +
                ", recordId=" + recordId +
                ", remark='" + remark + '\'' +
                ", createdBy='" + createdBy + '\'' +
                ", createdDate='" + createdDate + '\'' +
                ", updatedDate='" + updatedDate + '\'' +
                ", updatedBy='" + updatedBy + '\'' +
                ", calculationName='" + calculationName + '\'' +
                ", insuranceName='" + insuranceName + '\'' +
                '}';
    }
}
