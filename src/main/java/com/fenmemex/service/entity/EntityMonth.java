/*
 * Holds one month as separate year and month strings plus the month-end date text.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

/**
 * 月实体
 */
public class EntityMonth implements Serializable {
    /**
     * Strings, so comparing months needs parsing or padding first.
     */
    public String year;
    public String month;
    /**
     * 月末 时间
     */
    public String endDate;

    @Override
    public String toString() {
        return "EntityMonth{" +
                "year=" + year +
                ", month=" + month +
                ", endDate='" + endDate + '\'' +
                '}';
    }
}
