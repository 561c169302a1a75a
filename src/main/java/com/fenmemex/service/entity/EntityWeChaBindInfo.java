/*
 * Serializable record of one WeChat binding: a member id with its WeChat openId and unionId, a
 * type code, and profile data such as nickname, region, photo and sex. All fields are public and
 * mutable, and toString prints every field in declaration order.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

public class EntityWeChaBindInfo implements Serializable{
    public long usermemberId;
    public String openId;
    public String unionId;
    public int type;
    public String nickname;
    public String city;
    public String province;
    public String photoUrl;//头像
    public int sex;
    public String remark;
    public String otherInfo;

    @Override
    public String toString() {
        // Strings are wrapped in single quotes and numbers are not, so an unset string prints as
        // 'null'.
        return "EntityWeChaBindInfo{" +
                "usermemberId=" + usermemberId +
                ", openId='" + openId + '\'' +
                ", unionId='" + unionId + '\'' +
                ", type=" + type +
                ", nickname='" + nickname + '\'' +
                ", city='" + city + '\'' +
                ", province='" + province + '\'' +
                ", photoUrl='" + photoUrl + '\'' +
                ", sex=" + sex +
                ", remark='" + remark + '\'' +
                ", otherInfo='" + otherInfo + '\'' +
                '}';
    }
}
