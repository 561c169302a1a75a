/*
 * Records a service item with its request business type, the number of times it was served and the
 * last date. toString prints the two int fields inside quotes.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

public class EntityServiceRecord implements Serializable{

    public String serverItem;
    public int ReqBusinessType;
    public int serverTimes;
    public String lastDate;

    @Override
    public String toString() {
        return "EntityServiceRecord{" +
                "serverItem='" + serverItem + '\'' +
                ", ReqBusinessType='" + ReqBusinessType + '\'' +
                ", serverTimes='" + serverTimes + '\'' +
                ", lastDate='" + lastDate + '\'' +
                '}';
    }
}
