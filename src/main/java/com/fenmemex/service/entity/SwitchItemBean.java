package com.fenmemex.service.entity;

import java.io.Serializable;
import java.util.List;

/**
 * itemList is null until assigned.
 */
public class SwitchItemBean implements Serializable {

    public List<ItemListBean> itemList;


    /**
     * A non-static inner class that implements Serializable, like the enclosing class.
     * Each instance keeps a reference to its outer SwitchItemBean.
     */
    public class ItemListBean implements Serializable {
        public int Id;
        public String firstCategory;
        public String secondCategory;
        public String smallCategory;
        public String switchItems;
        public boolean openStatus;
        public String fromApp;
        public String version;
    }
}
