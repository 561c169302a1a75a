/*
 * One upvote entry: an id and the profile of the user who gave the upvote, both printed by
 * toString.
 */
package com.fenmemex.service.entity.question;

import java.io.Serializable;

/**
 * 热点问答详情 某个回答或某个评论的点赞对象
 */

public class EntityThumbs implements Serializable {
	public String id;//id值
	public EntityHotUserInfo userInfo;

	@Override
	public String toString() {
		return "EntityThumbs{" +
				"id='" + id + '\'' +
				", userInfo=" + userInfo +
				'}';
	}
}
