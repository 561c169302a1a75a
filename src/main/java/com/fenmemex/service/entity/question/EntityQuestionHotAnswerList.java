/*
 * A page of answers plus totalCount, which is stored as received rather than taken from
 * itemList.size().
 */
package com.fenmemex.service.entity.question;

import java.io.Serializable;
import java.util.List;

/**
 * 热点问答更多
 */

public class EntityQuestionHotAnswerList implements Serializable {
	public List<EntityQuestionHotAnswer> itemList;
	public  int  totalCount;

	@Override
	public String toString() {
		return "EntityQuestionHotAnswerList{" +
				"itemList=" + itemList +
				"totalCount=" + totalCount +
				'}';
	}

}
