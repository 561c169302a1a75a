/*
 * Serializable wrapper for a list of remittance rows, each with an account, amount, dates, a
 * status code and its text.
 */
package com.fenmemex.service.entity.account;

import java.io.Serializable;
import java.util.List;

public class EntityRemittanceRecord implements Serializable {
    public List<ItemList> itemList;

    /**
     * A non-static inner class, so each instance is tied to an enclosing EntityRemittanceRecord.
     */
    public class ItemList implements Serializable{
        public long ID;
        public String AccountNo;
        public double RemitAmount;
        public String RemitDate;
        public String CreatedDate;
        public String Description;
        public int Status;
        public int ResultCount;
        public int RowIndex;
        public String StatusStr;


    }
}
