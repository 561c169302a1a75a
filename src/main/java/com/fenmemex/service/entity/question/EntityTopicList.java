/*
 * A page of topics plus totalCount; the count is stored as received, and nothing ties it to the
 * size of itemList.
 */
package com.fenmemex.service.entity.question;

import java.io.Serializable;
import java.util.List;

/**
 * 热点问答话题集合
 */

public class EntityTopicList implements Serializable {
	public int totalCount;
	public List<EntityHotTopic> itemList;

	@Override
	public String toString() {
		return "EntityTopicList{" +
				"totalCount=" + totalCount +
				", itemList=" + itemList +
				'}';
	}
}
