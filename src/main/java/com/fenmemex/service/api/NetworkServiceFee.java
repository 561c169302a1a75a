/*
 * Builds and sends the requests for service-fee orders and service periods: listing, reading and
 * deleting orders, reading, creating, changing and deleting periods, checking whether a month
 * falls inside a period, and fetching what is needed before an order is created. Each request
 * method follows the same path: it calls requireLogin with BaseActivity.context cast to Activity,
 * and only when that returns true does it fill a list of MKeyValue pairs. That list always starts
 * with the personal token and is handed to sendPersonal with DOT_NET_API, an endpoint name, the
 * caller's callback and the DTO class for the reply. Calls whose reply has no typed body pass null
 * instead of a class. The only shared state is the lazily created singleton.
 */
package com.fenmemex.service.api;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ralrovel.utils.utils.MKeyValue;
import com.ralrovel.utils.utils.MLog;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.base.RequestManager;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.ConstantsApiType;
import com.fenmemex.service.dto.DtoAllOrders;
import com.fenmemex.service.dto.DtoCreateServicePeriod;
import com.fenmemex.service.dto.DtoIsInServicePeriod;
import com.fenmemex.service.dto.DtoParameterForCreateServiceFeeOrder;
import com.fenmemex.service.dto.DtoServiceFeeOrderDetail;
import com.fenmemex.service.dto.DtoServiceFeeOrders;
import com.fenmemex.service.dto.DtoServicePeriodDetail;
import com.fenmemex.service.dto.business.DtoAllRelationOrder;
import com.fenmemex.service.entity.EntityServiceFeeParams;

import java.util.ArrayList;
import java.util.List;

public class NetworkServiceFee extends RequestManager {

    /**
     * Single shared instance, created on the first getInstance call; the class holds no other
     * fields.
     */
    private static NetworkServiceFee instance;

    /**
     * Private so that instances come only from getInstance.
     */
    private NetworkServiceFee() {
    }

    /**
     * Synchronized so that two threads calling at once cannot both see null and build separate
     * instances; every later call returns the same object.
     */
    public synchronized static NetworkServiceFee getInstance() {
        if (instance == null) {
            instance = new NetworkServiceFee();
        }
        return instance;
    }

    //获取所有订单
    public void getAllOrders(@NonNull final ApiRequestCallback<DtoAllOrders> callback) {
        // The token is the only input; when requireLogin returns false nothing is sent and the
        // callback is not invoked from here.
        if (requireLogin((Activity) BaseActivity.context)) {
            List<MKeyValue> params = new ArrayList<>();
            params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
            sendPersonal(ConstantsApiType.DOT_NET_API, "serviceFee_getAllOrders", params, callback, DtoAllOrders.class);
        }
    }

    // 获取服务费记录
    public void getServiceFeeOrders(int type, String bizCode, int begin, @NonNull final ApiRequestCallback<DtoServiceFeeOrders> callback){
        // Paged request with a fixed page size of 20; begin is forwarded unchanged, so unlike the
        // record-list calls a 0 is not rewritten to 1.
        if (requireLogin((Activity) BaseActivity.context)) {
            List<MKeyValue> params = new ArrayList<>();
            params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
            params.add(new MKeyValue("begin", String.valueOf(begin)));
            // bizCode is left out entirely when it is null or empty, so the server gets no bizCode
            // key rather than an empty value; type and limit are always added after it.
            if (!TextUtils.isEmpty(bizCode)) {
                params.add(new MKeyValue("bizCode", bizCode));
            }
            params.add(new MKeyValue("type",String.valueOf(type)));
            params.add(new MKeyValue("limit",String.valueOf(20)));
            sendPersonal(ConstantsApiType.DOT_NET_API, "serviceFee_serviceFeeOrders", params, callback, DtoServiceFeeOrders.class);
        }
    }

    // 获取服务费订单详情
    public void getServiceFeeOrderDetail(String serviceFeeOrderId, @NonNull final ApiRequestCallback<DtoServiceFeeOrderDetail> callback) {
        // The order id is passed on as the caller's string without any check, and the reply is
        // parsed into DtoServiceFeeOrderDetail.
        if (requireLogin((Activity) BaseActivity.context)) {
            List<MKeyValue> params = new ArrayList<>();
            params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
            params.add(new MKeyValue("serviceFeeOrderId",serviceFeeOrderId));
            sendPersonal(ConstantsApiType.DOT_NET_API, "serviceFee_serviceFeeOrderDetail", params, callback, DtoServiceFeeOrderDetail.class);
        }
    }

