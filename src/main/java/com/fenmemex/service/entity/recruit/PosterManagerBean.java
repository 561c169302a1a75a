/*
 * Holds a total count and a list of account items, each with origin location ids and names.
 */
package com.fenmemex.service.entity.recruit;

import java.io.Serializable;
import java.util.List;

public class PosterManagerBean implements Serializable {

    public int totalCount;
    public List<ItemListBean> itemList;

    public class ItemListBean implements Serializable{

        public int id;
        public int fetterID;
        public String name;
        public int accountGrade;
        public String mobile;
        public int fromProvinceId;
        public String fromProvinceName;
        public int fromCityId;
        public String fromCityName;
        public int fromCountryId;
        public String fromCountryName;
        /**
         * fromTownId has no matching name field, unlike the province, city and country pairs
         * above.
         */
        public int fromTownId;
        public String identityCard;
        public int registeredResidenceId;
    }
}
