/*
 * Serializable default location at three levels (province, city and a third level), each stored as
 * an id alongside its name, plus an isBusiness flag. Ids and names are separate fields and nothing
 * here keeps them in step, so whoever changes one must update its partner; toString prints all
 * seven fields.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

public class EntityDefaultCity implements Serializable{
    public int defaultProvinceId;//省id
    public String defaultProvinceName;//省名字
    public int defaultCityId;//市id
    public String defaultCityName;//市名字
    public int defaultThirdCityId;//第三个id
    public String defaultThirdCityName;//第三个名字
    public boolean isBusiness;//是否是业务类

    @Override
    public String toString() {
        return "EntityDefaultCity{" +
                "defaultProvinceId=" + defaultProvinceId +
                ", defaultProvinceName='" + defaultProvinceName + '\'' +
                ", defaultCityId=" + defaultCityId +
                ", defaultCityName='" + defaultCityName + '\'' +
                ", defaultThirdCityId=" + defaultThirdCityId +
                ", defaultThirdCityName='" + defaultThirdCityName + '\'' +
                ", isBusiness=" + isBusiness +
                '}';
    }
}
