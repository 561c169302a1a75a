/*
 * Serializable region node linked to its parent through parentId; isChoose is a selection flag
 * that this class never sets itself.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

public class EntityCity implements Serializable{
    /**
     * Id : 7
     * parentId : 0
     * name : 北京市
     * enable : 3
     */
    private static final long serialVersionUID = 1L;
    public int Id;
    public int parentId;
    public String name;
    public int enable;//0：服务商全勾，1：服务商有的勾，2：管理后台有指定服务商全勾
    public boolean isChoose;//是否选中了

    /**
     * Prints only Id, name and parentId; enable and isChoose are left out.
     */
    @Override
    public String toString() {
        return "EntityCity [Id=" + Id + ", name=" + name + ", parentId="
                + parentId + "]";
    }
}
