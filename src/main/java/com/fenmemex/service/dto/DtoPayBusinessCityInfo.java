/*
 * Response that names a business city by an int id and carries a list of description entries, both
 * wrapped in the standard DtoResult status fields.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityDescription;

import java.util.List;

public class DtoPayBusinessCityInfo extends DtoResult<DtoPayBusinessCityInfo> {

    /**
     * 本地缴纳的业务城市ID
     */
    public int cityId;
    /**
     * 缴纳注意事项信息
     */
    public List<EntityDescription> descriptions;

    /**
     * Prints only cityId and descriptions; an unset cityId prints as 0 because it is a primitive
     * int.
     */
    @Override
    public String toString() {
        return "DtoPayBusinessCityInfo{" +
                "cityId=" + cityId +
                ", descriptions=" + descriptions +
                '}';
    }
}
