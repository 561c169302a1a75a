/*
 * Holds a company's business record. It has an order count, the total amount paid and the total
 * number of months, plus the list of agency order entities. The totals are stored values, not sums
 * over orderlist.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityAgencyOrder;

import java.util.List;

public class DtoEnterpriseBusinessRecord extends DtoResult<DtoEnterpriseBusinessRecord> {

    public int totalCount;
    public double totalPayment;
    public int totalMonth;
    public List<EntityAgencyOrder> orderlist;

    @Override
    public String toString() {
        return "DtoEnterpriseBusinessRecord{" +
                "totalCount=" + totalCount +
                ", totalPayment=" + totalPayment +
                ", totalMonth=" + totalMonth +
                ", orderlist=" + orderlist +
                '}';
    }
}
