/*
 * Wraps the order-related endpoints: creating orders, reading order and product details, adding
 * communication records and files, payment and result records, status changes, order lists and
 * file uploads. Every request method except getOrAddValidOrder, which delegates to getOrAddOrder,
 * first calls requireLogin with BaseActivity.context cast to Activity. It builds and sends its
 * parameter list only when that returns true. The list goes to sendWithToken, or
 * sendWithFilesToken for uploads, together with the ConstantTokenType the caller chose, so one
 * endpoint serves personal, enterprise and employee contexts. Calls go to JAVA_API except the two
 * uploads, which go to DOT_NET_API, and every paged list asks for 20 items per page. One shared
 * instance comes from getInstance.
 */
package com.fenmemex.service.api;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ralrovel.utils.utils.MKeyValue;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.base.RequestManager;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.constants.ConstantsApiType;
import com.fenmemex.service.dto.DtoAddGeneralOrder;
import com.fenmemex.service.dto.DtoGeneralOrderCanCancel;
import com.fenmemex.service.dto.DtoGeneralOrderDes;
import com.fenmemex.service.dto.DtoGeneralOrderDetail;
import com.fenmemex.service.dto.DtoGeneralOrderList;
import com.fenmemex.service.dto.DtoGeneralOrderOtherInfo;
import com.fenmemex.service.dto.DtoGeneralOrderPaymentDetail;
import com.fenmemex.service.dto.DtoGeneralOrderPaymentRecordList;
import com.fenmemex.service.dto.DtoGeneralOrderPaymentStatus;
import com.fenmemex.service.dto.DtoGeneralOrderResultDetail;
import com.fenmemex.service.dto.DtoGeneralOrderResultList;
import com.fenmemex.service.dto.DtoUploadFile;
import com.fenmemex.service.dto.DtoValidOrder;
import com.fenmemex.service.ui.base.LoginAccountManager;
import com.fenmemex.service.utils.DialogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 网络请求跟我的订单相关的request response类
 */

public class OrderNetworkApi extends RequestManager {

    /**
     * Lazily created shared instance; null until the first getInstance call.
     */
    private static OrderNetworkApi instance = null;

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private OrderNetworkApi() {

    }

    /**
     * Being synchronized makes the null check and the construction one step, so concurrent first
     * calls still end up with a single instance.
     */
    public static synchronized OrderNetworkApi getInstance() {
        if (instance == null) {
            instance = new OrderNetworkApi();
        }
        return instance;
    }

    /**
     * 添加订单
     *
     * @param tokenType
     * @param productId
     * @param phone
     * @param email
     * @param orderDesc
     * @param service
     * @param callback
     */
    public void addOrder(ConstantTokenType tokenType, String productId, String phone, String email, String orderDesc, String service, @NonNull ApiRequestCallback<DtoAddGeneralOrder> callback) {
        // When requireLogin returns false nothing is sent and the callback receives nothing;
        // BaseActivity.context must be an Activity, or the cast throws. No field is checked or
        // skipped here, unlike getOrAddOrder, which drops an empty productId and orderDesc.
        if (requireLogin((Activity) BaseActivity.context)) {
            List<MKeyValue> keyValues = new ArrayList<MKeyValue>();
            keyValues.add(new MKeyValue("productId", productId));
            keyValues.add(new MKeyValue("phone", phone));
            keyValues.add(new MKeyValue("email", email));
            keyValues.add(new MKeyValue("orderDesc", orderDesc));
            keyValues.add(new MKeyValue("service", service));
            // No token is placed in keyValues here; the caller's tokenType is handed to
            // sendWithToken instead.
            sendWithToken(ConstantsApiType.JAVA_API, "orderAdd", keyValues, callback, DtoAddGeneralOrder.class, tokenType);
        }
    }

