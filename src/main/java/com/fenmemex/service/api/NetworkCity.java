package com.fenmemex.service.api;

import android.support.annotation.NonNull;

import com.ralrovel.utils.utils.MKeyValue;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.base.RequestManager;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.constants.ConstantsApiType;
import com.fenmemex.service.dto.DtoCommon;
import com.fenmemex.service.dto.DtoHotCity;
import com.fenmemex.service.dto.DtoPayBusinessCityInfo;
import com.fenmemex.service.dto.DtoSearchBusinessCityInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市相关接口
 */
public class NetworkCity extends RequestManager {

    private static NetworkCity instance;

    private NetworkCity() {}

    public static synchronized NetworkCity getInstance() {
        if (instance == null) {
            instance = new NetworkCity();
        }
        return instance;
    }

    /**
     * 热门城市
     */
    public void getHotCityList(@NonNull ApiRequestCallback<DtoHotCity> callback) {
        sendPersonal(ConstantsApiType.DOT_NET_API, "base_getHotCityList", null, callback, DtoHotCity.class);
    }

    /**
     * 城市能否办理业务（type 为选择城市的用途）
     */
    public void checkCityCanBusiness(int cityId, int type, @NonNull ApiRequestCallback<DtoCommon> callback) {
        List<MKeyValue> params = new ArrayList<>();
        params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
        params.add(new MKeyValue("cityId", String.valueOf(cityId)));
        params.add(new MKeyValue("type", String.valueOf(type)));
        sendPersonal(ConstantsApiType.DOT_NET_API, "base_checkCityCanBusiness", params, callback, DtoCommon.class);
    }

    /**
     * 城市缴费业务信息（recordType 为业务代码，如 BZ0001）
     */
    public void getPayBusinessCityInfo(ConstantTokenType tokenType, int cityId, String recordType,
                                       @NonNull ApiRequestCallback<DtoPayBusinessCityInfo> callback) {
        List<MKeyValue> params = new ArrayList<>();
        if (tokenType == ConstantTokenType.ENTERPRISE_TOKEN) {
            params.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));
        } else {
            params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
        }
        params.add(new MKeyValue("cityId", String.valueOf(cityId)));
        params.add(new MKeyValue("recordType", recordType));
        sendWithToken(ConstantsApiType.DOT_NET_API, "base_getPayBusinessCityInfo", params, callback,
                DtoPayBusinessCityInfo.class, tokenType);
    }

    /**
     * 城市查询业务入口（recordType 为业务代码）
     */
    public void getCurrentSearchBusinessCityInfo(int cityId, String recordType,
                                                 @NonNull ApiRequestCallback<DtoSearchBusinessCityInfo> callback) {
        List<MKeyValue> params = new ArrayList<>();
        params.add(new MKeyValue("cityId", String.valueOf(cityId)));
        params.add(new MKeyValue("recordType", recordType));
        sendPersonal(ConstantsApiType.DOT_NET_API, "base_getSearchBusinessCityInfo", params, callback,
                DtoSearchBusinessCityInfo.class);
    }
}
