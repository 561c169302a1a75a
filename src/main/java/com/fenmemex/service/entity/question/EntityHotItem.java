/*
 * One question entry in the hot list: its id, author, title, reward points, answer and follow
 * counts, the featured answer, a status code, follow and questioner flags, topics and a viewer
 * count.
 */
package com.fenmemex.service.entity.question;

import java.io.Serializable;
import java.util.List;

/**
 * 热点问答项目
 */

public class EntityHotItem implements Serializable {
	public String id;
	public int anonymous;
	public EntityHotUserInfo userInfo;
	public String title;
	public int point;
	public int answerCount;
	public int followCount;
	public EntityHotAnswer answer;	//最佳回答信息
	public int status;//状态 1--待解决;3--已解决
	public boolean followFlag;//是否收藏，true已收藏;false未收藏
	public boolean	questionerFlag;// 是否是 发起人， true为发起人
	//话题列表
    public List<EntityHotTopic> topicList;
	//围观人数

	public int peopleCount;

	/**
	 * peopleCount is not printed here.
	 */
	@Override
	public String toString() {
		return "EntityHotItem{" +
				"id='" + id + '\'' +
				", anonymous=" + anonymous +
				", userInfo=" + userInfo +
				", title='" + title + '\'' +
				", point=" + point +
				", answerCount=" + answerCount +
				", followCount=" + followCount +
				", answer=" + answer +
				", status=" + status +
				", followFlag=" + followFlag +
				", questionerFlag=" + questionerFlag +
				", topicList=" + topicList +
				'}';
	}
}
