/*
 * Holds three status-and-data pairs, si, af and it, each an int status next to a data string.
 * toString quotes the int statuses like strings, so siStatus 2 prints as siStatus='2'.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

public class EntityEnterpriseServiceRecord implements Serializable {
    public int siStatus;

    public String siData;

    public int afStatus;

    public String afData;

    public int itStatus;

    public String itData;

    @Override
    public String toString() {
        return "EntityEnterpriseServiceRecord{" +
                "siStatus='" + siStatus + '\'' +
                ", siData='" + siData + '\'' +
                ", afStatus='" + afStatus + '\'' +
                ", afData='" + afData + '\'' +
                ", itStatus='" + itStatus + '\'' +
                ", itData='" + itData + '\'' +
                '}';
    }
}
