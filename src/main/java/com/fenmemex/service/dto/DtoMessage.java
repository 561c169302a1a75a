/*
 * Response holder for received messages: an int totalCount and a list of EntityMessage entries,
 * the same entity type that DtoMessageDetail wraps singly.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityMessage;

import java.util.List;

/**
 * 功能：接收消息列表
 */

public class DtoMessage extends DtoResult<DtoMessage> {
    public int totalCount;
    public List<EntityMessage> itemList;

    @Override
    public String toString() {
        return "DtoMessage{" +
                "totalCount=" + totalCount +
                ", itemList=" + itemList +
                '}';
    }
}
