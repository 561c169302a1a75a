/*
 * Builds the parameter lists for app-wide requests and hands each one to a send method inherited
 * from RequestManager. Each call passes an endpoint name, the caller's callback and the DTO class
 * the reply is parsed into, or null where no type is given. The requests cover province and city
 * lists, app info, device identifiers, launch images, user location, tokens, registration checks
 * and search results. Most go to ConstantsApiType.DOT_NET_API through sendPersonal;
 * updateUserLocation uses sendEncrypted behind a requireLogin check, and the three search-result
 * calls use plain send against DOT_SEARCH_SI. Several requests read shared state held in
 * BaseApplication, such as the personal token and the last stored location fields.
 */
package com.fenmemex.service.api;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ralrovel.utils.constants.AppIdConstants;
import com.ralrovel.utils.utils.MKeyValue;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.base.RequestManager;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.ConstantsApiType;
import com.fenmemex.service.constants.ConstantsState;
import com.fenmemex.service.dto.DtoAppBaseInfo;
import com.fenmemex.service.dto.DtoCity;
import com.fenmemex.service.dto.DtoCityVersion;
import com.fenmemex.service.dto.DtoIsRegister;
import com.fenmemex.service.dto.DtoPersonalInfoPrompt;
import com.fenmemex.service.dto.DtoSearchDetailInfo;
import com.fenmemex.service.dto.DtoSearchToken;
import com.fenmemex.service.dto.DtoStartImage;
import com.fenmemex.service.utils.ChannelUtils;
import com.fenmemex.service.utils.ClipboardUtils;
import com.fenmemex.service.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用网络请求的request response类
 */

public class GeneralNetworkApi  extends RequestManager {

    public static String TAG = "NetworkGeneral";

    /**
     * Lazily created shared instance; it stays null until the first getInstance call.
     */
    private static GeneralNetworkApi instance = null;

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private GeneralNetworkApi() {}

    /**
     * Being synchronized makes the null check and the construction one step, so two threads
     * calling at the same moment still share a single instance.
     */
    public static synchronized GeneralNetworkApi getInstance() {
        if (instance == null) {
            instance = new GeneralNetworkApi();
        }
        return instance;
    }

    //获取省列表
    public void getProvinceList(@NonNull ApiRequestCallback<DtoCity> callback) {
        // Sends no parameters at all (a null list); the reply is parsed as DtoCity.
        sendPersonal(ConstantsApiType.DOT_NET_API, "base_getProvinceList", null, callback, DtoCity.class);
    }

    //获取市列表
    public void getCityList(int parentProvinceId, @NonNull ApiRequestCallback<DtoCity> callback) {
        // A province id of 0 means no province was chosen: a toast asks the user to pick one and
        // no request is sent, so the callback receives nothing in that case.
        if(parentProvinceId == 0){
            DialogUtils.showLongToast(BaseApplication.instance, "请选择省份");
        }else {
            List<MKeyValue> keyValues = new ArrayList<MKeyValue>();
            // The province id is sent under the key parentId as a decimal string, e.g. province 11
            // becomes parentId="11".
            keyValues.add(new MKeyValue("parentId", String.valueOf(parentProvinceId)));
            sendPersonal(ConstantsApiType.DOT_NET_API, "base_getAllCityList", keyValues, callback, DtoCity.class);
        }
    }

    //获取App信息
    public void getAppInfo(@NonNull ApiRequestCallback<DtoAppBaseInfo> callback) {
        List<MKeyValue> keyValues = new ArrayList<MKeyValue>();
        keyValues.add(new MKeyValue("sourcePlatform", String.valueOf(2)));
        // The channel is read by ChannelUtils from the application context, and the app id comes
        // from AppIdEnum_qqxb_simple, so every request from this build carries the same id.
        keyValues.add(new MKeyValue("chanelCode", ChannelUtils.getChannel(BaseApplication.instance)));
        keyValues.add(new MKeyValue("appId", AppIdConstants.AppIdEnum_qqxb_simple.id));
        sendPersonal(ConstantsApiType.DOT_NET_API, "base_GetAppInfo", keyValues, callback, DtoAppBaseInfo.class);
    }

