/*
 * Response holder for job service cities, which come as one String in itemList rather than as a
 * list.
 */
package com.fenmemex.service.dto;

/**
 * 功能：就业已接入城市
 */

public class DtoJobServiceCity extends DtoResult<DtoJobServiceCity> {
    public String itemList;

    @Override
    public String toString() {
        return "DtoJobServiceCity{" +
                "itemList='" + itemList + '\'' +
                '}';
    }
}
