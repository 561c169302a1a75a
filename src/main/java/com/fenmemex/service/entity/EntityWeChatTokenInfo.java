/*
 * Serializable holder for the token reply described below; each field name matches a reply key
 * exactly, including the underscores.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

/**
 * 获取token接口回复对象
 * { access_token   接口调用凭证
 * expires_in       access_token接口调用凭证超时时间，单位（秒）
 * refresh_token    用户刷新access_token
 * openid           授权用户唯一标识
 * scope            用户授权的作用域，使用逗号（,）分隔
 * unionid }        当且仅当该网站应用已获得该用户的userinfo授权时，才会出现该字段。
 */
public class EntityWeChatTokenInfo implements Serializable{
    public String access_token;
    /**
     * A lifetime in seconds counted from when the reply was issued, not an absolute time.
     */
    public int expires_in;
    public String refresh_token;
    public String openid;
    public String scope;
    /**
     * Stays null unless the reply carries it, which per the note above needs userinfo
     * authorization.
     */
    public String unionid;

    @Override
    public String toString() {
        return "EntityWeChatTokenInfo{" +
                "access_token='" + access_token + '\'' +
                ", expires_in=" + expires_in +
                ", refresh_token='" + refresh_token + '\'' +
                ", openid='" + openid + '\'' +
                ", scope='" + scope + '\'' +
                ", unionid='" + unionid + '\'' +
                '}';
    }
}
