package com.fenmemex.service.entity.business.order;

import java.io.Serializable;
import java.util.List;

/**
 * 退补费明细: the insurance category lines of one balance record.
 */
public class EntityBalanceRecordDetail implements Serializable {

    public int pageSize;
    public int pageIndex;
    public int total;
    public List<EntityBalanceRecordDetailItem> data;
}
