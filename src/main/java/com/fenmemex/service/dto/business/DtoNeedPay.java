package com.fenmemex.service.dto.business;

import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.business.EntityNeedPay;

import java.util.List;

/**
 * 待付金额：合计、服务端当前日期与待付条目
 */
public class DtoNeedPay extends DtoResult<DtoNeedPay> {
    public double payment;
    public String nowDate;
    public List<EntityNeedPay> itemList;

    @Override
    public String toString() {
        return "DtoNeedPay{" +
                "payment=" + payment +
                ", nowDate='" + nowDate + '\'' +
                ", itemList=" + itemList +
                '}';
    }
}
