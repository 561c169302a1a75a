/*
 * Profile of a person who posted a question, answer or comment: ids, photo, name, company,
 * position, phone number, an auth status code, a ban flag and a creation date.
 */
package com.fenmemex.service.entity.question;

import java.io.Serializable;

/**
 * 每条item的最佳回答人的信息或者：回答或者评论发表的人
 */

public class EntityHotUserInfo implements Serializable {

	public String id;//发布人的id
	public String photo;//发布人头像
	/**
	 * An int code whose values are not defined in this class.
	 */
	public int authStatus;
	public String mobile;
	public String createdDate;
	public String position;//发布人职务
	public String orgName;//发布人公司名称
	public String name;//发布人姓名
	public boolean forbiddenFlag;
	/**
	 * An int, while id above is a String; toString prints it under the label usermemberId.
	 */
	public int userMemberId;//回答评论的id

	@Override
	public String toString() {
		return "EntityHotUserInfo{" +
				"id='" + id + '\'' +
				", usermemberId=" + userMemberId +
				", photo='" + photo + '\'' +
				", name='" + name + '\'' +
				", orgName='" + orgName + '\'' +
				", position='" + position + '\'' +
				", mobile='" + mobile + '\'' +
				", authStatus=" + authStatus +
				", forbiddenFlag=" + forbiddenFlag +
				", createdDate='" + createdDate + '\'' +
				'}';
	}
}
