/*
 * Holds one page of a company's poster listing: the company record, browse and chat totals, paging
 * values, status labels, per-status poster counts and the poster rows. The nested types are
 * non-static inner classes, so each instance keeps a hidden reference to an enclosing
 * CompanyPosterBean. Java serialization of a nested instance therefore writes that outer object
 * too.
 */
package com.fenmemex.service.entity.recruit;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CompanyPosterBean implements Serializable {

    public CompanyInfoDataBean company_info_data;
    public int browserecords_sum;
    public int chatrecords_sum;
    /**
     * count_per_page and page_index arrive as strings while page_count and record_count are ints,
     * so parse the strings before any paging arithmetic.
     */
    public String count_per_page;
    public StatusDictBean status_dict;
    public int page_count;
    public String page_index;
    public PosterMapBean poster_map;
    public PosterMap1Bean poster_map_1;
    public int record_count;
    public List<PostersBean> posters;

    public class CompanyInfoDataBean implements Serializable{

        public String address;
        public String area;
        /**
         * cityId is an int here, whereas EntityCompanyInfo holds cityId as a String.
         */
        public int cityId;
        public String contactMobile;
        public String contactPerson;
        public int countryId;
        public String create_time;
        public String desc;
        public String email;
        public int id;
        public String linkman;
        public String logoUrl;
        public String mobile;
        public String name;
        public String orgFullName;
        public String orgShortName;
        public int prociceId;
        public String register_address;
        public String register_area;
        public boolean removed;
        public int authStatus;
        public String authFailReason;
        public String update_time;
        public String verbose_name;


    }

    /**
     * Only the keys "0", "1" and "2" have fields, so any other key in the object has nowhere to
     * go. An absent key leaves its field null.
     */
    public class StatusDictBean implements Serializable{
        // Status labels keyed by status code

        @SerializedName("0")
        public String _$0;
        @SerializedName("1")
        public String _$1;
        @SerializedName("2")
        public String _$2;
    }


    public class PostersBean implements Serializable{

        public String address;
        public String area;
        public String bright_points;
        public int browsed_num;
        public int company_id;
        public String company_name;
        public String create_time;
        public String desc;
        public int id;
        public String identity;
        public String linkman;
        public String mobile;
        public String name;
        public boolean removed;
        public int status;
        public String update_time;
        public boolean display_consignor_company_name;
        public LastLogBean last_log;


        public class LastLogBean implements Serializable{

            public String action;
            public String create_time;
            public int id;
            public int poster;
            public int user_id;
            public String user_name;
            public String memo;
            /**
             * headhunter and python_user are typed Object, so any JSON shape can land here; check
             * the runtime type before casting.
             */
            public Object headhunter;
            public Object python_user;

        }
    }

    public class PosterMapBean implements Serializable{

        /**
         * Three integer counters whose JSON keys are these field names verbatim; an absent key
         * leaves 0.
         */
        public int 未上架;
        public int 上架;
        public int 下架;
    }

    public class PosterMap1Bean implements Serializable{

        public int off;
        public int on;
        public int will;
    }
}
