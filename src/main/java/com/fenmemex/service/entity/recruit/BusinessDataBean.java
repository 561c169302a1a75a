package com.fenmemex.service.entity.recruit;

import java.io.Serializable;

/**
 * Holds the business context for a message request, and is nested in ParameterEntity as
 * business_data.
 */
public class BusinessDataBean implements Serializable{
    public int orderId ;
    public int identity ;
    public long usermemberId ;
    public int orgId ;
    public int posterId ;
    public String sence ;

    /**
     * Builds a JSON-style string with sence first. Values are inserted as-is, so a null sence
     * prints as the bare word null.
     */
    @Override
    public String toString() {
        return  "{"+
                "\"sence\":" + sence +
                ",\"orderId\":" + orderId +
                ",\"usermemberId\":" + usermemberId  +
                ",\"identity\":" + identity   +
                ",\"orgId\":" + orgId +
                ",\"posterId\":" + posterId +
                "}";
    }
}
