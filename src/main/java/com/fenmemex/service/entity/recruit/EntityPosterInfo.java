/*
 * Holds one poster with its latest log entry and focus record as inner types, plus counters and
 * sharing data. LastLog and FocusrecordData are non-static inner classes, so each carries a hidden
 * reference to an enclosing EntityPosterInfo.
 */
package com.fenmemex.service.entity.recruit;

import java.io.Serializable;

public class EntityPosterInfo implements Serializable {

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
        public boolean removed;
        public int browsed_num;
        public int chatted_num;
        public LastLog last_log;
        public FocusrecordData focusrecord_data;
        public String share_url;
        /**
         * identity is a String here, while BusinessDataBean and both resume beans hold identity as
         * an int.
         */
        public String identity;

    @Override
    public String toString() {
        // share_url and identity are not printed. last_log and focusrecord_data are appended
        // through their own toString, which neither inner class overrides. They therefore print in
        // the Object form of class name, @ and hex hash code, or as null when absent.
        return "EntityPosterInfo{" +
                "id=" + id +
                ", create_time='" + create_time + '\'' +
                ", update_time='" + update_time + '\'' +
                ", name='" + name + '\'' +
                ", bright_points='" + bright_points + '\'' +
                ", desc='" + desc + '\'' +
                ", area='" + area + '\'' +
                ", address='" + address + '\'' +
                ", company_id=" + company_id +
                ", company_name='" + company_name + '\'' +
                ", linkman='" + linkman + '\'' +
                ", mobile='" + mobile + '\'' +
                ", status=" + status +
                ", removed=" + removed +
                ", browsed_num=" + browsed_num +
                ", chatted_num=" + chatted_num +
                ", last_log=" + last_log +
                ", focusrecord_data=" + focusrecord_data +

                '}';
    }

    public class LastLog implements Serializable{

            public int id;
            public int poster;
            public int user_id;
            public String user_name;
            public String action;
            public String create_time;
            public String update_time;
            public String memo;

    }

    public class FocusrecordData implements Serializable{

            public int id;
            /**
             * reader and poster are plain int ids, not nested objects.
             */
            public int reader;
            public int poster;
            public String create_time;
            public String update_time;

    }
}
