package com.fenmemex.service.dto;

/**
 * 款到后发单 的权限
 */
public class PayBackBusinessOrder extends DtoResult<PayBackBusinessOrder>{


    /**
     * 近期款到后发单权限开放状态
     */
    public boolean isNearBackPay;

    /**
     * 近期款到后发单权限开放提示信息
     */
    public String isNearBackPayRemark;

    /**
     * 远期款到后发单权限开放状态
     */
    public boolean isFarBackPay;

    /**
     * 远期款到后发单权限开放提示信息
     */
    public String isFarBackPayRemark;

}
