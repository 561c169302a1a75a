/*
 * Serializable pair of a bank's id and name, both kept as strings; toString prints the id before
 * the name.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

//===========================银行列表实体
public class EntityBank implements Serializable {
    public String bankName;
    public String bankId;

    @Override
    public String toString() {
        return "EntityBank{" +
                "bankId=" + bankId +
                ", bankName='" + bankName + '\'' +
                '}';
    }
}
