/*
 * Response that holds a list of question type entries and a long totalCount; the count is stored
 * as received, not computed from itemList.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityQuestionTypeList;

import java.util.List;

public class DtoQuestionTypeList extends DtoResult<DtoQuestionTypeList> {

    public long totalCount;
    public List<EntityQuestionTypeList> itemList;

    @Override
    public String toString() {
        return "DtoQuestionTypeList{" +
                "totalCount=" + totalCount +
                ", itemList=" + itemList +
                '}';
    }
}
