/*
 * Response type that pairs a company's service record entity with the entity for its assigned
 * counselor, on the DtoResult base.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityEnterpriseCounselorInfo;
import com.fenmemex.service.entity.EntityEnterpriseServiceRecord;

public class DtoEnterpriseInfo extends DtoResult<DtoEnterpriseInfo> {
    public EntityEnterpriseServiceRecord orderitem; ///服务信息
    public EntityEnterpriseCounselorInfo sysmemberitem; ///  顾问信息

    @Override
    public String toString() {
        return "DtoEnterpriseInfo{" +
                "orderitem=" + orderitem +
                ", sysmemberitem=" + sysmemberitem +
                '}';
    }
}