    /**
     * 添加订单，附带关联对象（attrObjectCode 为 "hosting_account"）
     *
     * @param serviceObjectId
     * @param tokenType
     * @param productId
     * @param phone
     * @param email
     * @param orderDesc
     * @param service
     * @param callback
     */
    public void addOrderWithAttr(int serviceObjectId, ConstantTokenType tokenType, String productId, String phone, String email, String orderDesc, String service, @NonNull ApiRequestCallback<DtoAddGeneralOrder> callback) {
        if (requireLogin((Activity) BaseActivity.context)) {
            List<MKeyValue> keyValues = new ArrayList<MKeyValue>();
            keyValues.add(new MKeyValue("productId", productId));
            keyValues.add(new MKeyValue("phone", phone));
            keyValues.add(new MKeyValue("email", email));
            keyValues.add(new MKeyValue("orderDesc", orderDesc));
            keyValues.add(new MKeyValue("service", service));
            // Same five fields as addOrder, plus the object id as a decimal string (e.g. 15 gives
            // attrObjectId="15") and the fixed object code.
            keyValues.add(new MKeyValue("attrObjectId", String.valueOf(serviceObjectId)));
            keyValues.add(new MKeyValue("attrObjectCode", "hosting_account"));
            sendWithToken(ConstantsApiType.JAVA_API, "orderAdd", keyValues, callback, DtoAddGeneralOrder.class, tokenType);
        }
    }

    /**
     * 获取订单详情
     *
     * @param tokenType
     * @param orderId
     * @param callback
     */
    public void getOrderDetail(ConstantTokenType tokenType, String orderId, @NonNull ApiRequestCallback<DtoGeneralOrderDetail> callback) {
        if (requireLogin((Activity) BaseActivity.context)) {
            List<MKeyValue> keyValues = new ArrayList<MKeyValue>();
            // The order id is sent as given, with no empty check.
            keyValues.add(new MKeyValue("orderId", orderId));
            sendWithToken(ConstantsApiType.JAVA_API, "orderDetail", keyValues, callback, DtoGeneralOrderDetail.class, tokenType);
        }
    }

    /**
     * 添加沟通记录内容
     *
     * @param tokenType
     * @param orderId
     * @param content
     * @param callback
     */
    public void addCommunicationRecord(ConstantTokenType tokenType, String orderId, String content, @NonNull ApiRequestCallback<DtoGeneralOrderOtherInfo> callback) {
        if (requireLogin((Activity) BaseActivity.context)) {
            List<MKeyValue> keyValues = new ArrayList<MKeyValue>();
            keyValues.add(new MKeyValue("orderId", orderId));
            // The content text is sent as given; an empty string is not filtered out here.
            keyValues.add(new MKeyValue("content", content));
            sendWithToken(ConstantsApiType.JAVA_API, "orderCommunicationRecordContentAdd", keyValues, callback, DtoGeneralOrderOtherInfo.class, tokenType);
        }
    }

    /**
     * 添加沟通记录文件
     *
     * @param tokenType
     * @param orderId
     * @param fileName
     * @param filePath
     * @param fileSize
     * @param fileRemark
     * @param imgThumbnailPath
     * @param imgPreviewPath
     * @param callback
     */
    public void addCommunicationFile(ConstantTokenType tokenType, String orderId, String fileName, String filePath, String fileSize, String fileRemark, String imgThumbnailPath, String imgPreviewPath, @NonNull ApiRequestCallback<DtoGeneralOrderOtherInfo> callback) {
        if (requireLogin((Activity) BaseActivity.context)) {
            List<MKeyValue> keyValues = new ArrayList<MKeyValue>();
            // Only these seven strings are sent; no File is attached, unlike uploadFile, which
            // goes through sendWithFilesToken. Keys are added in a different order from the
            // parameters (fileSize and fileRemark before filePath).
            keyValues.add(new MKeyValue("orderId", orderId));
            keyValues.add(new MKeyValue("fileName", fileName));
            keyValues.add(new MKeyValue("fileSize", fileSize));
            keyValues.add(new MKeyValue("fileRemark", fileRemark));
            keyValues.add(new MKeyValue("filePath", filePath));
            keyValues.add(new MKeyValue("imgThumbnailPath", imgThumbnailPath));
            keyValues.add(new MKeyValue("imgPreviewPath", imgPreviewPath));
            sendWithToken(ConstantsApiType.JAVA_API, "orderCommunicationRecordFileAdd", keyValues, callback, DtoGeneralOrderOtherInfo.class, tokenType);
        }
    }

