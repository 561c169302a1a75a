/*
 * Carries user file entities with a total count. String concatenation in toString prints a null
 * itemList as null.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityUserFiles;

import java.util.List;

public class DtoUserFiles extends DtoResult<DtoUserFiles> {
    public int totalCount;
    public List<EntityUserFiles> itemList;

    @Override
    public String toString() {
        return "DtoUserFiles{" +
                "totalCount=" + totalCount +
                ", itemList=" + itemList +
                '}';
    }
}
