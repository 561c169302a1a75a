/*
 * A page of hot question entries plus totalCount, which is stored as received rather than counted
 * from itemList.
 */
package com.fenmemex.service.entity.question;

import java.io.Serializable;
import java.util.List;

public class EntityHotList implements Serializable {
	public int totalCount;
	public List<EntityHotItem> itemList;

	@Override
	public String toString() {
		return "EntityHotList{" +
				"totalCount=" + totalCount +
				", itemList=" + itemList +
				'}';
	}
}
