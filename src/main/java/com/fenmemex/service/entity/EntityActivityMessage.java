/*
 * Holds two public link strings, both null until assigned; toString wraps each in quotes, so an
 * unset one prints as 'null'.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

public class EntityActivityMessage implements Serializable {

    public String url;//请求接口的链接
    public String icon;//活动内容图片的url

    @Override
    public String toString() {
        return "EntityActivityMessage{" +
                "url='" + url + '\'' +
                ", icon='" + icon + '\'' +
                '}';
    }
}