    //上传imei
    public void uploadImei(@NonNull ApiRequestCallback callback) {
        List<MKeyValue> keyValues = new ArrayList<MKeyValue>();
        String imei = ClipboardUtils.getImei(BaseApplication.instance);
        // A null or empty IMEI is replaced by "", so the imei parameter is always present and
        // never null.
        keyValues.add(new MKeyValue("imei", TextUtils.isEmpty(imei) ? "" : imei));//imei
        // A null response class means no typed DTO is requested for this call.
        sendPersonal(ConstantsApiType.DOT_NET_API, "ots_saveIdfaData", keyValues, callback, null);
    }

    //发送推送token
    public void sendDeviceToken(String deviceToken, @NonNull ApiRequestCallback callback) {
        // When deviceToken is null or empty nothing is sent and the callback receives nothing.
        if (!TextUtils.isEmpty(deviceToken)) {
            List<MKeyValue> keyValues = new ArrayList<MKeyValue>();
            // The user token is added only when getPersonalToken is non-empty, so the request is
            // still sent, without a token, when no personal token is stored.
            if (!TextUtils.isEmpty(BaseApplication.getPersonalToken())) {
                keyValues.add(new MKeyValue("token", BaseApplication.getPersonalToken()));//token
            }
            keyValues.add(new MKeyValue("deviceToken", deviceToken));
            keyValues.add(new MKeyValue("fromApp", String.valueOf(ConstantsState.FromAppEnum.极速版.id)));//fromApp
            keyValues.add(new MKeyValue("platform", "2"));//Platform
            keyValues.add(new MKeyValue("cerType", "2"));//CerType
            sendPersonal(ConstantsApiType.DOT_NET_API, "Sys_sendDeviceToken", keyValues, callback, null);
        }
    }

    /**
     * 获取启动图
     */
    public void getLaunchImages(String updateTime, int imageType, @NonNull ApiRequestCallback<DtoStartImage> callback) {
        List<MKeyValue> keyValues = new ArrayList<MKeyValue>();
        keyValues.add(new MKeyValue("os", "2"));//os
        // updateTime is sent unchanged and imageType as its decimal string, e.g. 3 becomes "3"; os
        // and fromApp are fixed values.
        keyValues.add(new MKeyValue("updateTime", updateTime));//updateTime
        keyValues.add(new MKeyValue("imageType", String.valueOf(imageType)));//imageType
        keyValues.add(new MKeyValue("fromApp", String.valueOf(ConstantsState.FromAppEnum.极速版.id)));//fromApp
        sendPersonal(ConstantsApiType.DOT_NET_API, "getLaunchImageList", keyValues, callback, DtoStartImage.class);
    }

    /**
     * 获取城市版本列表
     */
    public void getCityDbChangeHistory(int version, @NonNull ApiRequestCallback<DtoCityVersion> callback) {
        List<MKeyValue> keyValues = new ArrayList<MKeyValue>();
        // The version number goes out as a string, e.g. 5 becomes "5"; the reply is parsed as
        // DtoCityVersion.
        keyValues.add(new MKeyValue("version", String.valueOf(version)));//version
        sendPersonal(ConstantsApiType.DOT_NET_API, "getCityDBChangeHistory", keyValues, callback, DtoCityVersion.class);
    }

    /**
     * 更新用户地址信息
     *
     * @param curProvinceId
     * @param curCityId
     * @param curCountyId
     * @param callback
     */
    public void updateUserLocation(int curProvinceId, int curCityId, int curCountyId, @NonNull ApiRequestCallback callback) {
        // Runs only when requireLogin returns true for the current BaseActivity.context; otherwise
        // nothing is sent. That context must be an Activity here, or the cast throws
        // ClassCastException.
        if (requireLogin((Activity) BaseActivity.context)) {
            List<MKeyValue> keyValues = new ArrayList<MKeyValue>();
            keyValues.add(new MKeyValue("token", BaseApplication.getPersonalToken()));//token
            // The text location fields come from the last values stored in BaseApplication
            // (latitude, longitude, province, city, district), while the three ids come from the
            // arguments, so both travel in the same request.
            keyValues.add(new MKeyValue("lat", BaseApplication.latitude));
            keyValues.add(new MKeyValue("lon", BaseApplication.longitude));
            keyValues.add(new MKeyValue("province", BaseApplication.locatedProvince));
            keyValues.add(new MKeyValue("city", BaseApplication.city));
            keyValues.add(new MKeyValue("county", BaseApplication.district));
            keyValues.add(new MKeyValue("provinceId", String.valueOf(curProvinceId)));
            keyValues.add(new MKeyValue("cityId", String.valueOf(curCityId)));
            keyValues.add(new MKeyValue("countyId", String.valueOf(curCountyId)));
            // Unlike the other calls here it goes through the inherited sendEncrypted, with an
            // extra trailing true argument and no response DTO.
            sendEncrypted(ConstantsApiType.DOT_NET_API, "base_UpdateUserLocation", keyValues, callback, null, true);
        }
    }



