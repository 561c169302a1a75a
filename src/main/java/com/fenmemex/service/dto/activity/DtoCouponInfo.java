package com.fenmemex.service.dto.activity;

import java.io.Serializable;
import java.util.List;

/**
 * 活动优惠券（getActivityCoupons）：券列表与可用城市
 */
public class DtoCouponInfo implements Serializable {
    public List<EntityCouponItem> itemList;
    public List<EntityCouponCity> cityList;
}
