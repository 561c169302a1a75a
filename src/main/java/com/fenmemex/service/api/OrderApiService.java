/*
 * Builds the parameter lists for the order, contribution-base, payment-line, email and income-tax
 * requests, and passes each one to the inherited sendWithToken or sendPersonal with an operation
 * name and the class the reply is parsed into. Most methods first run the inherited requireLogin
 * guard and stop if it returns false. Methods that take an order id also stop when the id is 0.
 * Parameters are MKeyValue pairs, and optional ones are added only when positive or non-zero. The
 * constructor is private, so callers go through getInstance, which also sets the static Gson that
 * the yearly tax call serializes with.
 */
package com.fenmemex.service.api;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.ralrovel.utils.utils.MKeyValue;
import com.google.gson.Gson;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.base.RequestManager;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.constants.ConstantsApiType;
import com.fenmemex.service.dto.DtoAgencyOrderList;
import com.fenmemex.service.dto.DtoCalcPayLine;
import com.fenmemex.service.dto.DtoQueryBaseNumber;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.dto.DtoTrusteeshipOrderDetails;
import com.fenmemex.service.dto.it.DtoItConfig;
import com.fenmemex.service.dto.it.DtoItPaymentDetail;
import com.fenmemex.service.entity.EntityAgencyOrder;
import com.fenmemex.service.entity.it.EntityItCalcInfo;
import com.fenmemex.service.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton request facade whose send and login helpers are inherited, since none of them are
 * declared here. It holds no per-request state, so every call builds a new parameter list.
 */
public class OrderApiService extends RequestManager {
    /**
     * Created lazily by getInstance and never reset afterwards.
     */
    private static OrderApiService instance;
    /**
     * Static and reassigned on each getInstance call. Only calcYearlyIncomeTax reads it. An
     * instance can only be obtained through getInstance, so it is non-null whenever an instance
     * method runs.
     */
    private static Gson gson;

    /**
     * Private so that getInstance is the only way to get an object.
     */
    private OrderApiService() {

    }

    /**
     * Synchronized so that two threads calling at the same time cannot both see null and create
     * two instances.
     */
    public static synchronized OrderApiService getInstance() {
        if (instance == null) {
            instance = new OrderApiService();
        }
        // Runs on every call, not just the first, so each getInstance replaces the shared Gson
        // with a new one.
        gson = new Gson();
        return instance;
    }

