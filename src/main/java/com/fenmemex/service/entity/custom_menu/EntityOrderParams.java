/*
 * Carries the parameters of one order as five public strings; an instance is created empty or
 * through a four-argument constructor, with no validation of any value.
 */
package com.fenmemex.service.entity.custom_menu;

import java.io.Serializable;

/**
 * 订单参数实体
 */
public class EntityOrderParams implements Serializable {

    public String title;
    public String name;
    public String typeId;
    public String productId;
    public String pertain;

    public EntityOrderParams() {
    }

    /**
     * title is not among the arguments, so it stays null until assigned separately; the other four
     * map in field order.
     */
    public EntityOrderParams(String name, String typeId, String productId, String pertain) {
        this.name = name;
        this.typeId = typeId;
        this.productId = productId;
        this.pertain = pertain;
    }

    @Override
    public String toString() {
        return "EntityOrderParams{" +
                "title='" + title + '\'' +
                "name='" + name + '\'' +
                ", typeId='" + typeId + '\'' +
                ", productId='" + productId + '\'' +
                ", pertain='" + pertain + '\'' +
                '}';
    }
}
