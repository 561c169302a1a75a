package com.fenmemex.service.dto.activity;

import java.io.Serializable;

/**
 * 优惠券可使用的城市
 */
public class EntityCouponCity implements Serializable {
    public int id;
}
