/*
 * Response that holds a list of question entries and a long totalCount, which is wider than the
 * int counts used by several sibling list responses.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityQuestionList;

import java.util.List;

public class DtoQuestionList extends DtoResult<DtoQuestionList> {

    public long totalCount;
    public List<EntityQuestionList> itemList;

    @Override
    public String toString() {
        return "DtoQuestionList{" +
                "totalCount=" + totalCount +
                ", itemList=" + itemList +
                '}';
    }
}
