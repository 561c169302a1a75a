/*
 * Response holder for one message's detail, wrapping in item a single EntityMessage, the type that
 * DtoMessage lists.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityMessage;

/**
 * 功能：消息详情
 */

public class DtoMessageDetail extends DtoResult<DtoMessageDetail> {

    public EntityMessage item;


    @Override
    public String toString() {
        return "DtoMessageDetail{" +
                "item=" + item +
                '}';
    }
}
