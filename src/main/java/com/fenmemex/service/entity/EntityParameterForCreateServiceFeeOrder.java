/*
 * Pairs a duration with a service fee, alongside label and desc text fields; toString prints only
 * duration and serviceFee, so label and desc never appear in its output.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

public class EntityParameterForCreateServiceFeeOrder implements Serializable{

    public String label;
    public String desc;
    /**
     * duration : 0
     * serviceFee : 0.0
     */

    public int duration;
    public double serviceFee;

    @Override
    public String toString() {
        return "EntityParameterForCreateServiceFeeOrder{" +
                "duration=" + duration +
                ", serviceFee=" + serviceFee +
                '}';
    }
}
