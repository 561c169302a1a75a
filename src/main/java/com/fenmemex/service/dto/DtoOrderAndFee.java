/*
 * Response that carries an employee count and two fee amounts next to the DtoResult status fields;
 * the fees are doubles, so their sums can show binary rounding.
 */
package com.fenmemex.service.dto;

public class DtoOrderAndFee extends DtoResult<DtoOrderAndFee> {
    public int employeeCount;
    public double orderFee;
    public double serviceFee;

    @Override
    public String toString() {
        return "DtoOrderAndFee{" +
                "employeeCount=" + employeeCount +
                ", orderFee=" + orderFee +
                ", serviceFee=" + serviceFee +
                '}';
    }
}
