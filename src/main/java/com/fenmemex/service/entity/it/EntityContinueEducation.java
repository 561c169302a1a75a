/*
 * Serializable holder for the continuing-education deduction choice: two boolean flags, the
 * deduction code and the pay type. toString prints all four.
 */
package com.fenmemex.service.entity.it;

import java.io.Serializable;

public class EntityContinueEducation implements Serializable {

    /**
     * The two flags are independent booleans, and nothing here stops both from being true or both
     * from being false.
     */
    public boolean academicEducation;
    public boolean continueEducation;

    public int deductBy;//1子女教育 2继续教育 3大病医疗 4住房贷款利息 5住房租金 6赡养老人
    public int payType;

    @Override
    public String toString() {
        return "EntityContinueEducation{" +
                "academicEducation=" + academicEducation +
                ", continueEducation=" + continueEducation +
                ", deductBy=" + deductBy +
                ", payType=" + payType +
                '}';
    }
}
