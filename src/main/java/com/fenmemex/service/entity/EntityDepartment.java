/*
 * Serializable department entry with an integer GroupID and a GroupName, both public fields;
 * toString prints the id first.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

//===========================部门列表
public class EntityDepartment implements Serializable {
    public String GroupName;
    public int GroupID;

    @Override
    public String toString() {
        return "EntityDepartment{" +
                "GroupID=" + GroupID +
                ", GroupName='" + GroupName + '\'' +
                '}';
    }
}
