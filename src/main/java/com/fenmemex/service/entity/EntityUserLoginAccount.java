/*
 * Records an account's user id, login code, organisation id and socialmsgcount counter, plus a
 * private boxed greendaoId that may be null. It can be built empty or from all five values, and
 * every field has a getter and setter that store values without checks.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

public class EntityUserLoginAccount implements Serializable {

	private static final long serialVersionUID = 1L;
	private Long greendaoId;

	public long userId;
	public int loginCode;
	public int orgId;
	public long socialmsgcount;

	/**
	 * Assigns the five arguments in declaration order; userId and socialmsgcount are both long, so
	 * swapping them at a call site still compiles.
	 */
	public EntityUserLoginAccount(Long greendaoId, long userId, int loginCode, int orgId, long socialmsgcount) {
		this.greendaoId = greendaoId;
		this.userId = userId;
		this.loginCode = loginCode;
		this.orgId = orgId;
		this.socialmsgcount = socialmsgcount;
	}

	public EntityUserLoginAccount() {
	}

	@Override
	public String toString() {
		// Leaves out greendaoId, so two objects that differ only there print the same.
		return "EntityUserLoginAccount{" +
				", userId=" + userId +
				", loginCode=" + loginCode +
				", orgId=" + orgId +
				", socialmsgcount=" + socialmsgcount +
				'}';
	}

	public Long getGreendaoId() {
		return greendaoId;
	}

	public void setGreendaoId(Long greendaoId) {
		this.greendaoId = greendaoId;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public int getLoginCode() {
		return loginCode;
	}

	public void setLoginCode(int loginCode) {
		this.loginCode = loginCode;
	}

	public int getOrgId() {
		return orgId;
	}

	public void setOrgId(int orgId) {
		this.orgId = orgId;
	}

	public long getSocialmsgcount() {
		return socialmsgcount;
	}

	public void setSocialmsgcount(long socialmsgcount) {
		this.socialmsgcount = socialmsgcount;
	}
}
