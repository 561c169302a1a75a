/*
 * Holds one question category as an id, a display name and a visibility flag, all printed by
 * toString in that order.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

public class EntityQuestionTypeList implements Serializable {

    /**
     * id : 1
     * name : 开始使用
     * isShow : true
     */

    public int id;
    public String name;
    public boolean isShow;

    @Override
    public String toString() {
        return "EntityQuestionTypeList{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", isShow=" + isShow +
                '}';
    }
}
