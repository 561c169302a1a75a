/*
 * City result with three EntityCity lists, each null until assigned; toString prints the second
 * and third lists but omits itemList.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityCity;

import java.util.List;

public class DtoCity extends DtoResult<DtoCity> {
    public List<EntityCity> secondCityList;
    public List<EntityCity> thirdCityList;
    public List<EntityCity> itemList;

    @Override
    public String toString() {
        return "DtoCity{" +
                "secondCityList=" + secondCityList +
                ", thirdCityList=" + thirdCityList +
                '}';
    }
}
