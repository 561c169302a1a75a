/*
 * Holds a group name and a count, plus two lists: one of EntityGroup entries and one of chosen
 * group names. groupCount is a separate field and is not computed from either list.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EntitySetDepartmentInfo implements Serializable{
    public String groupName;
    public int groupCount;
    /**
     * Both lists start empty rather than null, so items can be added right after construction.
     */
    public List<EntityGroup> groupIDList = new ArrayList<>();
    public List<String> entityChooseGroupNameList = new ArrayList<>();

    @Override
    public String toString() {
        return "EntitySetDepartmentInfo{" +
                ", groupName='" + groupName + '\'' +
                ", groupCount=" + groupCount +
                ", groupIDList=" + groupIDList +
                ", entityChooseGroupNameList=" + entityChooseGroupNameList +
                '}';
    }
}
