/*
 * Holds one page of posters with paging values and status labels, modelled as non-static inner
 * classes of the outer bean.
 */
package com.fenmemex.service.entity.recruit;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RecruitPositionBean implements Serializable {

    /**
     * count_per_page and page_index are strings while page_count and record_count are ints, so
     * parse before paging arithmetic.
     */
    public String count_per_page;
    public StatusDictBean status_dict;
    public int page_count;
    public String page_index;
    public int record_count;
    public List<PostersBean> posters;

    /**
     * Only the keys "0" to "2" have fields; an absent key leaves its field null.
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

        public int id;
        public String create_time;
        public String update_time;
        public String name;
        public String bright_points;
        public String desc;
        public String area;
        public String address;
        public int company_id;
        public String company_name;
        public String linkman;
        public String mobile;
        public int status;
        public String identity;
        public boolean removed;
        /**
         * headhunter is an int here, while LastLogBean in CompanyPosterBean types it as Object.
         */
        public int headhunter;
        public String headhunter_name;
        public boolean display_consignor_company_name;
    }
}
