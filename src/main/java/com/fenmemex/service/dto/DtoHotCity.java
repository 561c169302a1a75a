/*
 * Response holder for hot cities; it has only an itemList of EntityCity and no count field, so the
 * count comes from the list, which may be null.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityCity;

import java.util.List;

/**
 * 功能：热门城市
 */

public class DtoHotCity extends DtoResult<DtoHotCity> {
    public List<EntityCity> itemList;

    @Override
    public String toString() {
        return "DtoHotCity{" +
                "itemList=" + itemList +
                '}';
    }
}
