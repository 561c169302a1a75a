/*
 * Serializable holder of three int flags that report whether an si, af or it order already exists.
 */
package com.fenmemex.service.entity.business;

import java.io.Serializable;

public class EntityHaveOrderInfo implements Serializable {

    /**
     * These are ints rather than booleans, matching the commented 0/1 codes; an unset field reads
     * 0, which those codes count as not existing.
     */
    public int isSiOrderExisted;//是否存在国际社保订单 0 不存在 1 存在
    public int isAfOrderExisted;//是否存在公积金小包订单 0 不存在 1 存在
    public int isItOrderExisted;//是否存在IT小包订单 0 不存在 1 存在

    @Override
    public String toString() {
        return "EntityHaveOrderInfo{" +
                "isSiOrderExisted=" + isSiOrderExisted +
                ", isAfOrderExisted=" + isAfOrderExisted +
                ", isItOrderExisted=" + isItOrderExisted +
                '}';
    }
}