    /**
     * 获取社保订单列表 [进行中|已完成|已停缴]
     *
     * @param token          个人查询、还是企业查询
     * @param orderQueryMode 0：进行中、1：已完成、2：已停缴
     * @param requestPage    页码
     * @param callback       返回的实体
     */
    public void getSiOrderList(ConstantTokenType token, final int orderQueryMode, final int requestPage, @NonNull final ApiRequestCallback<DtoAgencyOrderList> callback) {
        // BaseActivity.context must be an Activity at call time, or the cast throws
        // ClassCastException before any request is built. If requireLogin returns false, the
        // method returns without sending, and the callback is not called by this code.
        if (!requireLogin((Activity) BaseActivity.context)) {
            return;
        }
        List<MKeyValue> param = new ArrayList<MKeyValue>();
        // Only ENTERPRISE_TOKEN picks the enterprise token. Any other value, including null, falls
        // through to the personal token. The same token value is then passed to sendWithToken, so
        // the parameter and the send call stay consistent.
        if (token == ConstantTokenType.ENTERPRISE_TOKEN) {
            param.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));
        } else {
            param.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
        }
        param.add(new MKeyValue("orderQueryMode", String.valueOf(orderQueryMode)));
        // requestPage is sent as given, with no offset or conversion. For example, page 3 goes out
        // as "begin"="3".
        param.add(new MKeyValue("begin", String.valueOf(requestPage)));
        // Page size is fixed at 20 and cannot be changed by the caller.
        param.add(new MKeyValue("limit", String.valueOf(20)));
        // Each filter key from here on is always sent with a null value. Filtering is therefore
        // driven only by orderQueryMode and the paging pair.
        param.add(new MKeyValue("status", null));
        param.add(new MKeyValue("personalIdCardNo", null));
        param.add(new MKeyValue("personalIdCardNo", null));
        param.add(new MKeyValue("personalMobile", null));
        param.add(new MKeyValue("beginTime", null));
        param.add(new MKeyValue("endTime", null));
        param.add(new MKeyValue("beginBizTime", null));
        param.add(new MKeyValue("endBizTime", null));
        param.add(new MKeyValue("excuteYear", null));
        param.add(new MKeyValue("excuteMonth", null));

        // The reply is parsed into DtoAgencyOrderList. The token type is forwarded so the send
        // step knows which identity the request belongs to.
        sendWithToken(ConstantsApiType.DOT_NET_API, "SiOrder_GetList", param, callback, DtoAgencyOrderList.class, token);
    }

    /**
     * 获取公积金订单列表 [进行中|已完成|已停缴]
     *
     * @param token          个人查询、还是企业查询
     * @param orderQueryMode 0：进行中、1：已完成、2：已停缴
     * @param requestPage    页码
     * @param callback       返回的实体
     */
    public void getAfOrderList(ConstantTokenType token, final int orderQueryMode, final int requestPage, @NonNull final ApiRequestCallback<DtoAgencyOrderList> callback) {
        // Same guard, token choice and parameters as getSiOrderList. Only the operation name
        // differs.
        if (!requireLogin((Activity) BaseActivity.context)) {
            return;
        }

        List<MKeyValue> param = new ArrayList<MKeyValue>();
        if (token == ConstantTokenType.ENTERPRISE_TOKEN) {
            param.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));
        } else {
            param.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
        }
        param.add(new MKeyValue("orderQueryMode", String.valueOf(orderQueryMode)));
        param.add(new MKeyValue("begin", String.valueOf(requestPage)));
        param.add(new MKeyValue("limit", String.valueOf(20)));
        param.add(new MKeyValue("status", null));
        param.add(new MKeyValue("personalIdCardNo", null));
        param.add(new MKeyValue("personalIdCardNo", null));
        param.add(new MKeyValue("personalMobile", null));
        param.add(new MKeyValue("beginTime", null));
        param.add(new MKeyValue("endTime", null));
        param.add(new MKeyValue("beginBizTime", null));
        param.add(new MKeyValue("endBizTime", null));
        param.add(new MKeyValue("excuteYear", null));
        param.add(new MKeyValue("excuteMonth", null));

        // Housing-fund variant of the list call. It uses the same reply type as the
        // social-security list.
        sendWithToken(ConstantsApiType.DOT_NET_API, "AfOrder_GetList", param, callback, DtoAgencyOrderList.class, token);
    }

    /**
     * 获取IT订单列表 [进行中|已完成|已停缴]
     *
     * @param token          个人查询、还是企业查询
     * @param orderQueryMode 0：进行中、1：已完成、2：已停缴
     * @param requestPage    页码
     * @param callback       返回的实体
     */
    public void getItOrderList(ConstantTokenType token, final int orderQueryMode, final int requestPage, @NonNull final ApiRequestCallback<DtoAgencyOrderList> callback) {
        // Same flow as the other two list methods. Only the operation name differs.
        if (!requireLogin((Activity) BaseActivity.context)) {
            return;
        }

        List<MKeyValue> param = new ArrayList<MKeyValue>();
        if (token == ConstantTokenType.ENTERPRISE_TOKEN) {
            param.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));
        } else {
            param.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
        }
        param.add(new MKeyValue("orderQueryMode", String.valueOf(orderQueryMode)));
        param.add(new MKeyValue("begin", String.valueOf(requestPage)));
        param.add(new MKeyValue("limit", String.valueOf(20)));
        param.add(new MKeyValue("status", null));
        param.add(new MKeyValue("personalIdCardNo", null));
        param.add(new MKeyValue("personalIdCardNo", null));
        param.add(new MKeyValue("personalMobile", null));
        param.add(new MKeyValue("beginTime", null));
        param.add(new MKeyValue("endTime", null));
        param.add(new MKeyValue("beginBizTime", null));
        param.add(new MKeyValue("endBizTime", null));
        param.add(new MKeyValue("excuteYear", null));
        param.add(new MKeyValue("excuteMonth", null));

        // The IT list is parsed into DtoAgencyOrderList as well, so all three lists share one
        // reply shape.
        sendWithToken(ConstantsApiType.DOT_NET_API, "ItOrder_GetList", param, callback, DtoAgencyOrderList.class, token);
    }

    /**
     * 获取社保委托订单详情
     *
     * @param orderId  订单id
     * @param callback 返回实体
     */
    public void getSiTrusteeshipOrderDetails(final long orderId, @NonNull final ApiRequestCallback<DtoTrusteeshipOrderDetails> callback) {
        // Login is checked before the id, so a logged-out user with orderId 0 gets no toast.
        if (!requireLogin((Activity) BaseActivity.context)) {
            return;
        }

        // Zero is the "nothing selected" value. A toast is shown and no request is sent, and the
        // callback is not invoked on this path.
        if (orderId == 0) {
            DialogUtils.showLongToast(BaseApplication.instance, "请选择要查询的订单");
        } else {

            List<MKeyValue> param = new ArrayList<MKeyValue>();
            // Detail lookups take no token type and always send the personal token.
            param.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
            param.add(new MKeyValue("orderId", String.valueOf(orderId)));

            // sendPersonal is used here instead of sendWithToken, because only the personal
            // identity applies.
            sendPersonal(ConstantsApiType.DOT_NET_API, "TG_SiOrder_GetById", param, callback, DtoTrusteeshipOrderDetails.class);
        }
    }

    /**
     * 获取公积金委托订单详情
     *
     * @param orderId  订单id
     * @param callback 返回实体
     */
    public void getAfTrusteeshipOrderDetails(final long orderId, @NonNull final ApiRequestCallback<DtoTrusteeshipOrderDetails> callback) {
        // Same steps as getSiTrusteeshipOrderDetails, with the housing-fund operation name.
        if (!requireLogin((Activity) BaseActivity.context)) {
            return;
        }

        if (orderId == 0) {
            DialogUtils.showLongToast(BaseApplication.instance, "请选择要查询的订单");
        } else {
            List<MKeyValue> param = new ArrayList<MKeyValue>();
            param.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
            param.add(new MKeyValue("orderId", String.valueOf(orderId)));

            sendPersonal(ConstantsApiType.DOT_NET_API, "TG_AfOrder_GetById", param, callback, DtoTrusteeshipOrderDetails.class);
        }
    }

    /**
     * 获取社保个人订单详情
     *
     * @param orderId  订单id
     * @param callback 返回实体
     */
    public void getSiTgapOrderDetails(final long orderId, @NonNull final ApiRequestCallback<DtoTrusteeshipOrderDetails> callback) {
        // Same steps as the other detail calls. Only the operation name selects this order kind.
        if (!requireLogin((Activity) BaseActivity.context)) {
            return;
        }

        if (orderId == 0) {
            DialogUtils.showLongToast(BaseApplication.instance, "请选择要查询的订单");
        } else {
            List<MKeyValue> param = new ArrayList<MKeyValue>();
            param.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
            param.add(new MKeyValue("orderId", String.valueOf(orderId)));

            sendPersonal(ConstantsApiType.DOT_NET_API, "TGAP_SiOrder_GetById", param, callback, DtoTrusteeshipOrderDetails.class);
        }
    }

    /**
     * 获取个人公积金订单详情
     *
     * @param orderId  订单id
     * @param callback 返回实体
     */
    public void getAfTgapOrderDetails(final long orderId, @NonNull final ApiRequestCallback<DtoTrusteeshipOrderDetails> callback) {
        // Housing-fund counterpart of getSiTgapOrderDetails, and identical apart from the
        // operation name.
        if (!requireLogin((Activity) BaseActivity.context)) {
            return;
        }

        if (orderId == 0) {
            DialogUtils.showLongToast(BaseApplication.instance, "请选择要查询的订单");
        } else {
            List<MKeyValue> param = new ArrayList<MKeyValue>();
            param.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
            param.add(new MKeyValue("orderId", String.valueOf(orderId)));

            sendPersonal(ConstantsApiType.DOT_NET_API, "TGAP_AfOrder_GetById", param, callback, DtoTrusteeshipOrderDetails.class);
        }
    }

    /**
     * 取消社保订单
     *
     * @param orderId  订单id
     * @param callback 返回实体
     */
    public void cancelSiOrder(ConstantTokenType token, final long orderId, final int versions, final int reasonId, @NonNull final ApiRequestCallback callback) {
        // Needs a non-zero orderId. The versions value is sent unchanged on every call.
        if (!requireLogin((Activity) BaseActivity.context)) {
            return;
        }

        // A zero id shows a toast and sends nothing. The callback is not called on this path.
        if (orderId == 0) {
            DialogUtils.showLongToast(BaseApplication.instance, "请选择要停缴的订单");
        } else {
            List<MKeyValue> param = new ArrayList<MKeyValue>();
            if (token == ConstantTokenType.ENTERPRISE_TOKEN) {
                param.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));
            } else {
                param.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
            }
            param.add(new MKeyValue("orderId", String.valueOf(orderId)));
            param.add(new MKeyValue("versions", String.valueOf(versions)));
            // reasonId 0 means no reason given, so the key is left out entirely rather than sent
            // as "0".
            if (reasonId != 0) {
                param.add(new MKeyValue("reasonId", String.valueOf(reasonId)));
            }
            // The result class is null and the callback is raw, so no typed reply class is
            // supplied for the cancel call.
            sendWithToken(ConstantsApiType.DOT_NET_API, "SiOrder_Cancel", param, callback, null, token);
        }
    }

    /**
     * 取消公积金订单
     *
     * @param orderId  订单id
     * @param callback 返回实体
     */
    public void cancelAfOrder(ConstantTokenType token, final long orderId, final int versions, final int reasonId, @NonNull final ApiRequestCallback callback) {
        // Same as cancelSiOrder, with the housing-fund cancel operation name.
        if (!requireLogin((Activity) BaseActivity.context)) {
            return;
        }

        if (orderId == 0) {
            DialogUtils.showLongToast(BaseApplication.instance, "请选择要停缴的订单");
        } else {
            List<MKeyValue> param = new ArrayList<MKeyValue>();
            if (token == ConstantTokenType.ENTERPRISE_TOKEN) {
                param.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));
            } else {
                param.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
            }
            param.add(new MKeyValue("orderId", String.valueOf(orderId)));
            param.add(new MKeyValue("versions", String.valueOf(versions)));
            if (reasonId != 0) {
                param.add(new MKeyValue("reasonId", String.valueOf(reasonId)));
            }
            sendWithToken(ConstantsApiType.DOT_NET_API, "AfOrder_Cancel", param, callback, null, token);
        }
    }

    /**
     * 取消IT订单
     *
     * @param orderId  订单id
     * @param callback 返回实体
     */
    public void cancelItOrder(ConstantTokenType token, final long orderId, final int versions, final int reasonId, @NonNull final ApiRequestCallback callback) {
        // Same as cancelSiOrder, with the IT cancel operation name.
        if (!requireLogin((Activity) BaseActivity.context)) {
            return;
        }

        if (orderId == 0) {
            DialogUtils.showLongToast(BaseApplication.instance, "请选择要停缴的订单");
        } else {
            List<MKeyValue> param = new ArrayList<MKeyValue>();
            if (token == ConstantTokenType.ENTERPRISE_TOKEN) {
                param.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));
            } else {
                param.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
            }
            param.add(new MKeyValue("orderId", String.valueOf(orderId)));
            param.add(new MKeyValue("versions", String.valueOf(versions)));
            if (reasonId != 0) {
                param.add(new MKeyValue("reasonId", String.valueOf(reasonId)));
            }
            sendWithToken(ConstantsApiType.DOT_NET_API, "ItOrder_Cancel", param, callback, null, token);
        }
    }

    /**
     * 个人申请停缴社保订单
     *
     * @param orderId    订单ID
     * @param versions   订单版本
     * @param reasonId 停缴原因代码
     * @param callback   回调
     */
    public void requestSiOrderStop(ConstantTokenType token, final long orderId, final int versions, final int reasonId, @NonNull final ApiRequestCallback callback) {
        // Parameters match cancelSiOrder exactly (token, orderId, versions, optional reasonId).
        // Only the operation name differs.
        if (!requireLogin((Activity) BaseActivity.context)) {
            return;
        }
        if (orderId == 0) {
            DialogUtils.showLongToast(BaseApplication.instance, "请选择要停缴的订单");
        } else {
            List<MKeyValue> param = new ArrayList<MKeyValue>();
            if (token == ConstantTokenType.ENTERPRISE_TOKEN) {
                param.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));
            } else {
                param.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
            }
            param.add(new MKeyValue("orderId", String.valueOf(orderId)));
            param.add(new MKeyValue("versions", String.valueOf(versions)));
            if (reasonId != 0) {
                param.add(new MKeyValue("reasonId", String.valueOf(reasonId)));
            }
            // The operation name starts with a lowercase letter, unlike the cancel names. It is
            // sent exactly as written.
            sendWithToken(ConstantsApiType.DOT_NET_API, "siOrder_Customer_ReqStop", param, callback, null, token);
        }
    }

    /**
     * 个人申请停缴公积金订单
     *
     * @param orderId    订单ID
     * @param versions   订单版本
     * @param reasonId 停缴原因代码
     * @param callback   回调
     */

    public void requestAfOrderStop(ConstantTokenType token, final long orderId, final int versions, final int reasonId, @NonNull final ApiRequestCallback callback) {
        // Same steps as requestSiOrderStop, with the housing-fund operation name.
        if (!requireLogin((Activity) BaseActivity.context)) {
            return;
        }
        if (orderId == 0) {
            DialogUtils.showLongToast(BaseApplication.instance, "请选择要停缴的订单");
        } else {
            List<MKeyValue> param = new ArrayList<MKeyValue>();
            if (token == ConstantTokenType.ENTERPRISE_TOKEN) {
                param.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));
            } else {
                param.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
            }
            param.add(new MKeyValue("orderId", String.valueOf(orderId)));
            param.add(new MKeyValue("versions", String.valueOf(versions)));
            if (reasonId != 0) {
                param.add(new MKeyValue("reasonId", String.valueOf(reasonId)));
            }
            sendWithToken(ConstantsApiType.DOT_NET_API, "afOrder_Customer_ReqStop", param, callback, null, token);
        }
    }

    /**
     * 个人申请停缴IT订单
     *
     * @param orderId    订单ID
     * @param versions   订单版本
     * @param reasonId 停缴原因代码
     * @param callback   回调
     */

    public void requestItOrderStop(ConstantTokenType token, final long orderId, final int versions, final int reasonId, @NonNull final ApiRequestCallback callback) {
        // Same steps as requestSiOrderStop, with the IT operation name.
        if (!requireLogin((Activity) BaseActivity.context)) {
            return;
        }
        if (orderId == 0) {
            DialogUtils.showLongToast(BaseApplication.instance, "请选择要停缴的订单");
        } else {
            List<MKeyValue> param = new ArrayList<MKeyValue>();
            if (token == ConstantTokenType.ENTERPRISE_TOKEN) {
                param.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));
            } else {
                param.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
            }
            param.add(new MKeyValue("orderId", String.valueOf(orderId)));
            param.add(new MKeyValue("versions", String.valueOf(versions)));
            if (reasonId != 0) {
                param.add(new MKeyValue("reasonId", String.valueOf(reasonId)));
            }
            sendWithToken(ConstantsApiType.DOT_NET_API, "itOrder_Customer_ReqStop", param, callback, null, token);
        }
    }

    /**
     * 根据bizAreaId\toCityId 获取社保基数配置
     *
     * @param bizAreaId            业务所在城市
     * @param residenceProperty    户籍属性
     * @param cityId               户籍所在城市
     * @param callback DtoQueryBaseNumber
     */
    public void getSecurityNumberConfig(int bizAreaId, int residenceProperty, int cityId, @NonNull final ApiRequestCallback<DtoQueryBaseNumber> callback) {
        // No login check, so this lookup can run before sign-in. Only bizAreaId 0 is rejected,
        // with a toast and no request.
        if (bizAreaId == 0) {
            DialogUtils.showLongToast(BaseApplication.instance, "请选择要参保的城市");
        } else {
            List<MKeyValue> param = new ArrayList<MKeyValue>();
            param.add(new MKeyValue("toBizAreaId", String.valueOf(bizAreaId)));
            // Both origin fields are optional and are only sent when positive. Zero or a negative
            // value means "not chosen".
            if (cityId > 0){
                param.add(new MKeyValue("fromPerCityId", String.valueOf(cityId)));
            }
            if (residenceProperty > 0){
                param.add(new MKeyValue("fromPerResidenceProperty", String.valueOf(residenceProperty)));
            }
            // Sent without a token parameter and parsed into DtoQueryBaseNumber.
            sendPersonal(ConstantsApiType.DOT_NET_API, "xtools_getSecurityNumberCfg", param, callback, DtoQueryBaseNumber.class);
        }
    }

    /**
     * 根据配置社保基数 获取缴费明细
     *
     * @param bizAreaId 业务所在城市
     * @param residenceProperty 户籍属性
     * @param cityId 户籍所在城市
     * @param sibasenumber 多少社保基数
     * @param afbasenumber 多少公积金
     * @param itbasenumber IT基数
     * @param callback 回调
     */

    public void calcPayLine(int bizAreaId, int residenceProperty, int cityId, double sibasenumber, double afbasenumber, double itbasenumber, @NonNull final ApiRequestCallback<DtoCalcPayLine> callback) {
        // No login check and no id check. A bizAreaId of 0 is still sent as "0".
        List<MKeyValue> param = new ArrayList<MKeyValue>();
        param.add(new MKeyValue("toBizAreaId", String.valueOf(bizAreaId)));
        if (cityId > 0){
            param.add(new MKeyValue("fromPerCityId", String.valueOf(cityId)));
        }
        if (residenceProperty > 0){
            param.add(new MKeyValue("fromPerResidenceProperty", String.valueOf(residenceProperty)));
        }
        // Doubles are formatted by String.valueOf, so 8500 is sent as "8500.0". Zero or negative
        // bases are left out.
        if (sibasenumber > 0){
            param.add(new MKeyValue("sibasenumber", String.valueOf(sibasenumber)));
        }
        if (afbasenumber > 0){
            param.add(new MKeyValue("afbasenumber", String.valueOf(afbasenumber)));
        }
        if (itbasenumber > 0){
            // The IT base is cast to int first, which truncates. For example, 8500.7 is sent as
            // "8500", not rounded.
            param.add(new MKeyValue("itbasenumber", String.valueOf((int) itbasenumber)));
        }
        sendPersonal(ConstantsApiType.DOT_NET_API, "base_calcPayLine", param, callback, DtoCalcPayLine.class);
    }

    /**
     * 根据配置社保基数 获取缴费明细 - 发送邮箱
     *
     * @param toBizAreaId 业务所在城市
     * @param residenceProperty 户籍属性
     * @param fromPerCityId 户籍所在城市
     * @param sibasenumber 多少社保基数
     * @param afbasenumber 多少公积金
     * @param itbasenumber IT基数
     * @param toemail  email
     * @param callback 回调
     */

    public void sendPayLineEmail(int toBizAreaId, int residenceProperty, int fromPerCityId, double sibasenumber, double afbasenumber, double itbasenumber, String toemail, @NonNull final ApiRequestCallback<DtoResult> callback) {
        // Same base and origin rules as calcPayLine, but this call needs login and adds the
        // personal token and the target email.
        if (!requireLogin((Activity) BaseActivity.context)) {
            return;
        }
        List<MKeyValue> param = new ArrayList<MKeyValue>();
        param.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
        param.add(new MKeyValue("toBizAreaId", String.valueOf(toBizAreaId)));

        if (fromPerCityId > 0){
            param.add(new MKeyValue("fromPerCityId", String.valueOf(fromPerCityId)));
        }
        if (residenceProperty > 0){
            param.add(new MKeyValue("fromPerResidenceProperty", String.valueOf(residenceProperty)));
        }

        if (sibasenumber > 0){
            param.add(new MKeyValue("sibasenumber", String.valueOf(sibasenumber)));
        }
        if (afbasenumber > 0){
            param.add(new MKeyValue("afbasenumber", String.valueOf(afbasenumber)));
        }
        if (itbasenumber > 0){
            // Truncated to int like in calcPayLine, so the two calls send the IT base in the same
            // format.
            param.add(new MKeyValue("itbasenumber", String.valueOf((int) itbasenumber)));
        }
        // String.valueOf turns a null toemail into the text "null", so the key is always present.
        param.add(new MKeyValue("toemail", String.valueOf(toemail)));
        // Parsed into DtoResult rather than the payment-line type.
        sendPersonal(ConstantsApiType.DOT_NET_API, "xtools_SendEmail", param, callback, DtoResult.class);
    }

    /**
     * 同意(单一)协议
     *
     * @param protocolCode 协议代码
     * @param callback 返回实体
     */
    public void agreeProtocol(String protocolCode, @NonNull final ApiRequestCallback callback) {
        // Needs login. protocolCode is passed through unchanged.
        if (!requireLogin((Activity) BaseActivity.context)) {
            return;
        }
        List<MKeyValue> param = new ArrayList<MKeyValue>();
        param.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
        param.add(new MKeyValue("protocolCode", protocolCode));

        // No reply class is given, so only the outcome reaches the callback.
        sendPersonal(ConstantsApiType.DOT_NET_API, "base_agreeSomeProtocol", param, callback, null);
    }

    /**
     * ************** 接口 START ***********************************
     */

    /**
     * 根据参保地和户籍地获取最新的缴费基数配置项
     * @param toBizAreaId 参保地[广州、深圳、江苏省等]
     * @param fromPerCityId 户籍地[广州、深圳、外省等]
     * @param callback 回调
     */
    public void getSecurityNumberConfigByResidence(int toBizAreaId, int fromPerCityId, @NonNull final ApiRequestCallback<DtoQueryBaseNumber> callback) {
        // Only the destination area is checked. A zero value shows a toast and sends nothing.
        if (toBizAreaId == 0) {
            DialogUtils.showLongToast(BaseApplication.instance, "请选择要参保的城市");
        } else {
            List<MKeyValue> param = new ArrayList<MKeyValue>();
            param.add(new MKeyValue("toBizAreaId", String.valueOf(toBizAreaId)));
            if (fromPerCityId > 0) {
                // The origin city is sent under the key fromPerResidenceCode, not fromPerCityId,
                // and no residence property is sent. This is the difference from
                // getSecurityNumberConfig, which uses the same operation.
                param.add(new MKeyValue("fromPerResidenceCode", String.valueOf(fromPerCityId)));
            }
            sendPersonal(ConstantsApiType.DOT_NET_API, "xtools_getSecurityNumberCfg", param, callback, DtoQueryBaseNumber.class);
        }
    }

    /**
     * 根据配置社保基数 获取缴费明细 (新)
     * @param toBizAreaId 参保地[广州、深圳、江苏省等]
     * @param fromPerCityId 户籍地[广州、深圳、外省等]
     * @param sibasenumber 社保基数
     * @param afbasenumber 公积金基数
     * @param itbasenumber IT基数
     * @param callback 回调
     */
    public void calcPayLineByResidence(int toBizAreaId, int fromPerCityId, double sibasenumber, double afbasenumber, double itbasenumber, @NonNull final ApiRequestCallback<DtoCalcPayLine> callback) {
        // Like calcPayLine but with no residence property, and with the origin sent under
        // fromPerResidenceCode. There is no login or zero check.
        List<MKeyValue> param = new ArrayList<MKeyValue>();
        param.add(new MKeyValue("toBizAreaId", String.valueOf(toBizAreaId)));
        if (fromPerCityId > 0){
            param.add(new MKeyValue("fromPerResidenceCode", String.valueOf(fromPerCityId)));
        }
        if (sibasenumber > 0){
            param.add(new MKeyValue("sibasenumber", String.valueOf(sibasenumber)));
        }
        if (afbasenumber > 0){
            param.add(new MKeyValue("afbasenumber", String.valueOf(afbasenumber)));
        }
        if (itbasenumber > 0){
            // Unlike calcPayLine, the IT base is not cast here. For example, 8500 is sent as
            // "8500.0".
            param.add(new MKeyValue("itbasenumber", String.valueOf(itbasenumber)));
        }
        sendPersonal(ConstantsApiType.DOT_NET_API, "base_calcPayLine", param, callback, DtoCalcPayLine.class);
    }

    /**
     * 发送业务相关文件至邮箱
     * @param email 接收邮箱
     * @param bizCode 业务编号(I: IT委托操作, SF:社保个人委托操作,SE:社保企业委托, FF:公积金个人委托, FE:公积金企业委托)
     * @param order 订单
     * @param callback 回调
     */
    public void sendBizFilesToEmail(ConstantTokenType token, String email, String bizCode, EntityAgencyOrder order, @NonNull final ApiRequestCallback callback) {
        // Needs login. order must be non-null, and its fields are read below without any null
        // checks.
        if (!requireLogin((Activity) BaseActivity.context)) {
            return;
        }
        List<MKeyValue> param = new ArrayList<MKeyValue>();
        // Same token rule as the order calls. The chosen token type is also forwarded to
        // sendWithToken.
        if (token == ConstantTokenType.ENTERPRISE_TOKEN) {
            param.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));
        } else {
            param.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
        }
        param.add(new MKeyValue("bizCode", bizCode));
        param.add(new MKeyValue("schemeId", String.valueOf(order.schemeId)));
        // excuteYear is sent as-is. A null excuteYear is passed through as a null value.
        param.add(new MKeyValue("year", order.excuteYear));
        // trim removes stray spaces from the month. A null excuteMonth throws NullPointerException
        // here, before anything is sent.
        param.add(new MKeyValue("month", order.excuteMonth.trim()));
        param.add(new MKeyValue("personalName", order.employeeName));
        param.add(new MKeyValue("toCityId", String.valueOf(order.toCityId)));
        param.add(new MKeyValue("email", email));
        // The reply is not parsed into a class, because the result class is null.
        sendWithToken(ConstantsApiType.DOT_NET_API, "base_sendBizFilesToEmail", param, callback, null, token);
    }

    /**
     * ************** 接口 START IncomeTaxCalc ***********************************
     */

    /**
     * 获取专项扣除配置
     *
     * @param callback 回调
     */
    public void getIncomeTaxDeductibleConfig(@NonNull final ApiRequestCallback<DtoItConfig> callback) {
        // Takes no parameters at all: a null list is passed instead of an empty one. It needs
        // neither login nor a token.
        sendPersonal(ConstantsApiType.DOT_NET_API, "api_getIncomeTaxDeductibleConfig", null, callback, DtoItConfig.class);
    }

    /**
     * 计算月度个税
     *
     * @param itCalcInfo 计算参数
     * @param callback 回调
     */
    public void calcMonthlyIncomeTax(EntityItCalcInfo itCalcInfo, @NonNull final ApiRequestCallback<DtoItPaymentDetail> callback) {
        // Needs no login. itCalcInfo must be non-null, because its fields are read right away.
        List<MKeyValue> param = new ArrayList<MKeyValue>();
        param.add(new MKeyValue("cityId", String.valueOf(itCalcInfo.cityId)));
        param.add(new MKeyValue("wageBase", String.valueOf(itCalcInfo.wageBase)));
        param.add(new MKeyValue("residenceProperty", String.valueOf(itCalcInfo.residenceProperty)));
        // The social-security amount and base are only sent when the flag is set, and the flag
        // itself goes out as "1". When the flag is false, all three keys are left out.
        if (itCalcInfo.iscalcSi) {
            param.add(new MKeyValue("iscalcSi", String.valueOf(1)));
            param.add(new MKeyValue("sipayAmount", String.valueOf(itCalcInfo.sipayAmount)));
            param.add(new MKeyValue("siSecurityNumber", String.valueOf(itCalcInfo.siSecurityNumber)));
        }
        // Same rule for the housing fund: the flag becomes "1", and its amount and base are sent
        // only when set.
        if (itCalcInfo.iscalcAf) {
            param.add(new MKeyValue("iscalcAf", String.valueOf(1)));
            param.add(new MKeyValue("afpayAmount", String.valueOf(itCalcInfo.afpayAmount)));
            param.add(new MKeyValue("afSecurityNumber", String.valueOf(itCalcInfo.afSecurityNumber)));
        }
        // Always sent, even when it is zero, unlike in the yearly call.
        param.add(new MKeyValue("specialDeduction", String.valueOf(itCalcInfo.specialDeduction)));
        sendPersonal(ConstantsApiType.DOT_NET_API, "api_IncomeTaxCalc_Month", param, callback, DtoItPaymentDetail.class);
    }

    /**
     * 计算年度个税
     *
     * @param itCalcInfo 计算参数
     * @param callback 回调
     */
    public void calcYearlyIncomeTax(EntityItCalcInfo itCalcInfo, @NonNull final ApiRequestCallback<DtoItPaymentDetail> callback) {
        // Sends one year of wages by repeating a single month's data. Like the monthly call, it
        // needs no login.
        List<MKeyValue> param = new ArrayList<MKeyValue>();
        param.add(new MKeyValue("cityId", String.valueOf(itCalcInfo.cityId)));
        // Copies the monthly deduction into specialDeduction_month before serializing, so each of
        // the 12 JSON entries carries it. This also changes the caller's object.
        itCalcInfo.specialDeduction_month = itCalcInfo.specialDeduction;
        // 同一份数据作为12个月的工资基数
        List<EntityItCalcInfo> wageBaseList = new ArrayList<>();
        // The same object reference is added 12 times, so the JSON array holds 12 identical
        // entries.
        for (int i = 0; i < 12; i++) {
            wageBaseList.add(itCalcInfo);
        }
        // Uses the static Gson set by getInstance, and serializes every field Gson picks up from
        // EntityItCalcInfo.
        param.add(new MKeyValue("wageBaseList", gson.toJson(wageBaseList)));
        param.add(new MKeyValue("residenceProperty", String.valueOf(itCalcInfo.residenceProperty)));
        // Left out when it is zero or negative, unlike the monthly call, which always sends it.
        if (itCalcInfo.specialDeduction > 0) {
            param.add(new MKeyValue("specialDeduction", String.valueOf(itCalcInfo.specialDeduction)));
        }
        sendPersonal(ConstantsApiType.DOT_NET_API, "api_IncomeTaxCalc_Year", param, callback, DtoItPaymentDetail.class);
    }

    /**
     * ************** 接口 END ***********************************
     */

}
