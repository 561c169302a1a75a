/*
 * Holds one page of DifferenceOrderDetailChildBean rows in data, with the pageSize, pageIndex and
 * total counters beside it.
 */
package com.fenmemex.service.entity.business.order;

import java.io.Serializable;
import java.util.List;

/**
 * @desc 任务单详情  bean
 */
public class DifferenceOrderDetailBean implements Serializable {

    public int pageSize;
    public int pageIndex;
    public int total;
    public List<DifferenceOrderDetailChildBean> data;
}
