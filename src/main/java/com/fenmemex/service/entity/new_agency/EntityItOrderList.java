/*
 * Groups salary order rows with two totals, income tax and salary; the totals are stored as
 * received and are not recomputed from itemList.
 */
package com.fenmemex.service.entity.new_agency;

import java.io.Serializable;
import java.util.List;

/**
 * 所有账单的列表
 */

public class EntityItOrderList implements Serializable {
	public List<EntityItOrder> itemList;
	public double totalIncomeTax;
	public double totalSalary;

	@Override
	public String toString() {
		return "EntityItOrderList{" +
				"itemList=" + itemList +
				", totalIncomeTax=" + totalIncomeTax +
				", totalSalary=" + totalSalary +
				'}';
	}
}
