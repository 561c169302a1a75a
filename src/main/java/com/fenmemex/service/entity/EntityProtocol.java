/*
 * Names one agreement by display name, code and URL; all three are Strings, and the sample code
 * 16_1 shows that codes are text, not numbers.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

public class EntityProtocol implements Serializable {

    /**
     * name : 商品广场发布条款
     * code : 16_1
     * url :
     */

    public String name;
    public String code;
    public String url;

    @Override
    public String toString() {
        return "EntityProtocol{" +
                "name='" + name + '\'' +
                ", code='" + code + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