    // 获取服务期详情
    public void getServicePeriodDetail(long servicePeriodId, @NonNull final ApiRequestCallback<DtoServicePeriodDetail> callback) {
        if (requireLogin((Activity) BaseActivity.context)) {
            List<MKeyValue> params = new ArrayList<>();
            params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
            // The long id is sent in decimal form, for example 1024 becomes "1024".
            params.add(new MKeyValue("servicePeriodId", String.valueOf(servicePeriodId)));
            sendPersonal(ConstantsApiType.DOT_NET_API, "servceFee_servicePeriodDetail", params, callback, DtoServicePeriodDetail.class);
        }
    }

    // 创建服务期
    public void createServicePeriod(EntityServiceFeeParams siEntityServiceFeeParams, int couponsId, long orderId, @NonNull final ApiRequestCallback<DtoCreateServicePeriod> callback){
        if (requireLogin((Activity) BaseActivity.context)) {
            List<MKeyValue> params = new ArrayList<>();
            // A null parameter object only writes an error log and sends no request, so the
            // callback gets no reply from this call.
            if (siEntityServiceFeeParams == null) {
                MLog.e("NetworkServiceFee", "siEntityServiceFeeParams == null");
            } else {
                params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
                // beginYear and beginMonth are passed to MKeyValue as they are, while the numeric
                // fields below are converted with String.valueOf.
                params.add(new MKeyValue("beginYear", siEntityServiceFeeParams.beginYear));
                params.add(new MKeyValue("beginMonth", siEntityServiceFeeParams.beginMonth));
                params.add(new MKeyValue("duration", String.valueOf(siEntityServiceFeeParams.duration)));
                params.add(new MKeyValue("defaultMonths", String.valueOf(siEntityServiceFeeParams.defaultMonths)));
                params.add(new MKeyValue("employeeId", siEntityServiceFeeParams.employeeId));
                params.add(new MKeyValue("insuredCityId", String.valueOf(siEntityServiceFeeParams.insuredCityId)));
                params.add(new MKeyValue("bizCode", siEntityServiceFeeParams.bizCode));
                params.add(new MKeyValue("businessType", String.valueOf(siEntityServiceFeeParams.businessType)));
                params.add(new MKeyValue("isAutoCreate",
                        String.valueOf( siEntityServiceFeeParams.isAutoCreate)));
                params.add(new MKeyValue("schemeId", String.valueOf(siEntityServiceFeeParams.schemeId)));
                // A coupon applies only when couponsId is non-zero, and then orderId is sent with
                // it; for example couponsId 7 and orderId 3001 add "7" and "3001", while couponsId
                // 0 drops orderId even if it is set.
                if (couponsId != 0) {
                    params.add(new MKeyValue("couponsId", String.valueOf(couponsId)));
                    params.add(new MKeyValue("orderId", String.valueOf(orderId)));
                }
                // fromEmployment is sent only when it is positive, so 0 or a negative value leaves
                // the key out.
                if (siEntityServiceFeeParams.fromEmployment > 0) {
                    params.add(new MKeyValue("fromEmployment", String.valueOf(siEntityServiceFeeParams.fromEmployment)));
                }
                // The reply is parsed into DtoCreateServicePeriod.
                sendPersonal(ConstantsApiType.DOT_NET_API, "servceFee_createServicePeriod", params, callback, DtoCreateServicePeriod.class);
            }
        }
    }

    // 修改服务期
    public void changeServicePeriod(EntityServiceFeeParams entityServiceFeeParams, @NonNull final ApiRequestCallback callback){
        // Sends only the fields that can change on an existing period, keyed by servicePeriodId;
        // employee, city, bizCode, businessType and scheme are not sent, and no reply class is
        // given.
        if (requireLogin((Activity) BaseActivity.context)) {
            List<MKeyValue> params = new ArrayList<>();
            params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
            params.add(new MKeyValue("servicePeriodId", String.valueOf(entityServiceFeeParams.servicePeriodId)));
            params.add(new MKeyValue("beginYear",entityServiceFeeParams.beginYear));
            params.add(new MKeyValue("beginMonth", entityServiceFeeParams.beginMonth));
            params.add(new MKeyValue("duration", String.valueOf(entityServiceFeeParams.duration)));
            params.add(new MKeyValue("isAutoCreate",
                    String.valueOf( entityServiceFeeParams.isAutoCreate)));
            // Same rule as in createServicePeriod: fromEmployment appears only when it is greater
            // than zero.
            if (entityServiceFeeParams.fromEmployment > 0) {
                params.add(new MKeyValue("fromEmployment", String.valueOf(entityServiceFeeParams.fromEmployment)));
            }
            sendPersonal(ConstantsApiType.DOT_NET_API, "servceFee_changeServicePeriod", params, callback, null);
        }
    }

