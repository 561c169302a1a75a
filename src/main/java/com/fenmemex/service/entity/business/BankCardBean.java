/*
 * Serializable holder for a bank card's abbreviated name and three image strings, with no
 * behavior.
 */
package com.fenmemex.service.entity.business;

import java.io.Serializable;

public class BankCardBean implements Serializable {
    public String bank_icon;
    public String bank_ico;
    public String bank_bgi;
    public String name;/*银行缩写*/
}
