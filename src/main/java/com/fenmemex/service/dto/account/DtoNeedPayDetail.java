/*
 * Carries a list of need-pay detail entities with no count alongside them; toString prints only
 * that list.
 */
package com.fenmemex.service.dto.account;

import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.account.EntityNeedPayDetail;

import java.util.List;

public class DtoNeedPayDetail extends DtoResult<DtoNeedPayDetail> {
   public List<EntityNeedPayDetail> itemList;

    @Override
    public String toString() {
        return "DtoNeedPayDetail{" +
                "itemList=" + itemList +
                '}';
    }
}
