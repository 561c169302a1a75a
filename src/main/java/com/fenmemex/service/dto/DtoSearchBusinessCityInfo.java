/*
 * Response that describes how to look up records for one business city: its id, a lookup name,
 * description text, a lookup URL, and separate app links for each platform. All the text fields
 * are plain Strings that are stored as received.
 */
package com.fenmemex.service.dto;

public class DtoSearchBusinessCityInfo extends DtoResult<DtoSearchBusinessCityInfo> {

    /**
     * 业务城市ID
     */
    public int cityId;

    /**
     * 通过城市查询到的相关信息名称
     */
    public String searchname;

    /**
     * 注意事项（描述）
     */
    public String description;
    /**
     * 查询地址
     */
    public String searchurl;

    /**
     * ios APP地址
     */
    public String appurl;

    /**
     * Android APP地址
     */
    public String androidurl;
    /**
     * Int flag named isqqxb; toString lists every other declared field but leaves this one out, so
     * output built from toString does not show it.
     */
    public int isqqxb;

    @Override
    public String toString() {
        return "DtoSearchBusinessCityInfo{" +
                "cityId=" + cityId +
                ", searchname='" + searchname + '\'' +
                ", description='" + description + '\'' +
                ", searchurl='" + searchurl + '\'' +
                ", appurl='" + appurl + '\'' +
                ", androidurl='" + androidurl + '\'' +
                '}';
    }
}
