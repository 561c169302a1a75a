/*
 * Response that pairs a list of service records with one personalName and one PersonalIdCardNo,
 * which are set once for the whole response rather than for each entry.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityServiceRecord;

import java.util.List;

public class DtoServiceRecord extends DtoResult<DtoServiceRecord> {
    public List<EntityServiceRecord> itemList;
    public String personalName;
    public String PersonalIdCardNo;

    @Override
    public String toString() {
        return "DtoServiceRecord{" +
                "itemList=" + itemList +
                ", personalName='" + personalName + '\'' +
                ", PersonalIdCardNo='" + PersonalIdCardNo + '\'' +
                '}';
    }
}
