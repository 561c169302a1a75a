/*
 * Pairs an int id with a URL string held in payUrl. The id defaults to 0 and payUrl to null, and
 * toString shows both.
 */
package com.fenmemex.service.entity.uniplat;

import java.io.Serializable;

/**
 * uniplat 薪金实体
 */
public class EntityPayUrl implements Serializable {
    /**
     'id' => '签署合同id',
     'PayUrl' => '签署地址'
     */
    public int id;
    public String payUrl;

    @Override
    public String toString() {
        return "EntityPayUrl{" +
                "id=" + id +
                ", payUrl='" + payUrl + '\'' +
                '}';
    }
}