    /**
     * 获取订单付款记录列表信息
     *
     * @param tokenType
     * @param orderId
     * @param pageIndex
     * @param callback
     */
    public void getPaymentRecordList(ConstantTokenType tokenType, String orderId, int pageIndex, @NonNull ApiRequestCallback<DtoGeneralOrderPaymentRecordList> callback) {
        if (requireLogin((Activity) BaseActivity.context)) {
            List<MKeyValue> keyValues = new ArrayList<MKeyValue>();
            keyValues.add(new MKeyValue("orderId", orderId));
            // pageIndex is passed through unchanged, with no check on its starting value, and the
            // page size is fixed at 20.
            keyValues.add(new MKeyValue("pageIndex", String.valueOf(pageIndex)));
            keyValues.add(new MKeyValue("pageCount", String.valueOf(20)));
            sendWithToken(ConstantsApiType.JAVA_API, "orderCommunicationRecordPaymentList", keyValues, callback, DtoGeneralOrderPaymentRecordList.class, tokenType);
        }
    }

    /**
     * 获取订单成果列表信息
     *
     * @param tokenType
     * @param orderId
     * @param pageIndex
     * @param callback
     */
    public void getResultList(ConstantTokenType tokenType, String orderId, int pageIndex, @NonNull ApiRequestCallback<DtoGeneralOrderResultList> callback) {
        if (requireLogin((Activity) BaseActivity.context)) {
            List<MKeyValue> keyValues = new ArrayList<MKeyValue>();
            keyValues.add(new MKeyValue("orderId", orderId));
            // Same paging as getPaymentRecordList: the caller's pageIndex and a fixed pageCount of
            // 20.
            keyValues.add(new MKeyValue("pageIndex", String.valueOf(pageIndex)));
            keyValues.add(new MKeyValue("pageCount", String.valueOf(20)));
            sendWithToken(ConstantsApiType.JAVA_API, "orderCommunicationRecordResultList", keyValues, callback, DtoGeneralOrderResultList.class, tokenType);
        }
    }

    /**
     * 获取成果详情
     *
     * @param tokenType
     * @param recordId
     * @param callback
     */
    public void getResultDetail(ConstantTokenType tokenType, String recordId, @NonNull ApiRequestCallback<DtoGeneralOrderResultDetail> callback) {
        if (requireLogin((Activity) BaseActivity.context)) {
            List<MKeyValue> keyValues = new ArrayList<MKeyValue>();
            // The argument named recordId is sent under the key resultId.
            keyValues.add(new MKeyValue("resultId", recordId));
            sendWithToken(ConstantsApiType.JAVA_API, "orderResultDetail", keyValues, callback, DtoGeneralOrderResultDetail.class, tokenType);
        }
    }

    /**
     * 修改订单状态
     */
    public void modifyOrderStatus(ConstantTokenType tokenType, String orderId, int orderStatus, @NonNull ApiRequestCallback callback) {
        if (requireLogin((Activity) BaseActivity.context)) {
            List<MKeyValue> keyValues = new ArrayList<MKeyValue>();
            keyValues.add(new MKeyValue("orderId", orderId));
            // orderStatus is sent under the key operatorType as a decimal string, e.g. 4 becomes
            // operatorType="4"; with a null response class no typed DTO is parsed.
            keyValues.add(new MKeyValue("operatorType", String.valueOf(orderStatus)));
            sendWithToken(ConstantsApiType.JAVA_API, "orderStatusMod", keyValues, callback, null, tokenType);
        }
    }

    /**
     * 订单 付款记录详情
     *
     * @param tokenType
     * @param paymentRecodeId
     * @param callback
     */
    public void getPaymentDetail(ConstantTokenType tokenType, String paymentRecodeId, @NonNull ApiRequestCallback<DtoGeneralOrderPaymentDetail> callback) {
        if (requireLogin((Activity) BaseActivity.context)) {
            List<MKeyValue> keyValues = new ArrayList<MKeyValue>();
            // The argument named paymentRecodeId is sent under the key paymentId.
            keyValues.add(new MKeyValue("paymentId", paymentRecodeId));
            sendWithToken(ConstantsApiType.JAVA_API, "orderPaymentDetail", keyValues, callback, DtoGeneralOrderPaymentDetail.class, tokenType);
        }
    }

