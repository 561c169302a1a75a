/*
 * Fetches the list of reasons a user can pick from when cancelling an order. A single shared
 * helper builds a form POST against the .NET API and hands the response to the caller's
 * RequestHelper listener, decoded into the caller's data class. The request is sent only while the
 * user is logged in.
 */
package com.fenmemex.service.ui.business.agency_order;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.constants.ConstantsApiType;
import com.fenmemex.service.net.RequestHelper;
import com.fenmemex.service.net.RequestUrlBuilder;

import java.util.Map;

//订单取消
public class CancelReasonHelper {
    /**
     * Created lazily on the first getInstance() call and reused after that.
     */
    private static CancelReasonHelper instance;

    public static CancelReasonHelper getInstance() {
        if (instance == null) {
            instance = new CancelReasonHelper();
        }
        return instance;
    }

    /**
     * Nothing is sent, and the listener is never called, if checkLogin() fails. The data class and
     * callback are set before postForm, so the response can be decoded and delivered. The orderId
     * goes out as bizCode and businessType as a decimal string.
     */
    public <T> void requestCancelReasons(Context context, String orderId, int businessType,
                                         Class<T> dataClazz, RequestHelper.RequestListener listener) {
        RequestHelper helper = new RequestHelper<T>(context, ConstantsApiType.DOT_NET_API, true);
        if (!helper.checkLogin()) return;
        helper.setDataClass(dataClazz);
        Map<String, Object> params = new ArrayMap<>();
        params.put("token", BaseApplication.getPersonalToken());
        params.put("bizCode", orderId);
        params.put("type", String.valueOf(businessType));
        String url = RequestUrlBuilder.getInstance().buildUrl(ConstantsApiType.DOT_NET_API, "getOrderCancleReasons", ConstantTokenType.PERSONAL_TOKEN);
        helper.setCallback(listener);
        helper.postForm(url, params);
    }

}
