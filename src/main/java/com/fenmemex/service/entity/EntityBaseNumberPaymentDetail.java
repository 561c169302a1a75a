/*
 * Serializable record of one insurance line in a base payment, keeping company and individual
 * figures side by side: each side has a base number, a ratio, a fixed addition and the resulting
 * money. The class holds values only and computes nothing, so companyMoney and individualMoney are
 * whatever the caller stores and are not derived here from the base, ratio and addition fields.
 * Separate flags mark the selection, the user type, the payment channel and whether the order came
 * from a mobile device.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

//===========================基础缴费的详细信息
public class EntityBaseNumberPaymentDetail implements Serializable{
	public int baseNumberId;//基础业务id
	public int insuranceType;//保险类型
	public String insuranceTypeName;//保险类型名称
	public boolean userType;//false个人，true团体
	public boolean isSelected;//false没选，true选中
	public double companyBaseNumber;//企业基数
	public double individualBaseNumber;//个人基数
	public double companyRatio;//企业比率
	public double individualRatio;//个人比率
	public double companyAdditionAmount;//企业固定补的金额
	public double individualAdditionAmount;//个人固定补的金额
	public double companyMoney;//企业缴费金额
	public double individualMoney;//个人缴费金额

	public int paymentType;//缴费类型：0.个人缴纳，1.代缴
	public boolean isPayToAgent;//缴费方式 true：个人
	public String remark;//申请备注
	public boolean isMobile;//是否是手机提交的单子 true是移动端提交，false：web端
	


	@Override
	public String toString() {
		return "EntityBaseNumberPaymentDetail{" +
				"baseNumberId=" + baseNumberId +
				", insuranceType=" + insuranceType +
				", insuranceTypeName='" + insuranceTypeName + '\'' +
				", userType=" + userType +
				", isSelected=" + isSelected +
				", companyBaseNumber=" + companyBaseNumber +
				", individualBaseNumber=" + individualBaseNumber +
				", companyRatio=" + companyRatio +
				", individualRatio=" + individualRatio +
				", companyAdditionAmount=" + companyAdditionAmount +
				", individualAdditionAmount=" + individualAdditionAmount +
				", companyMoney=" + companyMoney +
				", individualMoney=" + individualMoney +
				", paymentType=" + paymentType +
				", isPayToAgent=" + isPayToAgent +
				", remark='" + remark + '\'' +
				", isMobile=" + isMobile +
				'}';
	}
}
