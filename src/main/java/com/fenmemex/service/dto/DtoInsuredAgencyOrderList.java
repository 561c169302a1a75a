/*
 * Response holder for one employee's agency payment records: the employee name, record count,
 * total money and months paid, with the records themselves in itemList.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityInsuredAgencyOrder;

import java.util.List;

/**
 * 功能：员工代缴记录列表
 */

public class DtoInsuredAgencyOrderList extends DtoResult<DtoInsuredAgencyOrderList> {

    public String employeeName;
    public int totalCount;
    /**
     * totalMoney is a double sent alongside the items and is not summed from itemList here, so it
     * stays exactly as assigned.
     */
    public double totalMoney;
    public int payMonths;
    public List<EntityInsuredAgencyOrder> itemList;

    @Override
    public String toString() {
        return "DtoInsuredAgencyOrderList{" +
                "employeeName='" + employeeName + '\'' +
                ", totalCount=" + totalCount +
                ", totalMoney=" + totalMoney +
                ", payMonths=" + payMonths +
                ", itemList=" + itemList +
                '}';
    }
}
