/*
 * Response type that pairs a company space entity with the entity for its assigned counselor, on
 * the DtoResult base.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityEnterpriseCounselorInfo;
import com.fenmemex.service.entity.EntityEnterpriseSpace;

public class DtoEnterpriseSpace extends DtoResult<DtoEnterpriseSpace> {
    public EntityEnterpriseSpace item; ///服务信息
    public EntityEnterpriseCounselorInfo sysmemberitem; //顾问信息

    @Override
    public String toString() {
        return "DtoEnterpriseSpace{" +
                "item=" + item +
                ", sysmemberitem=" + sysmemberitem +
                '}';
    }
}
