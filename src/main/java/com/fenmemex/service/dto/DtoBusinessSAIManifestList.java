/*
 * Result pairing a total count with a list of EntityBusinessSAIManifest entries; the count is a
 * separate field and is not derived from the list size.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityBusinessSAIManifest;

import java.util.List;

public class DtoBusinessSAIManifestList extends DtoResult<DtoBusinessSAIManifestList> {
    public int totalCount;
    public List<EntityBusinessSAIManifest> itemList;

    @Override
    public String toString() {
        return "DtoBusinessSAIManifestList{" +
                "totalCount=" + totalCount +
                ", itemList=" + itemList +
                '}';
    }
}
