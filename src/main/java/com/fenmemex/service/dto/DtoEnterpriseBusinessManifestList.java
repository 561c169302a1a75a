/*
 * Summary of a company's business manifest. It holds a payer count and aggregate amounts as
 * doubles, followed by the list of manifest entities, on the DtoResult base.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityEnterpriseBusinessManifest;

import java.util.List;

public class DtoEnterpriseBusinessManifestList extends DtoResult<DtoEnterpriseBusinessManifestList> {

    /**
     * This count is set on its own and is not computed from itemList.
     */
    public int person;//交费人数
    public double collectionMoney;//金额
    public double balance;
    public double agentMoney;
    public List<EntityEnterpriseBusinessManifest> itemList;

    @Override
    public String toString() {
        return "DtoEnterpriseBusinessManifestList{" +
                ", person=" + person +
                ", collectionMoney=" + collectionMoney +
                ", balance=" + balance +
                ", agentMoney=" + agentMoney +
                ", itemList=" + itemList +
                '}';
    }
}
