/*
 * Response type for a company's employee list. It holds the employees, the available groups, the
 * group currently selected by id and name, and two separate counts.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityEmployee;
import com.fenmemex.service.entity.EntityEmployeeGroup;

import java.util.List;

public class DtoEnterpriseEmployeeList extends DtoResult<DtoEnterpriseEmployeeList> {
    /**
     * Both this and totalNumber are set independently, and neither is computed from itemList.
     */
    public int totalCount;//总条数
    public int currentGroupId; //当前组id
    public String currentGroupName; //当前组名称
    public int totalNumber;//共计
    /**
     * The employees shown for the current group.
     */
    public List<EntityEmployee> itemList;
    public List<EntityEmployeeGroup> groupList;

    @Override
    public String toString() {
        return "DtoEnterpriseEmployeeList{" +
                "totalCount=" + totalCount +
                "totalNumber=" + totalNumber +
                ", currentGroupId='" + currentGroupId + '\'' +
                ", currentGroupName='" + currentGroupName + '\'' +
                ", itemList=" + itemList +
                ", groupList=" + groupList +
                '}';
    }
}
