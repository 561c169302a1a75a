/*
 * One answer shown on the hot Q&A list: its text, author, upvote and comment counts, best-answer
 * and upvote flags, attachments and a source type. It has the same fields as
 * EntityQuestionHotAnswer, but the two are separate types, so moving data between them means
 * copying each field.
 */
package com.fenmemex.service.entity.question;

import java.io.Serializable;
import java.util.List;

/**
 * 热点问答首页item的回答内容
 */

public class EntityHotAnswer implements Serializable {

	public String id;
	public String text;
	public int anonymous;//匿名发布  0 -- 实名发布;  1 -- 匿名发布
	public EntityHotUserInfo userInfo;
	public int upvoteCount;
	public int commentCount;
	public int bestFlag;//1--最佳答案
	public boolean upvoteFlag;//用户是否点赞
	public boolean createdByFlag;//是否问题发起人
	public List<EntityQuestionFile> fileList;
    public List<EntityQuestionFile> imageList;

	/**
	 * Not printed by toString.
	 */
	public int sourceType;

	@Override
	public String toString() {
		return "EntityHotAnswer{" +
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
