/*
 * Carries a bind-status entity along with usermemberId, stored as a long. toString prints the
 * entity first and the id after it.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityWeChaIsBind;

public class DtoWeChaIsBind extends DtoResult<DtoWeChaIsBind> {
    public long usermemberId;
    public EntityWeChaIsBind item;

    @Override
    public String toString() {
        return "DtoWeChaIsBind{" +
                "item=" + item +
                "\'usermemberId=" + usermemberId +
                '}';
    }
}
