package com.fenmemex.service.dto.activity;

import java.io.Serializable;

/**
 * 优惠券；status 为 0 表示未使用
 */
public class EntityCouponItem implements Serializable {
    public int id;
    public int status;
}
