/*
 * Holds one year's salary totals: the year as display text, the summed amount as a double and a
 * count as an int.
 */
package com.fenmemex.service.entity.salary;

import java.io.Serializable;

/**
 * 个人工资统计bean
 */
public class PersonSalaryStatisticsBean implements Serializable {

    /**
     * pay_year : 2017年
     * pay_total : 0.0
     * pay_count : 0
     */

    public String pay_year;
    public double pay_total;
    public int pay_count;
}
