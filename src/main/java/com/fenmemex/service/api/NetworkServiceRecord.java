/*
 * Builds and sends the requests for a user's service records: one list of all schemes, then paged
 * record lists and single-record details for three record kinds, with each kind using its own
 * endpoint. Every request method first calls requireLogin with BaseActivity.context cast to
 * Activity, then fills MKeyValue pairs starting with the personal token and hands them to
 * sendPersonal with DOT_NET_API, an endpoint name, the callback and the reply DTO class. The three
 * list methods share one shape and one reply type, and so do the three detail methods. The lazily
 * created singleton is the only state.
 */
package com.fenmemex.service.api;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.ralrovel.utils.utils.MKeyValue;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.base.RequestManager;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.ConstantsApiType;
import com.fenmemex.service.dto.DtoServiceRecord;
import com.fenmemex.service.dto.DtoServiceRecordDetail;
import com.fenmemex.service.dto.DtoServiceRecordItem;
import com.fenmemex.service.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public class NetworkServiceRecord extends RequestManager {

    /**
     * Sole field: the singleton made on first use.
     */
    private static NetworkServiceRecord instance;

    /**
     * Private so that instances come only from getInstance.
     */
    private NetworkServiceRecord() {
    }

    /**
     * Synchronized lazy creation, so concurrent first calls still share one instance.
     */
    public synchronized static NetworkServiceRecord getInstance() {
        if (instance == null) {
            instance = new NetworkServiceRecord();
        }
        return instance;
    }

    // 获取全部方案
    public void getServiceRecords(@NonNull final ApiRequestCallback<DtoServiceRecord> callback) {
        // Sends only the token; the reply is parsed into DtoServiceRecord.
        if (requireLogin((Activity) BaseActivity.context)) {
            List<MKeyValue> params = new ArrayList<>();
            params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
            sendPersonal(ConstantsApiType.DOT_NET_API, "total_UserServiceSchemeList", params, callback, DtoServiceRecord.class);
        }
    }

    // 社保服务记录列表
    public void getSiServiceRecordItems(int page, String personalIdCardNo, @NonNull final ApiRequestCallback<DtoServiceRecordItem> callback){
        if (requireLogin((Activity) BaseActivity.context)) {
            // A page of 0 is treated as the first page, so 0 and 1 request the same records;
            // negative values are passed through unchanged.
            if (page == 0) {
                page = 1;
            }
            List<MKeyValue> params = new ArrayList<>();
            params.add(new MKeyValue("token",BaseApplication.getPersonalToken()));
            params.add(new MKeyValue("begin",String.valueOf(page)));
            // begin carries the page number and limit is fixed at 20 per page, so page 3 asks with
            // begin "3" and limit "20".
            params.add(new MKeyValue("limit",String.valueOf(20)));
            params.add(new MKeyValue("personalIdCardNo",personalIdCardNo));
            sendPersonal(ConstantsApiType.DOT_NET_API,"total_SiBillingServiceRecordList",params,callback,DtoServiceRecordItem.class);
        }
    }

    // 公积金服务记录列表
    public void getAfServiceRecordItems(int page,  String personalIdCardNo, @NonNull final ApiRequestCallback<DtoServiceRecordItem> callback){
        if (requireLogin((Activity) BaseActivity.context)) {
            // Same page rule as the other list calls: 0 becomes 1 before begin is built.
            if (page == 0) {
                page = 1;
            }
            List<MKeyValue> params = new ArrayList<>();
            params.add(new MKeyValue("token",BaseApplication.getPersonalToken()));
            params.add(new MKeyValue("begin",String.valueOf(page)));
            params.add(new MKeyValue("limit",String.valueOf(20)));
            params.add(new MKeyValue("personalIdCardNo",personalIdCardNo));
            // Differs from the other list calls only in the endpoint name.
            sendPersonal(ConstantsApiType.DOT_NET_API,"total_AfBillingServiceRecordList",params,callback,DtoServiceRecordItem.class);
        }
    }

    // 报税服务记录列表
    public void getItServiceRecordItems(int page, String personalIdCardNo, @NonNull final ApiRequestCallback<DtoServiceRecordItem> callback){
        if (requireLogin((Activity) BaseActivity.context)) {
            // Same normalisation of page 0 to 1 as the other two list calls.
            if (page == 0) {
                page = 1;
            }
            List<MKeyValue> params = new ArrayList<>();
            params.add(new MKeyValue("token",BaseApplication.getPersonalToken()));
            params.add(new MKeyValue("begin",String.valueOf(page)));
            params.add(new MKeyValue("limit",String.valueOf(20)));
            params.add(new MKeyValue("personalIdCardNo",personalIdCardNo));
            sendPersonal(ConstantsApiType.DOT_NET_API,"total_ItBillingServiceRecordList",params,callback,DtoServiceRecordItem.class);
        }
    }

    // 社保服务记录详情
    public void getSiServiceRecordDetail(int billingId,@NonNull final ApiRequestCallback<DtoServiceRecordDetail> callback){
        if (requireLogin((Activity) BaseActivity.context)) {
            // An id of 0 means nothing was selected: a long toast asks the user to pick an entry
            // and no request is sent, so the callback is not invoked from here.
            if (billingId == 0 ) {
                DialogUtils.showLongToast(BaseApplication.instance, "请选择要查看的服务条目");
            } else {
                List<MKeyValue> params = new ArrayList<>();
                params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
                // The id is sent under the key bilingId as a decimal string, for example 58
                // becomes "58".
                params.add(new MKeyValue("bilingId", String.valueOf(billingId)));
                sendPersonal(ConstantsApiType.DOT_NET_API, "total_SiBillingServiceRecordDetail", params, callback, DtoServiceRecordDetail.class);
            }
        }
    }

    // 公积金服务记录详情
    public void getAfServiceRecordDetail(int billingId,@NonNull final ApiRequestCallback<DtoServiceRecordDetail> callback){
        if (requireLogin((Activity) BaseActivity.context)) {
            // Same zero-id guard as the other detail calls, showing the same toast and sending
            // nothing.
            if (billingId == 0 ) {
                DialogUtils.showLongToast(BaseApplication.instance, "请选择要查看的服务条目");
            } else {
                List<MKeyValue> params = new ArrayList<>();
                params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
                params.add(new MKeyValue("bilingId",String.valueOf(billingId)));
                sendPersonal(ConstantsApiType.DOT_NET_API, "total_AfBillingServiceRecordDetail", params, callback, DtoServiceRecordDetail.class);
            }
        }
    }

    // 报税服务记录详情
    public void getItServiceRecordDetail(int billingId,@NonNull final ApiRequestCallback<DtoServiceRecordDetail> callback){
        if (requireLogin((Activity) BaseActivity.context)) {
            // Same zero-id guard; only the endpoint below differs from the other two detail calls.
            if (billingId == 0 ) {
                DialogUtils.showLongToast(BaseApplication.instance, "请选择要查看的服务条目");
            } else {
                List<MKeyValue> params = new ArrayList<>();
                params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
                params.add(new MKeyValue("bilingId", String.valueOf(billingId)));
                sendPersonal(ConstantsApiType.DOT_NET_API, "total_ItBillingServiceRecordDetail", params, callback, DtoServiceRecordDetail.class);
            }
        }
    }
}
