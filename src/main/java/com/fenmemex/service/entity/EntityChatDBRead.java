/*
 * Serializable record of a previous and a current version string plus a flag about read messages,
 * with a private greendaoId reachable only through its getter and setter. The other three fields
 * are public and also have accessors, so direct field access and the methods read and write the
 * same values.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

public class EntityChatDBRead implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long greendaoId;

	public String beforeVerison;

	public String nowVersion;

	/** --false 是有历史记录 */
	public boolean isReadedAllMsg;


	/**
	 * The id is a boxed Long and may be null; the other three arguments are stored unchanged.
	 */
	public EntityChatDBRead(final Long greendaoId, String beforeVerison, String nowVersion,boolean isReadedAllMsg) {
		this.greendaoId = greendaoId;
		this.beforeVerison = beforeVerison;
		this.nowVersion=nowVersion;
		this.isReadedAllMsg=isReadedAllMsg;
	}

	public EntityChatDBRead() {
	}

	/**
	 * Leaves out greendaoId, so two records that differ only by id print the same text.
	 */
	@Override
	public String toString() {
		return "EntityChatDBRead{" +
				", beforeVerison='" + beforeVerison + '\'' +
				", nowVersion='" + nowVersion + '\'' +
				", isReadedAllMsg=" + isReadedAllMsg +
				'}';
	}

	public Long getGreendaoId() {
		return this.greendaoId;
	}

	public void setGreendaoId(Long greendaoId) {
		this.greendaoId = greendaoId;
	}

	public String getBeforeVerison() {
		return this.beforeVerison;
	}

	public void setBeforeVerison(String beforeVerison) {
		this.beforeVerison = beforeVerison;
	}

	public String getNowVersion() {
		return this.nowVersion;
	}

	public void setNowVersion(String nowVersion) {
		this.nowVersion = nowVersion;
	}
	public boolean getIsReadedAllMsg() {
		return this.isReadedAllMsg;
	}

	public void setIsReadedAllMsg(boolean isReadedAllMsg) {
		this.isReadedAllMsg = isReadedAllMsg;
	}


}
