package com.fenmemex.service.entity.salary;

import java.io.Serializable;
import java.util.List;

/**
 * 我的收入bean
 */
public class MyIncomeBean implements Serializable {
    public int year;
    public int month;
    /**
     * This is a long, while EntitySalaryDetail keeps paid_salary as a double, so any fractional
     * part cannot be held here.
     */
    public long paid_salary;
    public List<IncomeList> list;

    /**
     * A non-static inner class, so every instance needs an enclosing MyIncomeBean. It
     * implements Serializable.
     */
    public class IncomeList implements Serializable {
        public String company_abbr_name;
        public String company_full_name;
        public String description;
        public long paid_salary;
        public String pay_time;
        public long salary_id;
        public String type;
    }
}
