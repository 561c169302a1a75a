/*
 * Carries one salary order row: its id, a month string, the person, the salary and tax amounts
 * paid, an employee id, an agent name, and two numeric status codes, each paired with a display
 * name. All fields are public and unchecked.
 */
package com.fenmemex.service.entity.new_agency;

import java.io.Serializable;

public class EntityItOrder implements Serializable {
	public long id;
	public String blongMonth;
	public String personalName;
	public int currentStatus;
	/**
	 * Amounts are doubles, so adding many rows together can pick up binary rounding error.
	 */
	public double paySalaryAmount;
	public double payTaxAmount;
	public long employeeId;
	public String userAgentName;
	/**
	 * Numeric code whose text form is kept in salaryItemIncomeStatusName; nothing here keeps the
	 * code and the name in step.
	 */
	public int salaryItemIncomeStatus;
	public String salaryItemIncomeStatusName;
	public int salaryItemStatus;
	public String salaryItemStatusName;

	@Override
	public String toString() {
		return "EntityItOrder{" +
				"id=" + id +
				", blongMonth='" + blongMonth + '\'' +
				", personalName='" + personalName + '\'' +
				", currentStatus=" + currentStatus +
				", paySalaryAmount=" + paySalaryAmount +
				", payTaxAmount=" + payTaxAmount +
				", employeeId=" + employeeId +
				", userAgentName='" + userAgentName + '\'' +
				", salaryItemIncomeStatus='" + salaryItemIncomeStatus + '\'' +
				", salaryItemIncomeStatusName='" + salaryItemIncomeStatusName + '\'' +
				", salaryItemStatus='" + salaryItemStatus + '\'' +
				", salaryItemStatusName='" + salaryItemStatusName + '\'' +
				'}';
	}
}
