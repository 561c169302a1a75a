/*
 * Response that holds a minimum and maximum pair for the si_ prefix, another pair for the af_
 * prefix and a single base value for it_, all as doubles.
 */
package com.fenmemex.service.dto;

public class DtoQueryBaseNumber extends DtoResult<DtoQueryBaseNumber> {
    public double si_MaxSecurityNumber;

    public double si_MinSecurityNumber;

    public double af_MaxSecurityNumber;

    public double af_MinSecurityNumber;

    public double it_BaseSecurityNumber;

    @Override
    public String toString() {
        // Each double is printed inside single quotes, so a value of 3000.0 shows as '3000.0' even
        // though the field is numeric.
        return "DtoQueryBaseNumber{" +
                "si_MaxSecurityNumber='" + si_MaxSecurityNumber + '\'' +
                ", si_MinSecurityNumber='" + si_MinSecurityNumber + '\'' +
                ", af_MaxSecurityNumber='" + af_MaxSecurityNumber + '\'' +
                ", af_MinSecurityNumber='" + af_MinSecurityNumber + '\'' +
                ", it_BaseSecurityNumber='" + it_BaseSecurityNumber + '\'' +
                '}';
    }
}
