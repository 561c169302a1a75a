/*
 * Holds a user member id, order id, mobile and chatId as public fields with no checks; toString
 * labels the member id as usermemberId.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

public class EntityValidOrder implements Serializable
{

	public long userMemberId;
	public long orderId;
	public String mobile;
	public String chatId;

	@Override
	public String toString() {
		return "EntityValidOrder{" +
				"usermemberId=" + userMemberId +
				", orderId=" + orderId +
				", mobile='" + mobile + '\'' +
				", chatId='" + chatId + '\'' +
				'}';
	}
}
