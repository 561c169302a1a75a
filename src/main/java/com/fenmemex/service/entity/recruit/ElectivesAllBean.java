/*
 * Lists selectable options: degrees and identities both as id/name pairs and as bare strings, job
 * status labels, and salary options as lists of integers.
 */
package com.fenmemex.service.entity.recruit;

import java.io.Serializable;
import java.util.List;

/**
 * des:数据选项列表
 */
public class ElectivesAllBean implements Serializable{

    public List<DegreeListBean> degree_list;
    public List<String> degrees;
    public List<IdentityListBean> identity_list;
    public List<String> identitys;
    public List<String> job_status_list;
    public List<List<Integer>> salary_electives;

    public class IdentityListBean implements Serializable{
        public String id;
        public String name;
    }

    public class DegreeListBean implements Serializable{
        public String id;
        public String name;
    }
}
