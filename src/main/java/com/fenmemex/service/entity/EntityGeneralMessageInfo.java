/*
 * Serializable holder for a record id and a file id, both strings; toString quotes each and shows
 * a null as 'null'.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

public class EntityGeneralMessageInfo implements Serializable {
    public String recordId;
    public String fileId;

    @Override
    public String toString() {
        return "EntityGeneralMessageInfo{" +
                "recordId='" + recordId + '\'' +
                ", fileId='" + fileId + '\'' +
                '}';
    }
}
