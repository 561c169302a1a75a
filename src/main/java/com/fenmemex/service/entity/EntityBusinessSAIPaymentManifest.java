/*
 * Serializable detail row for one insurance type inside a base payment listing, holding the
 * individual side and the company side each as a base number, money, ratio and fixed addition.
 * Values are kept exactly as stored; no money is computed here from base times ratio plus
 * addition, and toString prints insuranceTypeName without quotes.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

//===========================基础缴费详细信息
public class EntityBusinessSAIPaymentManifest implements Serializable{
		public int insuranceType;
		public String insuranceTypeName;
		public double individualBaseNumber;
		public double individualMoney;
		public double individualRatio;
		public double individualAdditionAmount;
		public double companyBaseNumber;
		public double companyMoney;
		public double companyRatio;
		public double companyAdditionAmount;

	@Override
	public String toString() {
		return "EntityBusinessSAIPaymentManifest{" +
				"insuranceType=" + insuranceType +
				", insuranceTypeName=" + insuranceTypeName +
				", individualBaseNumber=" + individualBaseNumber +
				", individualMoney=" + individualMoney +
				", individualRatio=" + individualRatio +
				", individualAdditionAmount=" + individualAdditionAmount +
				", companyBaseNumber=" + companyBaseNumber +
				", companyMoney=" + companyMoney +
				", companyRatio=" + companyRatio +
				", companyAdditionAmount=" + companyAdditionAmount +
				'}';
	}
}
