/*
 * Serializable result of a salary, tax, social insurance and housing fund breakdown, with
 * enterprise and personal amounts kept in separate doubles. Nothing here ties the amounts
 * together: payment is not computed from nowSalary minus the deductions in this class. isHasAf and
 * isHasOther are independent flags set by whoever fills the object.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

//===========================基础缴费了税+社保+公积金
public class EntityBaseNumberPaymentItDetail implements Serializable{
	public double payment;//实发工资
	public double SiPersonalPayment;//个人社保金额
	public double AfEnterprisePayment;//企业公积金
	public double AfPersonalPayment;//个人公积金金额
	public double SiEnterprisePayment;//企业社保金额
	public double TaxPaymentNumer;//个税金额
	public boolean isHasAf;//true:有公积金，fale:没有公积金
	public double anulPament;//年终奖金额
	public boolean isHasOther;//true:有其他，fale:没有其他
	public double nowSalary;//目前月薪

	@Override
	public String toString() {
		return "EntityBaseNumberPaymentItDetail{" +
				"payment=" + payment +
				", SiPersonalPayment=" + SiPersonalPayment +
				", AfEnterprisePayment=" + AfEnterprisePayment +
				", AfPersonalPayment=" + AfPersonalPayment +
				", SiEnterprisePayment=" + SiEnterprisePayment +
				", TaxPaymentNumer=" + TaxPaymentNumer +
				", isHasAf=" + isHasAf +
				", anulPament=" + anulPament +
				", isHasOther=" + isHasOther +
				", nowSalary=" + nowSalary +
				'}';
	}
}
