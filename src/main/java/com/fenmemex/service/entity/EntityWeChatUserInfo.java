package com.fenmemex.service.entity;

import java.io.Serializable;

/**
 * 微信用户信息接口（sns/userinfo）回复对象
 * { openid      普通用户的标识
 * nickname      昵称
 * sex           性别，1为男性，2为女性
 * province      省份
 * city          城市
 * headimgurl    头像
 * unionid }     用户统一标识
 */
public class EntityWeChatUserInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long greendaoId;
    public String openid;
    public String nickname;
    public int sex;
    public String province;
    public String city;
    public String headimgurl;
    public String unionid;

    public EntityWeChatUserInfo(Long greendaoId, String openid, String nickname, int sex, String province, String city, String headimgurl, String unionid) {
        this.greendaoId = greendaoId;
        this.openid = openid;
        this.nickname = nickname;
        this.sex = sex;
        this.province = province;
        this.city = city;
        this.headimgurl = headimgurl;
        this.unionid = unionid;
    }

    public EntityWeChatUserInfo() {
    }

    public Long getGreendaoId() {
        return this.greendaoId;
    }

    public void setGreendaoId(Long greendaoId) {
        this.greendaoId = greendaoId;
    }

    public String getOpenid() {
        return this.openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getNickname() {
        return this.nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getSex() {
        return this.sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getProvince() {
        return this.province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return this.city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getHeadimgurl() {
        return this.headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getUnionid() {
        return this.unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }
}