    /**
     * 上传文件，图片视频等
     *
     * @param tokenType
     * @param filePath
     * @param callback
     */
    public void uploadFile(ConstantTokenType tokenType, String filePath, @NonNull ApiRequestCallback<DtoUploadFile> callback) {
        if (requireLogin((Activity) BaseActivity.context)) {
            List<MKeyValue> keyValues = new ArrayList<MKeyValue>();
            // The token parameter is chosen here: ENTERPRISE_TOKEN uses the enterprise token, and
            // every other type, EMPLOYEE_TOKEN included, uses the personal token. tokenType is
            // also still passed to sendWithFilesToken.
            if (tokenType == ConstantTokenType.ENTERPRISE_TOKEN) {
                keyValues.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));//token
            } else {
                keyValues.add(new MKeyValue("token", BaseApplication.getPersonalToken()));//token
            }
            Map<String, File> fileMap = new HashMap<>();
            // The map pairs form field names with files; it holds a single entry under the key
            // file, built from filePath.
            fileMap.put("file", new File(filePath));
            sendWithFilesToken(ConstantsApiType.DOT_NET_API, "base_GeneralUploadFiles", keyValues, fileMap, callback, DtoUploadFile.class, tokenType);
        }
    }

    /**
     * 上传即时沟通文件，图片视频等
     *
     * @param tokenType
     * @param filePath
     * @param callback
     */
    public void uploadImFile(ConstantTokenType tokenType, String filePath, @NonNull ApiRequestCallback<DtoUploadFile> callback) {
        if (requireLogin((Activity) BaseActivity.context)) {
            List<MKeyValue> keyValues = new ArrayList<MKeyValue>();
            if (tokenType == ConstantTokenType.ENTERPRISE_TOKEN) {
                keyValues.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));//token
            } else {
                keyValues.add(new MKeyValue("token", BaseApplication.getPersonalToken()));//token
            }
            // Beyond the token chosen as in uploadFile, sourceType is fixed to im, and the request
            // targets a separate upload endpoint.
            keyValues.add(new MKeyValue("sourceType", "im"));//sourceType
            Map<String, File> fileMap = new HashMap<>();
            // When no file exists at filePath a toast is shown and nothing is sent, so the
            // callback receives nothing and the parameter list built above is discarded.
            if(!new File(filePath).exists()){
                DialogUtils.showLongToast(BaseApplication.instance, "文件暂时无法发送");
            }else {
                fileMap.put("file", new File(filePath));
                sendWithFilesToken(ConstantsApiType.DOT_NET_API, "base_IMGeneralUploadFiles", keyValues, fileMap, callback, DtoUploadFile.class, tokenType);
            }
        }
    }


    /**
     * 获询订单付款信息的最新状态
     *
     * @param tokenType
     * @param paymentId
     * @param callback
     */
    public void getPaymentStatus(ConstantTokenType tokenType, String paymentId, @NonNull ApiRequestCallback<DtoGeneralOrderPaymentStatus> callback) {
        if (requireLogin((Activity) BaseActivity.context)) {
            List<MKeyValue> keyValues = new ArrayList<MKeyValue>();
            // The payment id is sent as given under paymentId; the reply is parsed as
            // DtoGeneralOrderPaymentStatus.
            keyValues.add(new MKeyValue("paymentId", paymentId));
            sendWithToken(ConstantsApiType.JAVA_API, "orderPaymentStatusMod", keyValues, callback, DtoGeneralOrderPaymentStatus.class, tokenType);
        }
    }

    /**
     * 判断订单是否可取消
     *
     * @param tokenType
     * @param orderId
     * @param callback
     */
    public void getCanCancelStatus(ConstantTokenType tokenType, String orderId, @NonNull ApiRequestCallback<DtoGeneralOrderCanCancel> callback) {
        if (requireLogin((Activity) BaseActivity.context)) {
            List<MKeyValue> keyValues = new ArrayList<MKeyValue>();
            // The order id is sent as given; the reply is parsed as DtoGeneralOrderCanCancel.
            keyValues.add(new MKeyValue("orderId", orderId));
            sendWithToken(ConstantsApiType.JAVA_API, "orderCanCancelStatus", keyValues, callback, DtoGeneralOrderCanCancel.class, tokenType);
        }
    }

    /**
     * 获取订单列表
     *
     * @param tokenType
     * @param productId   产品id，为空或 "0" 时不传
     * @param currentType 订单状态，大于 0 时才传
     * @param pageIndex   页码
     * @param callback
     */
    public void getOrderList(ConstantTokenType tokenType, String productId, int currentType, int pageIndex, @NonNull ApiRequestCallback<DtoGeneralOrderList> callback) {
        if (requireLogin((Activity) BaseActivity.context)) {
            List<MKeyValue> keyValues = new ArrayList<MKeyValue>();
            //pertain Y 搜属 1 个人  2 企业  3 员工
            if (tokenType == ConstantTokenType.ENTERPRISE_TOKEN) {
                keyValues.add(new MKeyValue("pertain", String.valueOf(2)));//搜属公司
            } else if (tokenType == ConstantTokenType.EMPLOYEE_TOKEN) {
                keyValues.add(new MKeyValue("pertain", String.valueOf(3)));//搜属员工
            } else {
                keyValues.add(new MKeyValue("pertain", String.valueOf(1)));//搜属个人
            }
            // For example, productId "0" with currentType 0 sends only pertain, pageIndex and
            // pageCount, while productId "12" with currentType 2 also sends productId="12" and
            // status="2".
            if (!TextUtils.isEmpty(productId) && !TextUtils.equals(productId, "0")) {
                keyValues.add(new MKeyValue("productId", productId));
            }
            if (currentType > 0) {
                keyValues.add(new MKeyValue("status", String.valueOf(currentType)));
            }
            keyValues.add(new MKeyValue("pageIndex", String.valueOf(pageIndex)));
            keyValues.add(new MKeyValue("pageCount", String.valueOf(20)));
            sendWithToken(ConstantsApiType.JAVA_API, "orderListForApp", keyValues, callback, DtoGeneralOrderList.class, tokenType);
        }
    }

    /**
     * 通过产品和订单状态获取订单列表
     *
     * @param tokenType
     * @param productId
     * @param typeId
     * @param pertain
     * @param currentType
     * @param pageIndex
     * @param callback
     */
    public void getOrderListByType(ConstantTokenType tokenType, String productId, String typeId, String pertain, int currentType, int pageIndex, @NonNull ApiRequestCallback<DtoGeneralOrderList> callback) {
        if (requireLogin((Activity) BaseActivity.context)) {
            List<MKeyValue> keyValues = new ArrayList<MKeyValue>();
            // Same rule as getOrderList, applied to both productId and typeId: null, empty or "0"
            // leaves the key out.
            if (!TextUtils.isEmpty(productId) && !TextUtils.equals(productId, "0")) {
                keyValues.add(new MKeyValue("productId", productId));
            }
            if (!TextUtils.isEmpty(typeId) && !TextUtils.equals(typeId, "0")) {
                keyValues.add(new MKeyValue("typeId", typeId));
            }
            //pertain Y 搜属 1 个人  2 企业  3 员工
            if (TextUtils.isEmpty(pertain)) {
                if (tokenType == ConstantTokenType.ENTERPRISE_TOKEN) {
                    keyValues.add(new MKeyValue("pertain", String.valueOf(2)));//搜属公司
                } else if (tokenType == ConstantTokenType.EMPLOYEE_TOKEN) {
                    keyValues.add(new MKeyValue("pertain", String.valueOf(3)));//搜属员工
                    keyValues.add(new MKeyValue("serviceCode", "serv_enterprise"));//serviceCode
                    keyValues.add(new MKeyValue("serviceObjectId",String.valueOf(LoginAccountManager.getInstance().getCurrentOrgId())));//serviceObjectId
                } else {
                    keyValues.add(new MKeyValue("pertain", String.valueOf(1)));//搜属个人
                }
            } else {
                // A pertain given by the caller is sent as is. Only "3" adds serviceCode and
                // serviceObjectId, matching the derived employee branch above; any other value,
                // such as "1" or "2", adds nothing more.
                if (TextUtils.equals(pertain, "3")) {//获取员工对应的订单，需要传对应的公司id
                    keyValues.add(new MKeyValue("serviceCode", "serv_enterprise"));//serviceCode
                    keyValues.add(new MKeyValue("serviceObjectId",LoginAccountManager.getInstance().getCurrentOrgId()));//serviceObjectId
                }
                keyValues.add(new MKeyValue("pertain", pertain));
            }
            // Status and paging follow getOrderList: status only when positive, the caller's
            // pageIndex, and a fixed pageCount of 20.
            if (currentType > 0) {
                keyValues.add(new MKeyValue("status", String.valueOf(currentType)));
            }
            keyValues.add(new MKeyValue("pageIndex", String.valueOf(pageIndex)));
            keyValues.add(new MKeyValue("pageCount", String.valueOf(20)));
            sendWithToken(ConstantsApiType.JAVA_API, "orderListForApp", keyValues, callback, DtoGeneralOrderList.class, tokenType);
        }
    }

    /**
     * 获取或生成订单，不带订单描述
     */
    public void getOrAddValidOrder(ConstantTokenType tokenType, String productId, @NonNull ApiRequestCallback<DtoValidOrder> callback) {
        // Delegates with an empty orderDesc, which getOrAddOrder then leaves out of the request;
        // the login check happens inside getOrAddOrder.
        getOrAddOrder(tokenType, productId, "", callback);

    }

    /**
     * 获取或生成订单
     *
     * @param productId
     * @param callback
     */
    public void getOrAddOrder(ConstantTokenType tokenType, String productId, String orderDesc, @NonNull ApiRequestCallback<DtoValidOrder> callback) {
        if (requireLogin((Activity) BaseActivity.context)) {
            List<MKeyValue> keyValues = new ArrayList<MKeyValue>();
            // Unlike addOrder, the token is also put into keyValues: the enterprise token for
            // ENTERPRISE_TOKEN and the personal token for any other type.
            if (tokenType == ConstantTokenType.ENTERPRISE_TOKEN) {
                keyValues.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));
            } else {
                keyValues.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
            }
            // productId is dropped when empty or "0", and orderDesc when empty, so
            // getOrAddValidOrder(type, "0", cb) sends only the token.
            if (!TextUtils.isEmpty(productId)&&!TextUtils.equals(productId, "0")) {
                keyValues.add(new MKeyValue("productId", productId));
            }
            if (!TextUtils.isEmpty(orderDesc)) {
                keyValues.add(new MKeyValue("orderDesc", orderDesc));
            }
            sendWithToken(ConstantsApiType.JAVA_API, "getOrAddOrderForApp", keyValues, callback, DtoValidOrder.class, tokenType);
        }
    }

    /**
     * 根据产品ID 获取产品详情
     *
     * @param tokenType
     * @param productId
     * @param callback
     */
    public void getProductDetail(ConstantTokenType tokenType, String productId, @NonNull ApiRequestCallback<DtoGeneralOrderDes> callback) {
        if (requireLogin((Activity) BaseActivity.context)) {
            List<MKeyValue> keyValues = new ArrayList<MKeyValue>();
            // The token is chosen as in getOrAddOrder: enterprise for ENTERPRISE_TOKEN, personal
            // otherwise.
            if (tokenType == ConstantTokenType.ENTERPRISE_TOKEN) {
                keyValues.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));
            } else {
                keyValues.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
            }
            // Unlike getOrAddOrder, a missing productId stops the call: when it is empty or "0" a
            // toast is shown and no request is sent, so the callback receives nothing.
            if (!TextUtils.isEmpty(productId)&&!TextUtils.equals(productId, "0")) {
                keyValues.add(new MKeyValue("productId", productId));
                sendWithToken(ConstantsApiType.JAVA_API, "orderProductDetail", keyValues, callback, DtoGeneralOrderDes.class, tokenType);
            } else {
                DialogUtils.showToast(BaseApplication.instance, "请选择正确的产品");
            }
        }
    }

}
