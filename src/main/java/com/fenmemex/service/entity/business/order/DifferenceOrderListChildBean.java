/*
 * One row of the task-order list: title, order number, type, amount, status with statueName text,
 * and due and pay dates as strings, plus the id, OrderBaseId and OrderType keys.
 */
package com.fenmemex.service.entity.business.order;

import java.io.Serializable;

/**
 * @desc 任务单  子 列表 实体
 */
public class DifferenceOrderListChildBean implements Serializable {

    public String Title;
    public String OrderNo;
    public int Type;
    public double Amount;
    public int Status;
    public String statueName;
    public int RowIndex;
    public String DueDate;
    public int id;
    public int OrderBaseId;
    public int OrderType;
    public String payDate;
}
