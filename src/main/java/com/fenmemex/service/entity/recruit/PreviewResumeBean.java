/*
 * Holds a full resume: the core resume record, option lists for identity, degree and job status,
 * the position tree, projects, work history, education, skills, the resume file record and sharing
 * text. All nested classes are non-static inner classes, so each instance holds a hidden reference
 * to an enclosing PreviewResumeBean.
 */
package com.fenmemex.service.entity.recruit;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PreviewResumeBean implements Serializable {


    public ResumeBean resume;
    /**
     * worked_years is a float while age and completion_degree are ints.
     */
    public float worked_years;
    public String where_people;
    public List<IdentityListBean> identity_list;
    public List<String> degrees;
    public List<DegreeListBean> degree_list;
    public PositionShowBean position_show;
    public List<ProjectsBean> projects;
    public List<JobStatus1ListBean> job_status_1_list;
    public int age;
    public List<WorkexperiencesBean> workexperiences;
    public List<EducationsBean> educations;
    public List<SkillsBean> skills;
    /**
     * Fully qualified because the inner class OriginResumeBean declared below shadows the
     * top-level one inside this class. This field uses the top-level type, which also has
     * status_display.
     */
    public com.fenmemex.service.entity.recruit.OriginResumeBean origin_resume;
    public int completion_degree;
    public String share_content;
    public String share_url;
    public String share_title;
    public String share_icon;

    public class ResumeBean implements Serializable{


        /**
         * degree and identity are int codes that sit beside the string fields get_degree_display
         * and get_identity_display.
         */
        public boolean hradmin_control_visible;
        public int degree;
        public String get_degree_display;
        public String get_identity_display;
        public String start_work_time;
        public String desc;
        public int id;
        public String name;
        public String city;
        public int uid;
        public String update_time;
        public String nativeplace;
        public String workarea;
        public String sex;
        public int identity;
        public String height;
        public String other;
        public String resume_no;
        public String job_status;
        public String photo_url;
        public int job_status_1;
        public String mobile;
        public String email;
        public int salary_best;
        public String birth;
        public int salary;
        public int status;

    }

    /**
     * These are separate types from the same-named inner classes of ElectivesAllBean, so a list of
     * one cannot be assigned to a field of the other.
     */
    public class IdentityListBean implements Serializable {

        public String id;
        public String name;

    }

    public class DegreeListBean implements Serializable {

        public String id;
        public String name;

    }

    public class ProjectsBean implements Serializable {

        public int id;
        public int resume;
        public String name;
        public String position;
        public String resp;
        public String start_time;
        public String end_time;
        public String content;
        /**
         * xh is an int carried alike on projects, work experiences, education and skills.
         */
        public int xh;
    }

    public class JobStatus1ListBean implements Serializable {

        public int id;
        public String name1;
    }

    public class WorkexperiencesBean implements Serializable {

        public int id;
        public int resume;
        public String company;
        public String start_time;
        public String end_time;
        public String workarea;
        public String desc;
        public String position;
        public String other;
        public int xh;
    }

    public class EducationsBean implements Serializable {

        public int id;
        public int resume;
        public int degree;
        public String profession;
        public String school;
        public String start_time;
        public String end_time;
        public int xh;
    }

    public class SkillsBean implements Serializable {

        public int id;
        public int resume_id;
        public String name;
        public String level;
        public int type;
        public int xh;
        public boolean valid;
    }

    /**
     * Inside this class the bare name OriginResumeBean resolves to this inner type, which has no
     * status_display.
     */
    public class OriginResumeBean implements Serializable {

        public int id;
        public String resume_url;
        public String file_md5;
        public String file_name;
        public int status;

    }

    /**
     * An absent key leaves its field null, and keys other than "0", "1" and "2" are not captured.
     */
    public class JobStatus1DictBean implements Serializable {
        // Job status labels keyed by status code

        @SerializedName("0")
        public String _$0;
        @SerializedName("1")
        public String _$1;
        @SerializedName("2")
        public String _$2;

    }
}
