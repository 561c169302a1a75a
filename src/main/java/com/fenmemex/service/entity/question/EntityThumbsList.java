/*
 * A page of upvote entries plus totalCount, which is stored as received rather than taken from
 * itemList.size().
 */
package com.fenmemex.service.entity.question;

import java.io.Serializable;
import java.util.List;

/**
 * 热点问答详情 点赞列表  返回的数据列表
 */

public class EntityThumbsList implements Serializable {
	public List<EntityThumbs> itemList;
	public int totalCount;

	@Override
	public String toString() {
		return "EntityCommentList{" +
				"itemList=" + itemList +
				", totalCount=" + totalCount +
				'}';
	}
}
