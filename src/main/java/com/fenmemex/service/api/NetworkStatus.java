package com.fenmemex.service.api;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.fenmemex.service.base.RequestManager;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.constants.ConstantsApiType;
import com.fenmemex.service.dto.DtoGeneral;
import com.fenmemex.service.net.RequestHelper;

import java.util.Map;

/**
 * 服务状态：维护期间返回失败
 */
public class NetworkStatus {

    private static NetworkStatus instance;

    private NetworkStatus() {}

    public static synchronized NetworkStatus getInstance() {
        if (instance == null) {
            instance = new NetworkStatus();
        }
        return instance;
    }

    public void checkServiceStatus(Context context, RequestHelper.RequestListener listener) {
        RequestHelper<DtoGeneral> requestHelper = new RequestHelper<>(context, ConstantsApiType.DOT_NET_API, false);
        requestHelper.setShowErrorToast(false);
        requestHelper.setDataClass(null);
        requestHelper.setCallback(listener);
        Map<String, Object> params = new ArrayMap<>();
        params.put("sourcePlatform", "2");
        requestHelper.postForm(RequestManager.getInstance().buildRequestUrl(ConstantsApiType.DOT_NET_API,
                "base_checkServiceStatus", ConstantTokenType.PERSONAL_TOKEN), params);
    }
}
