/*
 * Serializable holder for one paymentStatus string, printed quoted by toString; its values are not
 * defined here.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

public class EntityGeneralOrderPaymentStatus implements Serializable {
    public String paymentStatus;

    @Override
    public String toString() {
        return "EntityGeneralOrderPaymentStatus{" +
                "paymentStatus='" + paymentStatus + '\'' +
                '}';
    }
}
