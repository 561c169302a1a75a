/*
 * Response holder for login data: the user's EntityUserInfo, the user's protocol entries and the
 * linked open ID entries; each part is null until set, and toString prints nested entities through
 * their own toString.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityOpenIdInfo;
import com.fenmemex.service.entity.EntityUserInfo;
import com.fenmemex.service.entity.EntityUserProtocol;

import java.util.List;

/**
 * 功能：登录个人信息
 */

public class DtoLoginInfo extends DtoResult<DtoLoginInfo> {

    public EntityUserInfo user;
    public List<EntityUserProtocol> userProtocol;
    public List<EntityOpenIdInfo> openIdList;

    @Override
    public String toString() {
        return "DtoLoginInfo{" +
                "user=" + user +
                ", userProtocol=" + userProtocol +
                ", openIdList=" + openIdList +
                '}';
    }
}