    // 删除服务期
    public void deleteServicePeriod(long servicePeriodId, @NonNull final ApiRequestCallback callback){
        // Deletion has no typed reply body, so null is passed as the reply class.
        if (requireLogin((Activity) BaseActivity.context)) {
            List<MKeyValue> params = new ArrayList<>();
            params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
            params.add(new MKeyValue("servicePeriodId", String.valueOf(servicePeriodId)));
            sendPersonal(ConstantsApiType.DOT_NET_API, "servceFee_deleteServicePeriod", params, callback, null);
        }
    }

    // 创建服务费订单前，获取所需参数
    public void getParameterForCreateOrder(int insuredCityId, int businessType, String bizCode, int schemeId, @NonNull final ApiRequestCallback<DtoParameterForCreateServiceFeeOrder> callback){
        // Here bizCode is added even when it is empty, unlike getServiceFeeOrders; schemeId, city
        // and businessType are sent as decimal strings.
        if (requireLogin((Activity) BaseActivity.context)) {
            List<MKeyValue> params = new ArrayList<>();
            params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
            params.add(new MKeyValue("schemeId", String.valueOf(schemeId)));
            params.add(new MKeyValue("insuredCityId", String.valueOf(insuredCityId)));
            params.add(new MKeyValue("businessType", String.valueOf(businessType)));
            params.add(new MKeyValue("bizCode", bizCode));
            sendPersonal(ConstantsApiType.DOT_NET_API, "servceFee_parameterForCreateOrder", params, callback, DtoParameterForCreateServiceFeeOrder.class);
        }
    }

    // 判断是否处于服务期中
    public void getIsInServicePeriod(String employeeId, int insuredCityId, String bizCode, String insuredMonth, int businessType, int schemeId, @NonNull final ApiRequestCallback<DtoIsInServicePeriod> callback){
        // All seven inputs are sent with no filtering; employeeId and insuredMonth go as the
        // caller's strings, and the answer is parsed into DtoIsInServicePeriod.
        if (requireLogin((Activity) BaseActivity.context)) {
            List<MKeyValue> params = new ArrayList<>();
            params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
            params.add(new MKeyValue("employeeId", employeeId));
            params.add(new MKeyValue("insuredCityId", String.valueOf(insuredCityId)));
            params.add(new MKeyValue("bizCode", bizCode));
            params.add(new MKeyValue("insuredMonth", insuredMonth));
            params.add(new MKeyValue("businessType", String.valueOf(businessType)));
            params.add(new MKeyValue("schemeId", String.valueOf(schemeId)));
            sendPersonal(ConstantsApiType.DOT_NET_API, "servceFee_isInServicePeriod", params, callback, DtoIsInServicePeriod.class);
        }
    }

    // 删除指定订单
    public void deleteServiceFeeOrder(String serviceFeeOrderId, @NonNull final ApiRequestCallback callback){
        // Removes an order by its string id; like deleteServicePeriod, it gives no reply class.
        if (requireLogin((Activity) BaseActivity.context)) {
            List<MKeyValue> params = new ArrayList<>();
            params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
            params.add(new MKeyValue("serviceFeeOrderId", serviceFeeOrderId));
            sendPersonal(ConstantsApiType.DOT_NET_API, "serviceFee_deleteServiceFeeOrder", params, callback, null);
        }
    }

    //订单关联
    public void getOrdersForRelation(@NonNull final ApiRequestCallback<DtoAllRelationOrder> callback) {
        // Token-only request whose reply is parsed into DtoAllRelationOrder.
        if (requireLogin((Activity) BaseActivity.context)) {
            List<MKeyValue> params = new ArrayList<>();
            params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
            sendPersonal(ConstantsApiType.DOT_NET_API, "ServiceFee_getOrdersForRelation", params, callback, DtoAllRelationOrder.class);
        }
    }


}
