/*
 * Serializable list wrapper for service periods per biz code, each with string dates and a
 * payment.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;
import java.util.List;

public class InsuredServiceTimeBean implements Serializable{

    public List<ItemListBean> itemList;

    /**
     * A non-static inner class, so each instance can only be created through an enclosing
     * InsuredServiceTimeBean.
     */
    public class ItemListBean implements Serializable{
        public int id;
        public String bizCode;
        public String beginDate;
        public String endDate;
        public double servicePayment;
        public int employeeId;
        public int isAble;
        public String bizCodeName;

    }
}
