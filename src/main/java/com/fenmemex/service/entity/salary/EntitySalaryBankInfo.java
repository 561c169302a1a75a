/*
 * Holds one bank card record as public, mutable fields with no logic beyond toString, and
 * EntitySalaryBankList groups these records into bound and unbound lists. It is Serializable with
 * no declared serialVersionUID, so the runtime derives one from the class shape, and adding or
 * removing a field changes that id.
 */
package com.fenmemex.service.entity.salary;

import java.io.Serializable;

public class EntitySalaryBankInfo implements Serializable {
    /**
     'bank_name'     => '中国农业银行',
     'id_no'         => '...',
     'card_no'       => '...',
     'bank_ico'      => '...',
     'bank_bgi'      => '...',
     'type'          => '卡类型',
     'card_id'       => 24,
     'status'        => '4',
     'activate_action' => '1',
     'hint'          => '',
     'name'          => '',
     'mobile'        => '',
     */
    public String bank_name;
    public String id_no;
    public String card_no;
    public String bank_ico;
    public String bank_bgi;
    public String type;
    /**
     * An int, so a record without a card id reads as 0, the same as an explicit 0.
     */
    public int card_id;
    /**
     * status and activate_action are Strings, so a value such as '4' has to be compared as text,
     * not as a number.
     */
    public String status;
    public String activate_action;
    public String hint;
    public String name;
    public String mobile;

    @Override
    public String toString() {
        // Lists all twelve fields in declaration order, and a null String prints as the text null.
        return "EntitySalaryBankInfo{" +
                "bank_name='" + bank_name + '\'' +
                ", id_no='" + id_no + '\'' +
                ", card_no='" + card_no + '\'' +
                ", bank_ico='" + bank_ico + '\'' +
                ", bank_bgi='" + bank_bgi + '\'' +
                ", type='" + type + '\'' +
                ", card_id=" + card_id +
                ", status='" + status + '\'' +
                ", activate_action='" + activate_action + '\'' +
                ", hint='" + hint + '\'' +
                ", name='" + name + '\'' +
                ", mobile='" + mobile + '\'' +
                '}';
    }
}
