/*
 * Result grouping one EntityBaseNum, lists of descriptions and file descriptions, and one
 * EntityRadio; toString prints all four, with null for any part never set.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityBaseNum;
import com.fenmemex.service.entity.EntityDescription;
import com.fenmemex.service.entity.EntityFileDescription;
import com.fenmemex.service.entity.EntityRadio;

import java.util.List;

public class DtoBaseNumAndDescribe extends DtoResult<DtoBaseNumAndDescribe> {
    public EntityBaseNum numbers;

    public List<EntityDescription> descriptions;

    /**
     * Like descriptions, stays null rather than empty when not assigned.
     */
    public List<EntityFileDescription> fileList;

    public EntityRadio radio;

    @Override
    public String toString() {
        return "DtoBaseNumAndDescribe{" +
                "numbers=" + numbers +
                ", descriptions=" + descriptions +
                ", fileList=" + fileList +
                ", radio=" + radio +
                '}';
    }
}
