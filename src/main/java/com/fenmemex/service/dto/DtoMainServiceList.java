/*
 * Response holder for the custom menu list, an int totalCount plus EntityCustomMenuList items; the
 * count is set on its own, and nothing here keeps it equal to itemList.size().
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityCustomMenuList;

import java.util.List;

/**
 * 功能：自定义菜单列表
 */

public class DtoMainServiceList extends DtoResult<DtoMainServiceList> {

    public int totalCount;
    public List<EntityCustomMenuList> itemList;

    @Override
    public String toString() {
        return "DtoMainServiceList{" +
                "totalCount=" + totalCount +
                ", itemList=" + itemList +
                '}';
    }
}
