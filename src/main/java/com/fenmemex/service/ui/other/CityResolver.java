/*
 * Resolves the user's location, held in the static BaseApplication.city and district strings, to a
 * city record from the CityDao. Both methods first look up the city under parent 0. When a
 * district is also set, they then look up that district under the city's ID. getDefaultCityId
 * returns 0 when nothing matches, and getDefaultCity returns null.
 */
package com.fenmemex.service.ui.other;

import android.text.TextUtils;

import com.ralrovel.utils.utils.MLog;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.city.CityDao;
import com.fenmemex.service.entity.EntityNewCity;

/**
 * 城市处理类, 用于获得当前用户的cityID
 */
public class CityResolver {

    /**
     * Source of every lookup. It is set only by the constructor, so the same DAO serves each call.
     */
    private CityDao cityDatabase;

    public CityResolver(CityDao cityDatabase) {
        this.cityDatabase = cityDatabase;
    }

    /**
     * 通过获取的city和district获取默认的cityID
     */
    public int getDefaultCityId() {

        // 0 doubles as "not found". It is returned when the city is empty, unknown, or its
        // district has no match.
        int result = 0;
        String city = BaseApplication.city;
        String district = BaseApplication.district;

        if (!TextUtils.isEmpty(city)) {
            if (TextUtils.isEmpty(district)) {
                // With no district, the city-level record itself is the answer.
                if (cityDatabase.queryCity(0, city) != null) {
                    MLog.i("GetDefaultCity", "getDefaultCityID operateCitiesDatabase.getCity(0, city) = " + cityDatabase.queryCity(0, city));
                    result = cityDatabase.queryCity(0, city).ID;
                }
            } else {
                // A district is searched only under its parent city. If the city is unknown, or
                // the district has no match, the result stays 0: it does not fall back to the
                // city's own ID.
                EntityNewCity pEntityCity = cityDatabase.queryCity(0, city);
                EntityNewCity cEntityCity;
                if (pEntityCity != null) {
                    cEntityCity = cityDatabase.queryCityByParent(pEntityCity.ID, district);
                    if (cEntityCity != null) {
                        result = cEntityCity.ID;
                    }
                }
            }
        }

        return result;
    }

    public EntityNewCity getDefaultCity() {
        EntityNewCity result = null;
        String city = BaseApplication.city;
        String district = BaseApplication.district;

        if (!TextUtils.isEmpty(city)) {
            if (TextUtils.isEmpty(district)) {
                if (cityDatabase.queryCity(0, city) != null) {
                    MLog.i("GetDefaultCity", "getDefaultCityID operateCitiesDatabase.getCity(0, city) = " + cityDatabase.queryCity(0, city));
                    result = cityDatabase.queryCity(0, city);
                }
            } else {
                EntityNewCity pEntityCity = cityDatabase.queryCity(0, city);
                if (pEntityCity != null) {
                    result = cityDatabase.queryCityByParent(pEntityCity.ID, district);
                }
            }
        }

        return result;
    }
}
