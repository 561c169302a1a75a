/*
 * Response type whose only added payload is a list of city version entities, built on the shared
 * DtoResult base.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityCityVersion;

import java.util.List;

public class DtoCityVersion extends DtoResult<DtoCityVersion> {
    public List<EntityCityVersion> itemList;

    @Override
    public String toString() {
        return "DtoCityVersion{" +
                "itemList='" + itemList + '\'' +
                '}';
    }
}
