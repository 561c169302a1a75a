/*
 * Serializable form for creating an enterprise: full and short company names, province, city and
 * county ids, an address, a contact's name, phone and email, plus orgID. Location is held as three
 * separate integer ids rather than names, and every field is public and set directly.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

/**
 *创建一个企业服务商实体
 */
public class EntityCreateEnterprise implements Serializable {
	public int orgID;
	public String companyName;
	public String companyShortName;
	public int provinceID;
	public int cityID;
	public int countyID;
	public String companyAddress;
	public String name;
	public String tel;
	public String email;
	
	@Override
	public String toString() {
		return "EntityCreateEnterprise{" +
				"orgID=" + orgID +
				", companyName='" + companyName + '\'' +
				", companyShortName='" + companyShortName + '\'' +
				", provinceID=" + provinceID +
				", cityId=" + cityID +
				", countyID=" + countyID +
				", companyAddress='" + companyAddress + '\'' +
				", name='" + name + '\'' +
				", tel='" + tel + '\'' +
				", email='" + email + '\'' +
				'}';
	}
}
