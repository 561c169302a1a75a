/*
 * Forms a two-level industry tree in which each entry lists SonListBean children; a child's own
 * sonList is an untyped Object, so deeper levels carry no type.
 */
package com.fenmemex.service.entity.question;

import java.io.Serializable;
import java.util.List;

public class AllIndustryBean implements Serializable {

    public String id;
    public String name;
    public int hotStatus;
    public String remark;
    public List<SonListBean> sonList;
    /**
     * Static, so children can be created and held without a parent instance.
     */
    public static class SonListBean implements Serializable {
        public String id;
        public String name;
        public int hotStatus;
        public String remark;
        public Object sonList;
    }
}
