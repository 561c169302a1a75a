/*
 * Serializable record of one application, with a type code, ids for the application and the
 * member, the applicant's name and mobile, a date kept as text and a numeric state; toString
 * prints every field.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

//===========================申请列表（申请加入/退出企业）
public class EntityApplicationList implements Serializable{
	public int applicationType;
	public int applicationID;
	public int usermemberID;
	public String name;
	public String mobile;
	public String applicationDate;
	public int states;

	@Override
	public String toString() {
		return "EntityApplicationList{" +
				"applicationType=" + applicationType +
				", applicationID=" + applicationID +
				", usermemberID=" + usermemberID +
				", name='" + name + '\'' +
				", mobile='" + mobile + '\'' +
				", applicationDate='" + applicationDate + '\'' +
				", states=" + states +
				'}';
	}
}
