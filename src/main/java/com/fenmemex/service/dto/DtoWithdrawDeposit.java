/*
 * Summarizes withdrawals as three money figures held as doubles, followed by a listing of
 * withdrawal entities with its total count.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityWithdrawDeposit;

import java.util.List;

public class DtoWithdrawDeposit extends DtoResult<DtoWithdrawDeposit> {
    /**
     * The three amounts are independent fields. Nothing in this class keeps them consistent with
     * each other or with itemList.
     */
    public double canWithdraw;
    public double successWithdraw;
    public double applyWithdraw;
    public int totalCount;
    public List<EntityWithdrawDeposit> itemList;

    @Override
    public String toString() {
        return "DtoWithdrawDeposit{" +
                "canWithdraw=" + canWithdraw +
                ", successWithdraw=" + successWithdraw +
                ", applyWithdraw=" + applyWithdraw +
                ", totalCount=" + totalCount +
                ", itemList=" + itemList +
                '}';
    }
}
