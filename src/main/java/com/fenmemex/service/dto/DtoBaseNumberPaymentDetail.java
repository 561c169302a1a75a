/*
 * Payment result that can carry a list of payment lines, one detail item, an excuteDate string,
 * payment and deposit amounts, a deposit description and type, and a due date; toString prints all
 * eight fields.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityBaseNumberPaymentDetail;
import com.fenmemex.service.entity.EntityBaseNumberPaymentItDetail;

import java.util.List;

public class DtoBaseNumberPaymentDetail extends DtoResult<DtoBaseNumberPaymentDetail> {
    public List<EntityBaseNumberPaymentDetail> itemList;
    public EntityBaseNumberPaymentItDetail item;//查询账单详情返回数据
    public String excuteDate;
    public double payment;
    /**
     * Both deposit and payment are doubles, so each reads 0.0 when not provided.
     */
    public double deposit;
    public String depositDes;
    public int depositType;
    public String dueDate;

    @Override
    public String toString() {
        return "DtoBaseNumberPaymentDetail{" +
                "itemList=" + itemList +
                ", item=" + item +
                ", excuteDate='" + excuteDate + '\'' +
                ", payment=" + payment +
                ", deposit=" + deposit +
                ", depositDes='" + depositDes + '\'' +
                ", depositType=" + depositType +
                ", dueDate='" + dueDate + '\'' +
                '}';
    }
}
