/*
 * Bundles salary payout rows with a total payment amount and an int total; both totals are stored
 * as received and are not derived from itemList.
 */
package com.fenmemex.service.entity.new_agency;

import java.io.Serializable;
import java.util.List;

/**
 * 账单的列表，包含个人的账单信息
 */

public class EntitySalaryRecordList implements Serializable {
	public List<EntitySalaryRecord> itemList;
	public double totalPayment;
	public int total;

	@Override
	public String toString() {
		return "EntitySalaryRecordList{" +
				"itemList=" + itemList +
				", totalPayment=" + totalPayment +
				", total=" + total +
				'}';
	}
}
