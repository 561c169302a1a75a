/*
 * Holds one VIP service period's id, date strings, status and person ints, fee and description as
 * public fields with no checks.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

public class EntityVipServicePeriod implements Serializable
{

	public int id;
	public String createDate;
	public String beginDate;
	public String endDate;
	public int status;
	public int person;
	/**
	 * A double, so amounts such as 0.1 are held as binary approximations; round before showing or
	 * comparing them.
	 */
	public double vipFee;
	public String description;

	@Override
	public String toString() {
		return "EntityVipServicePeriod{" +
				"id=" + id +
				", createDate='" + createDate + '\'' +
				", beginDate='" + beginDate + '\'' +
				", endDate='" + endDate + '\'' +
				", status=" + status +
				", person=" + person +
				", vipFee=" + vipFee +
				", description='" + description + '\'' +
				'}';
	}
}
