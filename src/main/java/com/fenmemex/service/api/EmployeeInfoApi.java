package com.fenmemex.service.api;

import android.support.annotation.NonNull;

import com.ralrovel.utils.utils.MKeyValue;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.base.RequestManager;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.ConstantsApiType;
import com.fenmemex.service.dto.DtoEmployeeInfoCanBusiness;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业员工信息
 */
public class EmployeeInfoApi extends RequestManager {

    private static EmployeeInfoApi instance;

    private EmployeeInfoApi() {}

    public static synchronized EmployeeInfoApi getInstance() {
        if (instance == null) {
            instance = new EmployeeInfoApi();
        }
        return instance;
    }

    /**
     * 本人在该企业的员工信息及能否办理业务
     */
    public void getEmployeeInfoCanBusiness(int orgId, @NonNull ApiRequestCallback<DtoEmployeeInfoCanBusiness> callback) {
        List<MKeyValue> params = new ArrayList<>();
        params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
        params.add(new MKeyValue("orgId", String.valueOf(orgId)));
        sendPersonal(ConstantsApiType.DOT_NET_API, "pub_getEmployeeInfoCanBusiness", params, callback,
                DtoEmployeeInfoCanBusiness.class);
    }
}
