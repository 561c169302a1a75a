/*
 * Carries the business part of a message request and renders it as JSON object text through
 * toString, with sence first and the five numeric fields after it.
 */
package com.fenmemex.service.entity.recruit;

import com.google.gson.Gson;

import java.io.Serializable;

public class BusinessDataBean implements Serializable{
    public int orderId ;
    public int identity ;
    public long usermemberId ;
    public int orgId ;
    public int posterId ;
    public String sence ;

    /**
     * Builds a JSON string with sence first; sence is written as a JSON string.
     */
    @Override
    public String toString() {
        // Numbers are concatenated unquoted and only sence goes through Gson, so a null sence
        // prints as null.
        return  "{"+
                "\"sence\":" + new Gson().toJson(sence) +
                ",\"orderId\":" + orderId +
                ",\"usermemberId\":" + usermemberId  +
                ",\"identity\":" + identity   +
                ",\"orgId\":" + orgId +
                ",\"posterId\":" + posterId +
                "}";
    }
}
