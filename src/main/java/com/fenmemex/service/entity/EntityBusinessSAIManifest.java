/*
 * Serializable listing of one person's base payment order for a given year, month and destination
 * city, carrying money totals and a list of per-insurance detail rows. Status is kept both as a
 * numeric code and as a display name, and toCity likewise sits beside toCityId; the class does
 * nothing to keep either pair consistent. toString quotes orderId, excuteYear and excuteMonth
 * although they are numbers, and prints detail as null when no list was set.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;
import java.util.List;

//===========================基础缴费列表
public class EntityBusinessSAIManifest implements Serializable{
	public String name;
	public long orderId;
	public int residenceCategory;
	public int regResidenceProperty;
	public int status;
	public String statusName;
	public int excuteYear;
	public int excuteMonth;
	public int toCityId;
	public String toCity;
	public double payment;
	public double income;
	public double totalReturnMoney;//总返佣金额
	public double totalArMoney;//预计提成
	public double reallyPayment;//实缴金
	public List<EntityBusinessSAIPaymentManifest> detail;
	public String position;

	@Override
	public String toString() {
		return "EntityBusinessSAIManifest{" +
				"name='" + name + '\'' +
				", orderId='" + orderId + '\'' +
				", residenceCategory=" + residenceCategory +
				", regResidenceProperty=" + regResidenceProperty +
				", status=" + status +
				", statusName='" + statusName + '\'' +
				", excuteYear='" + excuteYear + '\'' +
				", excuteMonth='" + excuteMonth + '\'' +
				", toCityId=" + toCityId +
				", toCity='" + toCity + '\'' +
				", payment=" + payment +
				", income=" + income +
				", detail=" + detail +
				", position=" + position +
				", totalReturnMoney=" + totalReturnMoney +
				", totalArMoney=" + totalArMoney +
				", reallyPayment=" + reallyPayment +
				'}';
	}
}
