package com.fenmemex.service.entity;

import java.io.Serializable;

/**
 * A city in which a bill has items, as listed with the bill totals.
 */
public class EntityPayCity implements Serializable {

    public int cityId;
    public String cityName;

    public EntityPayCity(int cityId, String cityName) {
        this.cityId = cityId;
        this.cityName = cityName;
    }
}
