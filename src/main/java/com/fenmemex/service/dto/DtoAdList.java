/*
 * Ad result that carries both a list of EntityAd items and the fields of a single ad directly;
 * toString prints all of them, quoting most string fields.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityAd;

import java.util.List;

public class DtoAdList extends DtoResult<DtoAdList> {
    public List<EntityAd> itemList;
    public String isredirect;
    public String subject;
    /**
     * Reads 0 when the single-ad fields are absent.
     */
    public int id;
    public String pic;
    public String content;
    public String createddate;

    @Override
    public String toString() {
        return "DtoAdList{" +
                "itemList=" + itemList +
                ", id=" + id +
                ", pic='" + pic + '\'' +
                ", isredirect=" + isredirect +
                ", subject='" + subject + '\'' +
                ", content='" + content + '\'' +
                ", createddate='" + createddate + '\'' +
                '}';
    }
}
