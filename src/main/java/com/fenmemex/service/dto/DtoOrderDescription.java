/*
 * Response that holds two separate lists, one of text description entries and one of file
 * description entries, on top of the DtoResult envelope; neither list has an initializer, so each
 * stays null until assigned.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityDescription;
import com.fenmemex.service.entity.EntityFileDescription;

import java.util.List;

public class DtoOrderDescription extends DtoResult<DtoOrderDescription> {
    public List<EntityDescription> itemList;
    public List<EntityFileDescription> fileList;

    @Override
    public String toString() {
        return "DtoOrderDescription{" +
                "itemList=" + itemList +
                "fileList=" + fileList +
                '}';
    }
}
