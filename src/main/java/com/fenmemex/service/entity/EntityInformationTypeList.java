/*
 * Pairs a category id with its name and a visibility flag for one selectable information category,
 * built either empty or all at once through the three-argument constructor.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

/**
 * 资讯管理 中的 “分类列表”
 * 资讯选择分类对象
 */
public class EntityInformationTypeList implements Serializable {
    public int typeId;
    public String typeName;
    public boolean isShow;

    public EntityInformationTypeList() {
    }

    /**
     * Sets all three fields in one call, e.g. new EntityInformationTypeList(3, name, true).
     */
    public EntityInformationTypeList(int typeId, String typeName, boolean isShow) {
        this.typeId = typeId;
        this.typeName = typeName;
        this.isShow = isShow;
    }

    @Override
    public String toString() {
        return "EntityInformationTypeList{" +
                "typeId=" + typeId +
                ", typeName='" + typeName + '\'' +
                ", isShow=" + isShow +
                '}';
    }
}
