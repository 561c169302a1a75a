package com.fenmemex.service.ui.tools;

/**
 * What the query page of a city is handed (as Base64 JSON in its URL): the city's task code, the
 * device ids, the user and the city's notes (Base64).
 */
public class EntitySearchUrl {
    public int code;
    public String imei;
    public String imsi;
    public long userId;
    public String description;
}
