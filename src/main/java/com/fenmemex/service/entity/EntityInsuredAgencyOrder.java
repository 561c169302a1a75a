/*
 * Holds the summary of one agency order for a served person: execution year and month, total
 * payment, service fee, status code and name, and location.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

public class EntityInsuredAgencyOrder implements Serializable {
    public long orderId;
    /**
     * Year and month are separate strings, so comparing orders by period means parsing or padding
     * them first.
     */
    public String excuteYear;
    public String excuteMonth;
    public double totalPayment;
    public double serviceFee;
    /**
     * Code value; currentStatusName carries its readable label and the class never keeps them in
     * step.
     */
    public int currentStatus;
    public String currentStatusName;
    public String provinceName;
    public String cityName;
    /**
     * Capitalised EmploymentUnit, so code must use that exact name.
     */
    public String EmploymentUnit;

    /**
     * Prints the fields from orderId to cityName in declaration order, with strings quoted.
     */
    @Override
    public String toString() {
        return "EntityInsuredAgencyOrder{" +
                "orderId=" + orderId +
                ", excuteYear='" + excuteYear + '\'' +
                ", excuteMonth='" + excuteMonth + '\'' +
                ", totalPayment=" + totalPayment +
                ", serviceFee=" + serviceFee +
                ", currentStatus=" + currentStatus +
                ", currentStatusName='" + currentStatusName + '\'' +
                ", provinceName='" + provinceName + '\'' +
                ", cityName='" + cityName + '\'' +
                '}';
    }
}
