/*
 * Serializable line of an amount still to be paid: service item name, count, amount and biz code,
 * with a toString of all four.
 */
package com.fenmemex.service.entity.account;

import java.io.Serializable;

/**
 * 需要打款的内容详细
 * */
public class EntityNeedPayDetail implements Serializable {
    public String itemName;//服务项名称
    public int itemCounts;//服务项数量
    /**
     * A stored total; nothing in this class derives it from itemCounts.
     */
    public double itemAmount;//金额
    public String bizCode;//bizCode

    @Override
    public String toString() {
        return "EntityNeedPayDetail{" +
                "itemName='" + itemName + '\'' +
                ", itemCounts=" + itemCounts +
                ", itemAmount=" + itemAmount +
                ", bizCode='" + bizCode + '\'' +
                '}';
    }
}
