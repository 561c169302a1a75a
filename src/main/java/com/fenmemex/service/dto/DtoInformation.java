/*
 * Response holder for news content that covers two shapes: a counted list of EntityQuickMsg
 * entries, and the fields of a single article such as subject, summary and content.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityQuickMsg;

import java.util.List;

/**
 * 功能：资讯实体类
 */

public class DtoInformation extends DtoResult<DtoInformation> {

    public int totalCount;
    public List<EntityQuickMsg> itemList;

    /**
     * Any group a response leaves unfilled keeps Java defaults, 0 for ints and null for Strings,
     * so an id of 0 cannot be told apart from a missing one; createddate stays an unparsed String.
     */
    public int id;
    public String subject;
    public int articletype;
    public String summary;
    public String content;
    public String createddate;
    public String imgurl;
    public String orgin;

    @Override
    public String toString() {
        return "DtoInformation{" +
                "totalCount=" + totalCount +
                ", itemList=" + itemList +
                ", id=" + id +
                ", subject='" + subject + '\'' +
                ", articletype=" + articletype +
                ", summary='" + summary + '\'' +
                ", content='" + content + '\'' +
                ", createddate='" + createddate + '\'' +
                ", imgurl='" + imgurl + '\'' +
                ", orgin='" + orgin + '\'' +
                '}';
    }
}
