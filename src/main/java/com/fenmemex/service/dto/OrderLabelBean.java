/*
 * Carries a single label string for an order as its result.
 */
package com.fenmemex.service.dto;

public class OrderLabelBean extends DtoResult<OrderLabelBean> {

    /**
     * label : 已完成，
     */

    public String label;
}
