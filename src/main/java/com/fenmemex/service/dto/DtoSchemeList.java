/*
 * Response that wraps a list of EntityScheme entries; it has no count field, so callers take the
 * size from the list itself.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityScheme;

import java.util.List;

public class DtoSchemeList extends DtoResult<DtoSchemeList> {
    public List<EntityScheme> itemList;

    @Override
    public String toString() {
        return "DtoSchemeList{" +
                "itemList=" + itemList +
                '}';
    }
}
