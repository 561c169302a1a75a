package com.fenmemex.service.entity;

import java.io.Serializable;

/**
 * Pairs a display name with an int drawableId; toString prints both.
 */
public class EntityTools implements Serializable{
    public int drawableId;
    public String name;
    public EntityTools(){
    }
    /**
     * This constructor takes name first and drawableId second, the reverse of the field
     * declaration order.
     */
    public EntityTools(String name,int drawableId){
        this.drawableId=drawableId;
        this.name=name;
    }

    @Override
    public String toString() {
        return "EntityTools{" +
                "drawableId=" + drawableId +
                ", name='" + name + '\'' +
                '}';
    }
}
