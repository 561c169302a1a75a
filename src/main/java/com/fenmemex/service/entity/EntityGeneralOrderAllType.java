/*
 * One product entry with its id, names, logo, type name and order count. Every field is a String,
 * so the count and the service-required flag arrive as text and are not parsed here.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

public class EntityGeneralOrderAllType implements Serializable {
    //ProductId：产品ID，用于产品唯一识别，和订单可直接关联；InnerName：产品全称；
    // OuterName：客户看到的产品名称名称；ShortName：产品简称；Logo：产品logo；TypeName：所属类别；OrderCnt：该产品订单总量
    public String productId;
    public String innerName;
    public String outerName;
    public String shortName;
    public String logo;
    public String typeName;
    /**
     * Text, not a number: compared as strings, "10" sorts before "9". Parse it before any numeric
     * comparison; Integer.parseInt throws on null or non-numeric text.
     */
    public String orderCnt;
    public String isServiceRequired;

    @Override
    public String toString() {
        return "EntityGeneralOrderAllType{" +
                "productId='" + productId + '\'' +
                ", innerName='" + innerName + '\'' +
                ", outerName='" + outerName + '\'' +
                ", shortName='" + shortName + '\'' +
                ", logo='" + logo + '\'' +
                ", typeName='" + typeName + '\'' +
                ", orderCnt='" + orderCnt + '\'' +
                ", isServiceRequired='" + isServiceRequired + '\'' +
                '}';
    }
}
