/*
 * Serializable group summary with an id, a name and an integer type, plus the count and
 * subGroupCount totals; toString prints all five.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

public class EntityEmployeeGroup implements Serializable {

    public int id;
    public String name;
    public int type;
    public int count;
    public int subGroupCount;

    @Override
    public String toString() {
        return "EntityEmployeeGroup{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", type=" + type +
                ", count=" + count +
                ", subGroupCount=" + subGroupCount +
                '}';
    }
}
