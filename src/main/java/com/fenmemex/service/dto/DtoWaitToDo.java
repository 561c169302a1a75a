/*
 * Carries to-do entities and their total count. The count is a primitive int, so it stays 0 until
 * it is assigned.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityWaitToDo;

import java.util.List;

public class DtoWaitToDo extends DtoResult<DtoWaitToDo> {
    public int totalCount;
    public List<EntityWaitToDo> itemList;

    @Override
    public String toString() {
        return "DtoWaitToDo{" +
                "totalCount=" + totalCount +
                ", itemList=" + itemList +
                '}';
    }
}
