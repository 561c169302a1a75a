package com.fenmemex.service.constants;

/**
 * 城市 id（35：北京）
 */
public class CityConstants {
    public static final int BEIJING_CITY_ID = 35;
    public static final int SERVICE_CITY_ID = BEIJING_CITY_ID;
    public static final int SPECIAL_CITY_ID = BEIJING_CITY_ID;
    public static int specialCityId = BEIJING_CITY_ID;
}
