/*
 * Holds one salary payout row for a month and a person: the salary paid, the tax paid and the
 * amount due, an employee id, an agent name, and a numeric status alongside its display name.
 * Every field is public and unchecked, and toString prints each one.
 */
package com.fenmemex.service.entity.new_agency;

import java.io.Serializable;

/**
 * 首页 工资发放 实体类
 */

public class EntitySalaryRecord implements Serializable {
	public long id;
	public String blongMonth;
	public String personalName;
	public double paySalaryAmount;
	public double payTaxAmount;
	public double dueAmount;
	public long employeeId;
	public String userAgentName;
	public int status;
	public String statusName;

	@Override
	public String toString() {
		return "EntitySalaryRecord{" +
				"id=" + id +
				", blongMonth='" + blongMonth + '\'' +
				", personalName='" + personalName + '\'' +
				", paySalaryAmount=" + paySalaryAmount +
				", payTaxAmount=" + payTaxAmount +
				", dueAmount=" + dueAmount +
				", employeeId=" + employeeId +
				", userAgentName='" + userAgentName + '\'' +
				", status=" + status +
				", statusName='" + statusName + '\'' +
				'}';
	}
}
