package com.fenmemex.service.api;

import android.content.Context;
import android.support.annotation.NonNull;

import com.ralrovel.utils.utils.MKeyValue;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.base.RequestManager;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.ConstantsApiType;
import com.fenmemex.service.dto.DtoChatInfo;
import com.fenmemex.service.dto.DtoCounselorInfo;
import com.fenmemex.service.dto.DtoRYToken;
import com.fenmemex.service.entity.custom_menu.EntityChatParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 顾问与在线咨询
 */
public class NetworkCounselor extends RequestManager {

    private static NetworkCounselor instance;

    private NetworkCounselor() {}

    public static synchronized NetworkCounselor getInstance() {
        if (instance == null) {
            instance = new NetworkCounselor();
        }
        return instance;
    }

    /**
     * 获取我的顾问信息
     */
    public void getCounselorInfo(@NonNull ApiRequestCallback<DtoCounselorInfo> callback) {
        List<MKeyValue> params = new ArrayList<>();
        params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
        sendPersonal(ConstantsApiType.DOT_NET_GUWEN_API, "GetCounselorInfo", params, callback, DtoCounselorInfo.class);
    }

    /**
     * 刷新即时通讯 token
     */
    public void updateRongCloudToken(long userMemberId, int loginCode, long orgId, @NonNull ApiRequestCallback<DtoRYToken> callback) {
        List<MKeyValue> params = new ArrayList<>();
        params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
        params.add(new MKeyValue("userMemberId", String.valueOf(userMemberId)));
        params.add(new MKeyValue("loginCode", String.valueOf(loginCode)));
        params.add(new MKeyValue("orgId", String.valueOf(orgId)));
        sendPersonal(ConstantsApiType.DOT_NET_GUWEN_API, "UpdateRongCloudToken", params, callback, DtoRYToken.class);
    }

    /**
     * 发起在线咨询（与招聘的 UpdateOnlineConsult 同一接口）
     */
    public void startOnlineConsult(Context context, EntityChatParams chatParams, @NonNull ApiRequestCallback<DtoChatInfo> callback) {
        List<MKeyValue> params = new ArrayList<>();
        params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
        params.add(new MKeyValue("domain", chatParams.domain));
        params.add(new MKeyValue("type", chatParams.type));
        params.add(new MKeyValue("app", chatParams.app));
        params.add(new MKeyValue("name", chatParams.name));
        params.add(new MKeyValue("sence", chatParams.sence));
        params.add(new MKeyValue("identity", "qqxb"));
        sendPersonal(ConstantsApiType.DOT_NET_GUWEN_API, "UpdateOnlineConsult", params, callback, DtoChatInfo.class);
    }
}
