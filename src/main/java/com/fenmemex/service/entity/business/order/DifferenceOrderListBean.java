/*
 * Holds one page of DifferenceOrderListChildBean rows in data, with the pageSize, pageIndex and
 * total counters beside it.
 */
package com.fenmemex.service.entity.business.order;

import java.io.Serializable;
import java.util.List;

/**
 * @desc 任务单 父列表 bean
 */
public class DifferenceOrderListBean implements Serializable {

    public int pageSize;
    public int pageIndex;
    public int total;
    public List<DifferenceOrderListChildBean> data;
}