    /**
     * 充值提示信息
     */
    public void getRechargeInfo(@NonNull ApiRequestCallback<DtoPersonalInfoPrompt> callback) {
        List<MKeyValue> keyValues = new ArrayList<>();
        // Only the personal token is sent, and no requireLogin check is made first, unlike
        // updateUserLocation.
        keyValues.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
        sendPersonal(ConstantsApiType.DOT_NET_API, "base_Recharge", keyValues, callback, DtoPersonalInfoPrompt.class);

    }


    /**
     * 获取jwt_token
     */
    public void getJwtToken(@NonNull ApiRequestCallback<DtoSearchToken> callback) {
        List<MKeyValue> keyValues = new ArrayList<>();
        keyValues.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
        sendPersonal(ConstantsApiType.DOT_NET_API, "base_GetJwtToken", keyValues, callback, DtoSearchToken.class);
    }

    /**
     * 根据手机号获取用户注册信息
     *
     * @param mobile   手机号
     * @param callback
     */
    public void checkRegister(String mobile, @NonNull ApiRequestCallback<DtoIsRegister> callback) {
        List<MKeyValue> keyValues = new ArrayList<>();
        // The mobile number is sent exactly as given; no format or empty check happens here.
        keyValues.add(new MKeyValue("mobile", mobile));
        sendPersonal(ConstantsApiType.DOT_NET_API, "base_IsRegister", keyValues, callback, DtoIsRegister.class);
    }

    /**
     * 按城市获取Si寻址结果
     */
    public void getSiSearchResult(String jwtToken, int taskId, @NonNull ApiRequestCallback<DtoSearchDetailInfo> callback) {
        List<MKeyValue> keyValues = new ArrayList<>();
        keyValues.add(new MKeyValue("jwt", jwtToken));
        // task_id is optional: it is added only for positive ids, so 0 or a negative value asks
        // without it, while taskId 42 sends task_id="42".
        if (taskId > 0) {
            keyValues.add(new MKeyValue("task_id", String.valueOf(taskId)));//task_id 可选
        }
        // Uses plain send rather than sendPersonal and carries the jwt parameter instead of the
        // personal token.
        send(ConstantsApiType.DOT_SEARCH_SI, "getSiSearchResultByCityId", keyValues, callback, DtoSearchDetailInfo.class);
    }

    /**
     * 按城市获取Af寻址结果
     */
    public void getAfSearchResult(String jwtToken, int taskId, @NonNull ApiRequestCallback<DtoSearchDetailInfo> callback) {
        // Same parameter rules as getSiSearchResult (jwt always, task_id only when positive); only
        // the endpoint name differs.
        List<MKeyValue> keyValues = new ArrayList<>();
        keyValues.add(new MKeyValue("jwt", jwtToken));
        if (taskId > 0) {
            keyValues.add(new MKeyValue("task_id", String.valueOf(taskId)));//task_id 可选
        }
        send(ConstantsApiType.DOT_SEARCH_SI, "getAfSearchResultByCityId", keyValues, callback, DtoSearchDetailInfo.class);
    }

    /**
     * 按城市获取Pt寻址结果
     */
    public void getPtSearchResult(String jwtToken, int taskId, @NonNull ApiRequestCallback<DtoSearchDetailInfo> callback) {
        // Same parameter rules as getSiSearchResult; only the endpoint name differs.
        List<MKeyValue> keyValues = new ArrayList<>();
        keyValues.add(new MKeyValue("jwt", jwtToken));
        if (taskId > 0) {
            keyValues.add(new MKeyValue("task_id", String.valueOf(taskId)));//task_id 可选
        }
        send(ConstantsApiType.DOT_SEARCH_SI, "getPtSearchResultByCityId", keyValues, callback, DtoSearchDetailInfo.class);
    }




}
