package com.fenmemex.service.api;

import android.support.annotation.NonNull;

import com.ralrovel.utils.utils.MKeyValue;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.base.RequestManager;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.constants.ConstantsApiType;
import com.fenmemex.service.dto.DtoWXIsBind;
import com.fenmemex.service.entity.EntityWeChaBindInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 微信绑定
 */
public class NetworkWeChatBind extends RequestManager {

    private static NetworkWeChatBind instance;

    private NetworkWeChatBind() {}

    public static synchronized NetworkWeChatBind getInstance() {
        if (instance == null) {
            instance = new NetworkWeChatBind();
        }
        return instance;
    }

    /**
     * 是否已绑定微信
     *
     * @param type 1 公众号 2 应用
     */
    public void checkWeChatBound(int type, @NonNull ApiRequestCallback<DtoWXIsBind> callback) {
        List<MKeyValue> params = new ArrayList<>();
        params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
        params.add(new MKeyValue("type", String.valueOf(type)));
        sendWithToken(ConstantsApiType.JAVA_WE_CHAT_API, "wechat_isBind", params, callback, DtoWXIsBind.class,
                ConstantTokenType.PERSONAL_TOKEN);
    }

    /**
     * 绑定微信用户
     */
    public void bindWeChatUser(EntityWeChaBindInfo bindInfo, @NonNull ApiRequestCallback callback) {
        List<MKeyValue> params = new ArrayList<>();
        params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
        params.add(new MKeyValue("openId", bindInfo.openId));
        params.add(new MKeyValue("unionId", bindInfo.unionId));
        params.add(new MKeyValue("type", String.valueOf(bindInfo.type)));
        params.add(new MKeyValue("nickname", bindInfo.nickname));
        params.add(new MKeyValue("city", bindInfo.city));
        params.add(new MKeyValue("province", bindInfo.province));
        params.add(new MKeyValue("photoUrl", bindInfo.photoUrl));
        params.add(new MKeyValue("sex", String.valueOf(bindInfo.sex)));
        params.add(new MKeyValue("remark", bindInfo.remark));
        params.add(new MKeyValue("otherInfo", bindInfo.otherInfo));
        sendWithToken(ConstantsApiType.JAVA_WE_CHAT_API, "wechat_bindUser", params, callback, null,
                ConstantTokenType.PERSONAL_TOKEN);
    }
}
