/*
 * Summarises a service period for list display with its id, insured city, begin and end,
 * auto-create flag and state. toString wraps servicePeriodId in quotes, although it is a long.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

public class EntityServicePeriodList implements Serializable{

    public long servicePeriodId;
    public String insuredCity;
    public String begin;
    public String end;
    public boolean isAutoCreate;
    public int state;

    @Override
    public String toString() {
        return "EntityServicePeriodList{" +
                "servicePeriodId='" + servicePeriodId + '\'' +
                ", insuredCity='" + insuredCity + '\'' +
                ", begin='" + begin + '\'' +
                ", end='" + end + '\'' +
                ", isAutoCreate=" + isAutoCreate +
                ", state=" + state +
                '}';
    }
}
