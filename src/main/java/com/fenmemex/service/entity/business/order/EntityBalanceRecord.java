package com.fenmemex.service.entity.business.order;

import java.io.Serializable;
import java.util.List;

/**
 * 社保/公积金流水 一页的记录, with the total count and the total amount of all records.
 */
public class EntityBalanceRecord implements Serializable {

    public int pageSize;
    public int pageIndex;
    public int total;
    public double TotalAmount;
    public List<EntityBalanceRecordItem> data;
}
