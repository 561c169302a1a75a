/*
 * Package-private serializable pair of a business code type and its name, visible only inside this
 * package; toString prints both quoted.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

//===========================业务编码

class EntityBusinessCode implements Serializable {
    public String bizCodeType;
    public String businessName;

    @Override
    public String toString() {
        return "EntityBusinessCode{" +
                "bizCodeType='" + bizCodeType + '\'' +
                ", businessName='" + businessName + '\'' +
                '}';
    }
}
