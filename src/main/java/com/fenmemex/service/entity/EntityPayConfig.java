/*
 * Holds one fee rule as a code, a subject and a ratio. FeeRatio is a plain double, so a sample
 * such as 0.0045 is held as the nearest binary value rather than exactly.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

public class EntityPayConfig implements Serializable{

    /**
     * FeeCode : U4
     * FeeSubject : 平台服务收费
     * FeeRatio : 0.0045
     */

    public String FeeCode;
    public String FeeSubject;
    public double FeeRatio;

    @Override
    public String toString() {
        return "EntityPayConfig{" +
                "FeeCode='" + FeeCode + '\'' +
                ", FeeSubject='" + FeeSubject + '\'' +
                ", FeeRatio=" + FeeRatio +
                '}';
    }
}
