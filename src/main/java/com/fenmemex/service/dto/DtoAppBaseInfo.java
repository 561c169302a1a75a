/*
 * Application-wide settings result: contact strings, a version entity, login and special switches,
 * image hosts, a city database version number and per-platform review flags. It has no logic
 * beyond toString, which prints all thirteen fields and quotes the strings.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityVersion;

public class DtoAppBaseInfo extends DtoResult<DtoAppBaseInfo>{
    public String telphone;
    public String kefuEmail;
    public EntityVersion version;
    /**
     * False unless assigned, like every other boolean here.
     */
    public boolean needLogin;
    public String imgUrl;
    public String serviceQQ;
    public String serviceWeiXin;
    public boolean specialSwitch;
    public String getCheckCodePhone;
    public String cmsImageUrl; //请求cms img 的host
    /**
     * An int, so it reads 0 when the value is absent from the result.
     */
    public int cityDBVersion; //城市数据库表的版本
    public boolean iosInReview; //iOS是否在审核
    public boolean androidInReview; //Android是否在审核

    @Override
    public String toString() {
        return "DtoAppBaseInfo{" +
                "telphone='" + telphone + '\'' +
                ", kefuEmail='" + kefuEmail + '\'' +
                ", version=" + version +
                ", needLogin=" + needLogin +
                ", imgUrl='" + imgUrl + '\'' +
                ", serviceQQ='" + serviceQQ + '\'' +
                ", serviceWeiXin='" + serviceWeiXin + '\'' +
                ", specialSwitch=" + specialSwitch +
                ", getCheckCodePhone='" + getCheckCodePhone + '\'' +
                ", cmsImageUrl='" + cmsImageUrl + '\'' +
                ", cityDBVersion=" + cityDBVersion +
                ", iosInReview=" + iosInReview +
                ", androidInReview=" + androidInReview +
                '}';
    }
}
