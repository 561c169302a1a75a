/*
 * Holds account record entries in a field named list rather than itemList, and has no total count.
 * toString prints just that list.
 */
package com.fenmemex.service.dto.account;

import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.account.EntityAccountRecordItem;

import java.util.List;

public class DtoAccountRecord extends DtoResult<DtoAccountRecord> {

        public List<EntityAccountRecordItem> list;

        @Override
        public String toString() {
                return "DtoAccountRecord{" +
                        "list=" + list +
                        '}';
        }
}
