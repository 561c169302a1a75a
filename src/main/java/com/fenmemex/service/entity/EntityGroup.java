package com.fenmemex.service.entity;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * toString quotes the int groupId as if it were a string.
 */
public class EntityGroup implements Serializable {
    @Expose
    public int groupId;
    public String groupName;

    public EntityGroup(int groupId, String groupName) {
        this.groupId = groupId;
        this.groupName = groupName;
    }

    @Override
    public String toString() {
        return "EntityGroup{" +
                "groupId='" + groupId + '\'' +
                ", groupName='" + groupName + '\'' +
                '}';
    }
}
