/*
 * Serializable holder for one child-education deduction entry. Its toString prints every field
 * except childPay, so that amount never shows up in log output.
 */
package com.fenmemex.service.entity.it;

import java.io.Serializable;

public class EntityChildEducation implements Serializable {
    //0上一年度 1本年度 0
    public int isBeforeStudy;
    public int deductBy;//1子女教育 2继续教育 3大病医疗 4住房贷款利息 5住房租金 6赡养老人
    public int payType;
    public double childPay;

    @Override
    public String toString() {
        return "EntityChildEducation{" +
                "isBeforeStudy=" + isBeforeStudy +
                ", deductBy=" + deductBy +
                ", payType=" + payType +
                '}';
    }

}
