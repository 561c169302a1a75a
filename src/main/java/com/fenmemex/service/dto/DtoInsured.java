/*
 * Response holder for employee data that carries several optional parts together: a counted list
 * of EntityInsured, one EntityInsured with its EntityInsuredAuthority, a group list and a company
 * list.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityCompany;
import com.fenmemex.service.entity.EntityGroup;
import com.fenmemex.service.entity.EntityInsured;
import com.fenmemex.service.entity.EntityInsuredAuthority;

import java.util.List;

/**
 * 功能：职工列表
 */

public class DtoInsured extends DtoResult<DtoInsured> {

   public int totalCount;
   public List<EntityInsured> itemList;
   /**
    * item and itemAuthority sit beside itemList, and any part a response leaves out stays null, so
    * check each one before use.
    */
   public EntityInsured item;
   public EntityInsuredAuthority itemAuthority;
   public List<EntityGroup> groupList;
   public List<EntityCompany> list;

    @Override
    public String toString() {
        return "DtoInsured{" +
                "totalCount=" + totalCount +
                ", itemList=" + itemList +
                ", item=" + item +
                ", itemAuthority=" + itemAuthority +
                ", groupList=" + groupList +
                ", list=" + list +
                '}';
    }
}
