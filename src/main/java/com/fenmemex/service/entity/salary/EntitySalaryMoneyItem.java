/*
 * Holds one labelled amount within EntitySalaryDetail.items: label text, a double money value and
 * an int type code, printed by toString when the detail is printed.
 */
package com.fenmemex.service.entity.salary;

import java.io.Serializable;

public class EntitySalaryMoneyItem implements Serializable {
    /**
     'label' => '加班费',
     'money' => 123.22,
     'type' => 1
     */
    public String label;
    public double money;
    public int type;

    @Override
    public String toString() {
        return "EntitySalaryMoneyItem{" +
                "label='" + label + '\'' +
                ", money=" + money +
                ", type=" + type +
                '}';
    }
}
