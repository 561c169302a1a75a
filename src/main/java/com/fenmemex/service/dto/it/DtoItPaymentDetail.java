package com.fenmemex.service.dto.it;

import com.fenmemex.service.entity.it.EntitySAIPaymentDetail;

import java.io.Serializable;
import java.util.List;

/**
 * 个税计算结果（api_IncomeTaxCalc_Month / Year）：税后工资、社保/公积金/个税金额与社保、公积金明细
 */
public class DtoItPaymentDetail implements Serializable {
    public double afterWages;
    public double sipayment;
    public double afpayment;
    public double itPayment;
    public List<EntitySAIPaymentDetail> siList;
    public List<EntitySAIPaymentDetail> afList;
}
