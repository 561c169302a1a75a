/*
 * Serializable record of one deposit transaction: a string order id, an integer business code and
 * its name, direction and state codes, the time as text, the amount and a description. The amount
 * is a double, and toString prints orderId without quotes although it is a string.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

//===========================提缴记录表
public class EntityDepositOrder implements Serializable{
	public String orderId;//订单ID
	public int businessCode;//业务编码
	public String businessName;//业务名称
	public int tradeType;//进出类型	 0-进 1-出
	public int tradeState;//交易状态 0-等待 1-成功 2-失败
	public String tradeTime;//交易时间(精确到分)
	public double tradeMoney;//交易金额
	public String description;//描述

	@Override
	public String toString() {
		return "EntityDepositOrder{" +
				"orderId=" + orderId +
				", businessCode=" + businessCode +
				", businessName='" + businessName + '\'' +
				", tradeType=" + tradeType +
				", tradeState=" + tradeState +
				", tradeTime='" + tradeTime + '\'' +
				", tradeMoney=" + tradeMoney +
				", description='" + description + '\'' +
				'}';
	}
}
