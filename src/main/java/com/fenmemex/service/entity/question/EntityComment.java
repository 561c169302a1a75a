/*
 * One comment with its text, the author's profile, two author-role flags, upvote data and an
 * anonymous code.
 */
package com.fenmemex.service.entity.question;

import java.io.Serializable;

/**
 * 热点问答 评论的item
 */

public class EntityComment implements Serializable {
	public String id;
	public String text;
	public EntityHotUserInfo userInfo;
	public boolean answerUserFlag;
	/**
	 * Not printed by toString, unlike the other fields.
	 */
	public boolean createFlag;
	public int upvoteCount;//点赞数量
	public boolean upvoteFlag;//用户是否点赞，true已点赞，false未点赞
	/**
	 * An int code rather than a boolean, unlike the flags above.
	 */
	public int anonymous;

	@Override
	public String toString() {
		return "EntityComment{" +
				"id='" + id + '\'' +
				", text='" + text + '\'' +
				", userInfo=" + userInfo +
				", answerUserFlag=" + answerUserFlag +
				", upvoteCount=" + upvoteCount +
				", upvoteFlag=" + upvoteFlag +
				", anonymous=" + anonymous +
				'}';
	}

}
