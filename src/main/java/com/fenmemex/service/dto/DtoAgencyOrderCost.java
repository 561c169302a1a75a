/*
 * Result with a cost item list, an excuteDate string and two double amounts; it defines no
 * toString of its own.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityAgencyOrderDetailsItem;

import java.util.List;

public class DtoAgencyOrderCost extends DtoResult<DtoAgencyOrderCost> {
    public List<EntityAgencyOrderDetailsItem> itemList;//费用数组
    public String excuteDate;//生效时间
    public double serverFees;//服务费
    public double payment;//需要支付
}
