/*
 * Describes one salary payment: the amount paid, the payer and bank details, and a list of
 * EntitySalaryMoneyItem line items. Fields are public and mutable. toString prints the whole tree,
 * because printing items calls each item's own toString.
 */
package com.fenmemex.service.entity.salary;

import java.io.Serializable;
import java.util.List;

/**
 薪金详情
 */
public class EntitySalaryDetail implements Serializable {
    /**
     'paid_salary' => 5820.37,
     'company_abbr_name' => '...',
     'salary_id' => 1494257621843,
     'bank_name' => 'USDT',
     'description' => '未填',
     'company_full_name' => '...',
     'bank_open' => '...',
     'type' => '银行卡',
     'bank_no' => '...',
     'pay_time' => '2017-05-08',
     'bank_account' => '中信银行',
     'items' => []
     */
    public double paid_salary;
    public String company_abbr_name;
    /**
     * This is a long, so a missing salary_id reads as 0.
     */
    public long salary_id;
    public String bank_name;
    public String description;
    public String company_full_name;
    public String bank_open;
    public String type;
    public String bank_no;
    /**
     * Kept as date text such as 2017-05-08, and nothing here parses or checks it.
     */
    public String pay_time;
    public String bank_account;
    /**
     * Null until set, in which case toString prints items=null, while an empty list prints
     * items=[].
     */
    public List<EntitySalaryMoneyItem> items;

    @Override
    public String toString() {
        // paid_salary uses Java's default double formatting, so 5820.37 prints as 5820.37 but
        // 12000000.0 prints as 1.2E7.
        return "EntitySalaryDetail{" +
                "paid_salary=" + paid_salary +
                ", company_abbr_name='" + company_abbr_name + '\'' +
                ", salary_id=" + salary_id +
                ", bank_name='" + bank_name + '\'' +
                ", description='" + description + '\'' +
                ", company_full_name='" + company_full_name + '\'' +
                ", bank_open='" + bank_open + '\'' +
                ", type='" + type + '\'' +
                ", bank_no='" + bank_no + '\'' +
                ", pay_time='" + pay_time + '\'' +
                ", bank_account='" + bank_account + '\'' +
                ", items=" + items +
                '}';
    }
}
