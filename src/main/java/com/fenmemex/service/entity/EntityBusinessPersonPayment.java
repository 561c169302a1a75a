/*
 * Serializable amount paid under one business code, with the code, its display name and a money
 * value, used as an element of a person's payment list.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

//===========================人力资源的人员详细缴费信息
public class EntityBusinessPersonPayment implements Serializable {
    public String bizCode;
    public String bizCodeName;
    public double money;

    public EntityBusinessPersonPayment() {

    }

    /**
     * Sets only the code and the name, so money stays 0.0 until the caller assigns it.
     */
    public EntityBusinessPersonPayment(String bizCode, String bizCodeName) {
        this.bizCode = bizCode;
        this.bizCodeName = bizCodeName;
    }

    @Override
    public String toString() {
        return "EntityBusinessPersonPayment{" +
                "bizCode='" + bizCode + '\'' +
                ", bizCodeName='" + bizCodeName + '\'' +
                ", money=" + money +
                '}';
    }
}
