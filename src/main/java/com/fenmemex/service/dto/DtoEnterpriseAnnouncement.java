/*
 * Response type for a page of company announcements. It holds the announcement entities and a
 * separate total count across all pages.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityEnterpriseAnnouncement;

import java.util.List;

public class DtoEnterpriseAnnouncement extends DtoResult<DtoEnterpriseAnnouncement> {
    public List<EntityEnterpriseAnnouncement> itemList;//公告列表
    /**
     * This is set on its own and not derived from itemList, so it can be larger than the number of
     * items in one page.
     */
    public int totalCount;//总条数

    @Override
    public String toString() {
        return "DtoEnterpriseAnnouncement{" +
                "itemList=" + itemList +
                ", totalCount=" + totalCount +
                '}';
    }
}
