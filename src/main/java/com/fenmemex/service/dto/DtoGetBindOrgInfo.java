/*
 * Response holder for the enterprise bound to the current login, carried as one EntityGetOrgInfo
 * in the public item field.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityGetOrgInfo;

/**
 * 功能：获取当前登录的绑定的企业信息
 */

public class DtoGetBindOrgInfo extends DtoResult<DtoGetBindOrgInfo> {


    public EntityGetOrgInfo item;

    @Override
    public String toString() {
        return "DtoGetBindOrgInfo{" +
                "item=" + item +
                '}';
    }
}
