/*
 * Holds one flat company record, with the location ids province_id, city_id and county_id kept as
 * strings; EntityPosterDetail embeds it as company_info_data.
 */
package com.fenmemex.service.entity.recruit;

import java.io.Serializable;

public class EntityCompanyInfo implements Serializable {

        public int id;
        public String create_time;
        public String update_time;
        public String name;
        public String verbose_name;
        public String desc;
        public String linkman;
        public String mobile;
        public String email;
        public String province_id;
        public String city_id;
        public String county_id;
        public String register_area;
        public String register_address;
        public String area;
        public String address;
        public boolean removed;
        public String logoUrl;
        public String contactPerson;
        public String contactMobile;
        public int authStatus;
        public String authFailReason;
        public String orgFullName;
        public String orgShortName;
        /**
         * countryId, cityId and prociceId are strings here, while CompanyPosterBean's company
         * record holds them as ints, so convert before comparing the two.
         */
        public String countryId;
        public String cityId;
        public String prociceId;
        public int work_area_address_count;
        public boolean is_complete;

    @Override
    public String toString() {
        // Prints only part of the record: logoUrl, the contact and auth fields, orgFullName,
        // orgShortName and the three camel-case ids are left out. String fields are wrapped in
        // single quotes except province_id, city_id and county_id. A null string prints as null,
        // so a null name gives name='null'.
        return "EntityCompanyInfo{" +
                "id=" + id +
                ", create_time='" + create_time + '\'' +
                ", update_time='" + update_time + '\'' +
                ", name='" + name + '\'' +
                ", verbose_name='" + verbose_name + '\'' +
                ", desc='" + desc + '\'' +
                ", province_id=" + province_id +
                ", city_id=" + city_id +
                ", county_id=" + county_id +
                ", register_area='" + register_area + '\'' +
                ", register_address='" + register_address + '\'' +
                ", area='" + area + '\'' +
                ", address='" + address + '\'' +
                ", linkman='" + linkman + '\'' +
                ", mobile='" + mobile + '\'' +
                ", email='" + email + '\'' +
                ", removed=" + removed +
                ", work_area_address_count=" + work_area_address_count +
                ", is_complete=" + is_complete +
                '}';
    }
}
