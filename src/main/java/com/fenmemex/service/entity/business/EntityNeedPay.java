/*
 * Serializable line for a pending payment: employee, order and employee ids, due date, two
 * amounts, an overdue-soon flag and a business code with its display name.
 */
package com.fenmemex.service.entity.business;

import java.io.Serializable;

public class EntityNeedPay implements Serializable {
    public String employeeName;
    public long orderId;//订单ID
    public long employeeId;//员工ID
    public String dueDate;//到期时间
    /**
     * payment and monthPayment are separate doubles, and nothing here derives one from the other.
     */
    public double payment;//月缴金额
    public boolean isWillOverdue;//临近逾期
    /**
     * Stored as free text, so nothing here limits it to the codes listed in the comment.
     */
    public String bizCode;//（SS 社保 GJJ公积金 IT IT小包)
    public String bizCodeDesc;//crm服务类型名称
    public double monthPayment;//企业补份额

    @Override
    public String toString() {
        return "EntityNeedPay{" +
                "employeeName='" + employeeName + '\'' +
                ", orderId=" + orderId +
                ", employeeId=" + employeeId +
                ", dueDate='" + dueDate + '\'' +
                ", payment=" + payment +
                ", bizCode='" + bizCode + '\'' +
                ", bizCodeDesc='" + bizCodeDesc + '\'' +
                '}';
    }
}
