/*
 * Serializable wrapper whose single item field holds an ItOrderDetailBeanItem record.
 */
package com.fenmemex.service.entity.it;

import java.io.Serializable;

/**
 * 工资单申报详情
 *
 */
public class ItOrderDetailBean implements Serializable {

    public ItOrderDetailBeanItem item;
}
