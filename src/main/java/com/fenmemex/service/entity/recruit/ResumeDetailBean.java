/*
 * Holds a resume's detail: its core record, position tree, sharing text, expected positions
 * summary and job status options, with nested types as non-static inner classes.
 */
package com.fenmemex.service.entity.recruit;

import java.io.Serializable;
import java.util.List;

/**
 * des:简历详情
 */
public class ResumeDetailBean implements Serializable{

    public ResumeBean resume;
    public float worked_years;
    public String where_people;
    public PositionShowBean position_show;
    public int age;
    public String share_url;
    public String share_content;
    public String share_title;
    public String share_icon;
    public String expect_positions_short_str;
    public List<JobStatus1ListBean> job_status_1_list;


    /**
     * Differs from PreviewResumeBean's ResumeBean: it adds huntable, recommendable and the inspect
     * fields but has no degree, salary or resume_no, so the two cannot be swapped.
     */
    public class ResumeBean implements Serializable {

        public int id;
        public int uid;
        public String name;
        public int identity;
        public int status;
        public String mobile;
        public boolean huntable;
        public boolean recommendable;
        public String sex;
        public String birth;
        public String height;
        public String email;
        public String get_degree_display;
        public String city;
        public String start_work_time;
        public int job_status_1;
        public String photo_url;
        public String desc;
        public boolean inspect_status;
        public String ori_expect_positions;
        public String other;
        public boolean hradmin_control_visible;
        public String inspect_no_passed_reason;
    }

    /**
     * Adds name2 to the name1 found in PreviewResumeBean's JobStatus1ListBean.
     */
    public class JobStatus1ListBean implements Serializable{

        public int id;
        public String name1;
        public String name2;
    }
}
