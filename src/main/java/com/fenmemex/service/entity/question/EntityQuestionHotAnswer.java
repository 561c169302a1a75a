/*
 * One answer in a paged answer list. It has the same fields as EntityHotAnswer but is a separate
 * type, so converting between the two means copying each field. sourceType is not printed by
 * toString.
 */
package com.fenmemex.service.entity.question;

import java.io.Serializable;
import java.util.List;

public class EntityQuestionHotAnswer implements Serializable {

	public String id;
	public String text;
	public int anonymous;
	public EntityHotUserInfo userInfo;
	public int upvoteCount;
	public int commentCount;
	/**
	 * An int flag, unlike the boolean flags below.
	 */
	public int bestFlag;
	public boolean upvoteFlag;//用户是否点赞
	public boolean createdByFlag;//是否问题发起人
	public List<EntityQuestionFile> fileList;
	public List<EntityQuestionFile> imageList;
	public int sourceType;


	@Override
	public String toString() {
		return "EntityQuestionHotAnswer{" +
				"id='" + id + '\'' +
				", text='" + text + '\'' +
				", anonymous=" + anonymous +
				", userInfo=" + userInfo +
				", upvoteCount=" + upvoteCount +
				", commentCount=" + commentCount +
				", bestFlag=" + bestFlag +
				", upvoteFlag=" + upvoteFlag +
				", createdByFlag=" + createdByFlag +
				", fileList=" + fileList +
				", imageList=" + imageList +
				'}';
	}
}
