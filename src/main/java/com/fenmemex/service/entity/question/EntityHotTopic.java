/*
 * Describes one topic: an icon URL, title and description, creation and update stamps with the ids
 * of the users who made them, three on/off status codes, a question count and the user's follow
 * flag. Dates are kept as strings and user ids as ints, so no parsing or range checking happens
 * here.
 */
package com.fenmemex.service.entity.question;

import java.io.Serializable;

/**
 * 话题 话题列表
 */

public class EntityHotTopic implements Serializable {
	/**
	 * A String, while createdBy and updatedBy below are ints.
	 */
	public String id;
	public String imageUrl; //话题图标
    public String title;//话题标题
    public String description;//话题描述
	public String createdDate;//话题创建时间
	public int createdBy;
	public String updatedDate; 	//最后修改时间
	public int updatedBy;
    public int status;//状态标记(0--禁用; 1-- 正常)
    public int recommendStatus;//推荐状态(0--不推荐; 1--推荐)
    public int visibleStatus;//可见状态(0--不显示; 1-- 显示)
	public int questionCnt;//问题数量
	public boolean	followFlag;//用户是否关注，true已关注，false未关注，（仅在查询指定topic_id的时候返回）

	@Override
	public String toString() {
		return "EntityHotTopic{" +
				"id='" + id + '\'' +
				", imageUrl='" + imageUrl + '\'' +
				", title='" + title + '\'' +
				", description='" + description + '\'' +
				", createdDate='" + createdDate + '\'' +
				", createdBy=" + createdBy +
				", updatedDate='" + updatedDate + '\'' +
				", updatedBy=" + updatedBy +
				", status=" + status +
				", recommendStatus=" + recommendStatus +
				", visibleStatus=" + visibleStatus +
				", questionCnt=" + questionCnt +
				", followFlag=" + followFlag +
				'}';
	}
}
