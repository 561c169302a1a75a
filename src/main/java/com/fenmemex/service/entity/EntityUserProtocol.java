/*
 * Pairs a protocol code with an agreement flag and date. The two-argument constructor sets the
 * code and flag but leaves agreeDate null; the no-argument one leaves all three at their defaults,
 * with IsAgree false.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

public class EntityUserProtocol implements Serializable
{

	public String ProtocolCode; // 协议类型
	public boolean IsAgree; // 是否同意
	public String agreeDate; // 同意日期

	public EntityUserProtocol() {
	}

	public EntityUserProtocol(String protocolCode, boolean isAgree) {
		ProtocolCode = protocolCode;
		IsAgree = isAgree;
	}

	@Override
	public String toString() {
		return "EntityUserProtocol{" +
				"ProtocolCode='" + ProtocolCode + '\'' +
				", IsAgree='" + IsAgree + '\'' +
				", agreeDate='" + agreeDate + '\'' +
				'}';
	}
}
