/*
 * Response type on the DtoResult base whose only payload is a list of download URL entities in
 * itemList.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityDownloadUrl;

import java.util.List;

public class DtoDownloadUrlList extends DtoResult<DtoDownloadUrlList> {
    public List<EntityDownloadUrl> itemList;

    @Override
    public String toString() {
        return "DtoDownloadUrlList{" +
                "itemList=" + itemList +
                '}';
    }

}
