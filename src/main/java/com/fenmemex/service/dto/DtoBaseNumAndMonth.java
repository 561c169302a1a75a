/*
 * Result with minimum and maximum numbers kept as strings, two int settings, and lists of months
 * and descriptions.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityDescription;
import com.fenmemex.service.entity.EntityMonth;

import java.util.List;

public class DtoBaseNumAndMonth extends DtoResult<DtoBaseNumAndMonth> {
    public String minNumber;
    public String maxNumber;
    public int deductionType;
    public int endDay;
    public List<EntityMonth> month;
    public List<EntityDescription> descriptions;


    /**
     * Prints the two number strings and both lists but leaves out deductionType and endDay.
     */
    @Override
    public String toString() {
        return "DtoBaseNumAndMonth{" +
                "minNumber='" + minNumber + '\'' +
                ", maxNumber='" + maxNumber + '\'' +
                ", month=" + month +
                ", descriptions=" + descriptions +
                '}';
    }
}
