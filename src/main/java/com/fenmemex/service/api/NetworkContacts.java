package com.fenmemex.service.api;

import android.support.annotation.NonNull;

import com.ralrovel.utils.utils.MKeyValue;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.base.RequestManager;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.ConstantsApiType;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录服务
 */
public class NetworkContacts extends RequestManager {

    private static NetworkContacts instance;

    private NetworkContacts() {}

    public static synchronized NetworkContacts getInstance() {
        if (instance == null) {
            instance = new NetworkContacts();
        }
        return instance;
    }

    /**
     * 把本机与当前用户绑定
     */
    public void bindDeviceAndUser(@NonNull ApiRequestCallback callback) {
        List<MKeyValue> params = new ArrayList<>();
        params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
        params.add(new MKeyValue("imei", getImei()));
        params.add(new MKeyValue("imsi", getImsi()));
        sendPersonal(ConstantsApiType.XD_CONTACT, "BindDeviceAndUser", params, callback, null);
    }
}
