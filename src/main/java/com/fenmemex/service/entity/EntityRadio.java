/*
 * Holds fixed, minimum and maximum ratios, each split into an individual and a company share, as
 * six doubles. Nothing here checks that a minimum is at most its maximum or that a fixed ratio
 * lies between them, so callers must not assume either.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

public class EntityRadio implements Serializable {

    /**
     * individualFixedRatio : 0.2
     * companyFixedRatio : 30.4
     * individualMinRatio : 0.1
     * companyMinRatio : 0.2
     * individualMaxRatio : 2.3
     * companyMaxRatio : 3.2
     */

    public double individualFixedRatio;
    public double companyFixedRatio;
    public double individualMinRatio;
    public double companyMinRatio;
    public double individualMaxRatio;
    public double companyMaxRatio;

    @Override
    public String toString() {
        return "EntityRadio{" +
                "individualFixedRatio=" + individualFixedRatio +
                ", companyFixedRatio=" + companyFixedRatio +
                ", individualMinRatio=" + individualMinRatio +
                ", companyMinRatio=" + companyMinRatio +
                ", individualMaxRatio=" + individualMaxRatio +
                ", companyMaxRatio=" + companyMaxRatio +
                '}';
    }
}
