/*
 * Describes one product in full: the ids and names of its category and parent category, its
 * nature, its names and codes, logos, three rich-text descriptions, responsible roles, status and
 * the order template. productId is an int here, while EntityGeneralOrderAllType and
 * EntityGeneralOrderDetail carry it as a String, so values must be converted when moving between
 * them. The ids, nature and status are primitive ints, so a missing value reads as 0 rather than
 * null.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

public class EntityGeneralOrderDes implements Serializable {
    //productId(Int)：产品ID，用于产品唯一识别；
    // parentTypeId(Int)：产品类别ID，用于产品所属父级类别；
    // parentTypeName(Str)：产品类别名称，用于产品所属父级类别名称；
    // typeId(Int)：产品分类ID，用于产品所属类别；  typeName(Str)：产品分类名称，用于产品所属类别名称；  pertain(Int)：产品性质，值为：1：卡券，2：虚拟产品，3：实物；
    // pertainName(Str)：产品性质名称，值为：1：卡券，2：虚拟产品，3：实物；
    // innerName(Str)：产品全称；
    // outerName(Str)：客户看到的产品名称名称；
    // shortName(Str)：产品简称；
    // businessCode(Str)：产品业务标识码；
    // logo(Str)：产品logo；
    // webLogo(Str)：产品web端logo;
    // webDesc(Str)：产品简介，大段文字描述，富文本格式；
    // appDesc(Str)：产品列表 简介，大段文字描述，富文本格式；
    // backDesc(Str)：产品简介，大段文字描述，富文本格式；
    // responsibleRole(Str)：负责人角色ID; 如：1,2；
    // productStatus(Int)：产品状态，值为：1，未上架；2，已上架；3，已下架；
    // statusName(Str)：产品状态名称；
    // orderDescTemplate(Str)：订单描述模板，订单描述生成模板，单行字符串；
    // businessDesc(Str)：客户业务描述字段，长度为0-800字；

    public int productId;
    public int parentTypeId;
    public String parentTypeName;
    public int typeId;
    public String typeName;
    /**
     * Defaults to 0 when never assigned, which matches none of the listed codes; nothing here
     * rejects other ints.
     */
    public int pertain;
    public String pertainName;
    public String innerName;
    public String outerName;
    public String shortName;
    public String businessCode;
    public String logo;
    public String webLogo;
    public String webDesc;
    public String appDesc;
    public String backDesc;
    /**
     * Kept as one string that callers must split: for example, "1,2".split(",") gives ["1", "2"].
     */
    public String responsibleRole;
    /**
     * As with pertain, this is 0 when never set, and none of the listed status codes uses 0.
     */
    public int productStatus;
    public String statusName;
    /**
     * No templating is applied here; the string is stored and printed as received.
     */
    public String orderDescTemplate;
    /**
     * The 0-800 length limit in the comment above is not checked by this class.
     */
    public String businessDesc;

    @Override
    public String toString() {
        return "DtoGeneralOrderDes{" +
                "productId=" + productId +
                ", parentTypeId=" + parentTypeId +
                ", parentTypeName='" + parentTypeName + '\'' +
                ", typeId=" + typeId +
                ", typeName='" + typeName + '\'' +
                ", pertain=" + pertain +
                ", pertainName='" + pertainName + '\'' +
                ", innerName='" + innerName + '\'' +
                ", outerName='" + outerName + '\'' +
                ", shortName='" + shortName + '\'' +
                ", businessCode='" + businessCode + '\'' +
                ", logo='" + logo + '\'' +
                ", webLogo='" + webLogo + '\'' +
                ", webDesc='" + webDesc + '\'' +
                ", appDesc='" + appDesc + '\'' +
                ", backDesc='" + backDesc + '\'' +
                ", responsibleRole='" + responsibleRole + '\'' +
                ", productStatus=" + productStatus +
                ", statusName='" + statusName + '\'' +
                ", orderDescTemplate='" + orderDescTemplate + '\'' +
                ", businessDesc='" + businessDesc + '\'' +
                '}';
    }
}
