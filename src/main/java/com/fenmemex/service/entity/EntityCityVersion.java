/*
 * Serializable pair of a version number and a string listing changed entries; this class keeps
 * changeString as raw text and does not parse it.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

public class EntityCityVersion implements Serializable{
    /**
     * changeString : 56,80
     * version : 100014
     */

    public String changeString;
    public int version;

    @Override
    public String toString() {
        return "EntityCityVersion{" +
                "changeString='" + changeString + '\'' +
                ", version=" + version +
                '}';
    }
}
