/*
 * Response that wraps a list of EntityStartImage entries in the DtoResult envelope; the list is
 * null until set and has no count beside it.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityStartImage;

import java.util.List;

public class DtoStartImage extends DtoResult<DtoStartImage> {

    public List<EntityStartImage> itemList;

    @Override
    public String toString() {
        return "DtoStartImage{" +
                "itemList=" + itemList +
                '}';
    }
}
