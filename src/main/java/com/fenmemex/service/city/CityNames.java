/*
 * Joins FirstName, or SecondName when FirstName is empty, with a space and the city's Name; a null
 * city yields an empty string.
 */
package com.fenmemex.service.city;

import android.text.TextUtils;

import com.fenmemex.service.entity.EntityNewCity;

public class CityNames {
    public static String getFullName(EntityNewCity city) {
        if (city != null) {
            return TextUtils.isEmpty(city.FirstName) ? (city.SecondName + " " + city.Name) : (city.FirstName + " " + city.Name);
        }
        return "";
    }
}
