/*
 * Holds a user's resume summary and related company counts as flat public fields, with a toString
 * that lists them by name.
 */
package com.fenmemex.service.entity.recruit;

import java.io.Serializable;

public class EntityHaveResume implements Serializable {

        public String name;
        public String user_name;
        public boolean has_resume;
        public String expect_positions_short_str;
        /**
         * company_sum and city_company_sum are longs, unlike the int counts in the poster types.
         */
        public long company_sum;
        public String some_msg;
        public String city;
        public double worked_years;
        public boolean is_completion;
        public boolean is_activated;
        public double resume_completion_degree;
        public String get_job_status_1_display;
        public long city_company_sum;
        public String description;

    @Override
    public String toString() {
        // description is the one field not printed. Doubles go through Double.toString, so a
        // worked_years of 3 prints as 3.0 and 2.5 as 2.5. Null strings appear as 'null' inside the
        // quotes.
        return "EntityHaveResume{" +
                "name='" + name + '\'' +
                ", user_name='" + user_name + '\'' +
                ", has_resume=" + has_resume +
                ", expect_positions_short_str='" + expect_positions_short_str + '\'' +
                ", company_sum=" + company_sum +
                ", some_msg='" + some_msg + '\'' +
                ", city='" + city + '\'' +
                ", worked_years=" + worked_years +
                ", is_completion=" + is_completion +
                ", is_activated=" + is_activated +
                ", resume_completion_degree=" + resume_completion_degree +
                ", get_job_status_1_display='" + get_job_status_1_display + '\'' +
                ", city_company_sum=" + city_company_sum +
                '}';
    }
}
