/*
 * A page of comments plus totalCount; the count is stored as received, not taken from
 * itemList.size().
 */
package com.fenmemex.service.entity.question;

import java.io.Serializable;
import java.util.List;

/**
 * 热点问答详情 评论列表  返回的数据列表
 */

public class EntityCommentList implements Serializable {
	public List<EntityComment> itemList;
	public int totalCount;

	@Override
	public String toString() {
		return "EntityCommentList{" +
				"itemList=" + itemList +
				", totalCount=" + totalCount +
				'}';
	}
}
