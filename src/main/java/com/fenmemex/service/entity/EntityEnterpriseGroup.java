package com.fenmemex.service.entity;

import java.io.Serializable;

/**
 * toString quotes the int groupId as if it were a string.
 */
public class EntityEnterpriseGroup implements Serializable {
    public int groupId;
    public String groupName;

    @Override
    public String toString() {
        return "EntityEnterpriseGroup{" +
                "groupId='" + groupId + '\'' +
                ", groupName='" + groupName + '\'' +
                '}';
    }
}
