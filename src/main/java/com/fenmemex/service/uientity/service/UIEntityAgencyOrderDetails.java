/*
 * Drives the order detail screen for one agency payment order, where businessTypeFlag 1, 2 or 3
 * picks the endpoints, the bizCode and the labels. loadOrderDetails fetches the order, stores the
 * item, the fee lines and the handling history, and calls updateUI. updateUI fills the views and
 * runs applyOrderStatus, which sets the canCancel, canStop, isShowDeadlineDate and
 * needUploadServiceFeeInfo flags that later steps read. Results from the service period, coupon,
 * description, refund, cancel reason, file and promotion requests arrive in async callbacks that
 * write fields on this object and update the host activity's views. The cancel dialog records a
 * reason id and then sends a cancel or stop request, chosen by those same flags.
 */
package com.fenmemex.service.uientity.service;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovel.utils.utils.Base64;
import com.ralrovel.utils.utils.DateUtils;
import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.MLog;
import com.ralrovel.utils.utils.NumberUtils;
import com.ralrovel.utils.view.MListView;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.business.CancelReasonAdapter;
import com.fenmemex.service.api.ActivityApi;
import com.fenmemex.service.api.MoneyAccountApi;
import com.fenmemex.service.api.NetworkServiceFee;
import com.fenmemex.service.api.NetworkWeChatBind;
import com.fenmemex.service.api.OrderApiService;
import com.fenmemex.service.api.ServiceApi;
import com.fenmemex.service.api.UserNetwork;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.base.BaseUIEntity;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.city.CityDao;
import com.fenmemex.service.constants.AppConstants;
import com.fenmemex.service.constants.ConstantsState;
import com.fenmemex.service.dto.DtoAgencyNewOrderDetails;
import com.fenmemex.service.dto.DtoBaseNumberPaymentDetail;
import com.fenmemex.service.dto.DtoGeneralize;
import com.fenmemex.service.dto.DtoIsInServicePeriod;
import com.fenmemex.service.dto.DtoOrderDescription;
import com.fenmemex.service.dto.DtoOrderRefundList;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.dto.DtoSchemeList;
import com.fenmemex.service.dto.DtoUserFiles;
import com.fenmemex.service.dto.DtoWXIsBind;
import com.fenmemex.service.dto.account.DtoNeedPayDetail;
import com.fenmemex.service.dto.activity.DtoCouponInfo;
import com.fenmemex.service.entity.EntityAgencyOrder;
import com.fenmemex.service.entity.EntityBaseNumberPaymentDetail;
import com.fenmemex.service.entity.EntityBaseNumberPaymentItDetail;
import com.fenmemex.service.entity.EntityDescription;
import com.fenmemex.service.entity.EntityFileDescription;
import com.fenmemex.service.entity.EntityInsured;
import com.fenmemex.service.entity.EntityNewCity;
import com.fenmemex.service.entity.EntityOrderRefund;
import com.fenmemex.service.entity.EntityPaymentDetail;
import com.fenmemex.service.entity.business.EntityCreateAllOrderInfo;
import com.fenmemex.service.entity.business.EntityHandleHistoryItem;
import com.fenmemex.service.entity.business.EntityOrderCancelReason;
import com.fenmemex.service.manager.UserInfoManager;
import com.fenmemex.service.net.RequestHelper;
import com.fenmemex.service.observer.MoneyAccountRefresher;
import com.fenmemex.service.ui.business.agency_order.AfOrderFeeDetailActivity;
import com.fenmemex.service.ui.business.agency_order.AgencyOrderDetailsActivity;
import com.fenmemex.service.ui.business.agency_order.AgencyOrderDialogs;
import com.fenmemex.service.ui.business.agency_order.AgencyOrderListActivity;
import com.fenmemex.service.ui.business.agency_order.AgencyOrderStatusStyler;
import com.fenmemex.service.ui.business.agency_order.CancelReasonHelper;
import com.fenmemex.service.ui.business.agency_order.CouponHelper;
import com.fenmemex.service.ui.business.agency_order.SiOrderFeeDetailActivity;
import com.fenmemex.service.ui.insured.InsuredDetailsActivity;
import com.fenmemex.service.ui.insured.InsuredDetailsAgencyRecordActivity;
import com.fenmemex.service.ui.other.CityResolver;
import com.fenmemex.service.ui.service.ServiceFragment;
import com.fenmemex.service.utils.ServiceDateUtils;
import com.fenmemex.service.utils.StatusBarUtil;
import com.fenmemex.service.view.BaseWebView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Keeps the latest server data for one order in public and private fields. Async callbacks
 * overwrite these fields, so their contents depend on which responses have arrived so far.
 */
public class UIEntityAgencyOrderDetails extends BaseUIEntity {
    public AgencyOrderDetailsActivity activity;
    public int businessTypeFlag;//（1:SI 2:AF 3:IT）

    /**
     * City lookup used to turn the order's fromCityId and toCityId into display names.
     */
    private CityDao operateCitiesDatabase;
    public DtoAgencyNewOrderDetails dtoAgencyOrderDetails;
    public List<EntityOrderRefund> entityOrderRefundList;
    public EntityAgencyOrder entityAgencyOrder;
    public List<EntityHandleHistoryItem> handleHistory;//处理过程
    private EntityPaymentDetail entityPaymentDetail;
    private EntityBaseNumberPaymentItDetail entityBaseNumberPaymentItDetail;
    /**
     * Set by updateUI from toCityId. preparePaymentDetailInfo treats a null value here as "order
     * not loaded yet" and does nothing.
     */
    public EntityNewCity fromEntityCity;
    public EntityNewCity toEntityCity;
    /**
     * Set by applyOrderStatus and read straight after it in updateUI, where it decides whether the
     * balance and amount due row is filled in or hidden.
     */
    public boolean isShowDeadlineDate = false;
    private long userId;
    private List<EntityBaseNumberPaymentDetail> orderDetailsItemList;
    private DtoOrderDescription dtoOrderDescription;
    public List<EntityDescription> descriptionsList;
    public List<EntityFileDescription> fileList;
    public String tips;
    public boolean canStop;//是否停缴
    public boolean canCancel;//可以取消订单
    /**
     * Filled asynchronously by loadCancelReasons. It stays null until that response arrives, and a
     * failed request leaves the previous value in place.
     */
    public EntityOrderCancelReason entityOrderCancelReason;
    public DtoCouponInfo dtoCouponInfo;
    public boolean ifHaveCoupon;
    public boolean isPastOrder;//是否为以前的老单
    /**
     * Set by applyOrderStatus. When true, updateUI starts the service period request and shows the
     * service fee row.
     */
    public boolean needUploadServiceFeeInfo;
    private DtoUserFiles dtoUserFiles;
    public DtoIsInServicePeriod dtoIsInServicePeriod;
    private DtoSchemeList dtoSchemeList;
    /**
     * Reason id sent with the cancel and stop requests. showCancelDialog copies the chosen reason
     * into it just before calling cancelOrder or stopOrder.
     */
    public int cancelReasonId=0;
    public String bizCode;
    /**
     * operateType values passed to loadCancelReasons, one for cancelling and one for stopping.
     */
    public int CENCEL_TYPE=1;
    public int STOPE_TYPE=2;
    /**
     * Reason picked in the open cancel dialog. Zero means nothing is picked yet, and the submit
     * button does nothing while it is zero.
     */
    private int chooseReasonId;
    public DtoNeedPayDetail dtoNeedPayDetail;

    /**
     * Picks bizCode and the title and fee-type labels from the flag. For any flag other than 1, 2
     * or 3, bizCode stays null and the labels are left as the layout has them. The activity's
     * views must already be bound, because they are written here.
     */
    public UIEntityAgencyOrderDetails(AgencyOrderDetailsActivity activity,int businessTypeFlag) {
        this.activity=activity;
        this.businessTypeFlag=businessTypeFlag;
        operateCitiesDatabase = new CityDao(activity);
        if(businessTypeFlag==1){
            bizCode=  "BZ0001";
            activity.textTitle.setText("社保缴费详情");
            activity.textOrderType.setText("社保费用");
        }else if(businessTypeFlag==2){
            bizCode=  "BZ0002";
            activity.textTitle.setText("公积金缴费详情");
            activity.textOrderType.setText("公积金费用");
        }else if(businessTypeFlag==3){
            bizCode=  "BZ0003";
            activity.textTitle.setText("个税缴费详情");
            activity.textOrderType.setText("个税费用");
        }
        // Caches the member id once, at construction.
        setUserInfo();
    }

    /**
     * Must run only after loadOrderDetails has set entityAgencyOrder, which every line here reads
     * without a null check. The order of steps matters: applyOrderStatus sets isShowDeadlineDate
     * and needUploadServiceFeeInfo, and the two checks below read them.
     */
    public void updateUI() {
        updateCashDeposit();
        activity.tvIsPayBack.setVisibility(this.entityAgencyOrder.businessType == 1 ? View.VISIBLE : View.GONE);
        activity.textOrderId.setText(entityAgencyOrder.docNo);
        fillPersonalInfo();
        updateServiceFeeTag();
        // Also stores the city in toEntityCity, which preparePaymentDetailInfo later needs. When
        // the lookup returns null, the insured city text keeps whatever it had before.
        toEntityCity =operateCitiesDatabase.queryCity(entityAgencyOrder.toCityId, "");
        if(toEntityCity !=null){
            String workCity= toEntityCity.SecondName +" "+ toEntityCity.Name;
            activity.textInsuredCity.setText(workCity);
        }
        activity.textBaseNumber.setText( NumberUtils.formatFloatNumber(entityAgencyOrder.socialSecurityNumber));
        activity.textRemark.setText(entityAgencyOrder.personalContact);
        activity.textPaymentMonth.setText(entityAgencyOrder.excuteYear + "年" + entityAgencyOrder.excuteMonth + "月");
        activity.textNewJoin.setText(entityAgencyOrder.isNew == 1 ? "是" : "否");
        activity.textPayment.setText(NumberUtils.formatFloatNumber(entityAgencyOrder.payment));
        if (TextUtils.isEmpty(entityAgencyOrder.personalContact)) {
            activity.relativeRemark.setVisibility(View.GONE);
        } else {
            activity.relativeRemark.setVisibility(View.VISIBLE);
            // This branch runs only when personalContact is non-empty, so the ternary always picks
            // personalContact here.
            activity.textRemark.setText(TextUtils.isEmpty(entityAgencyOrder.personalContact) ? "" : entityAgencyOrder.personalContact);
        }
        activity.textScheme.setText(entityAgencyOrder.schemeName);
        // Starts the async file count request. The later lines do not wait for it.
        loadInsuredDataInfo();
        applyOrderStatus();
        if (isShowDeadlineDate) {
            setAccountNum();
        } else {
            activity.relativeAccount.setVisibility(View.GONE);
        }
        // Starts the service period and coupon chain. The service fee row is shown at once, even
        // though its contents arrive later in updateServicePeriodView.
        if (needUploadServiceFeeInfo) {
            uploadServiceFeeInfo();
            if (entityAgencyOrder.toCityId==AppConstants.SELF_EMPLOYMENT_CITY_ID && (businessTypeFlag==2 || businessTypeFlag==3)) {
                //自主择业并且不是社保隐藏自主服务费选项
                activity.relativeServiceFee.setVisibility(View.GONE);
            } else {
                activity.relativeServiceFee.setVisibility(View.VISIBLE);
            }
        } else {
            activity.relativeServiceFee.setVisibility(View.GONE);
        }
    }
     /**
      * Fills name, ID number, household city and employment fields. The household city line is
      * hidden when its city id is not found in the local table.
      */
     private void fillPersonalInfo() {
         activity.textUserName.setText(entityAgencyOrder.personalName);
         activity.textIdentityNum.setText(entityAgencyOrder.personalIdCardNo);
         EntityNewCity fromEntityNewCity = operateCitiesDatabase.queryCity(entityAgencyOrder.fromCityId, "");
         if (fromEntityNewCity != null) {
             String registerCity = fromEntityNewCity.SecondName + " " + fromEntityNewCity.Name;//市级
             // regResidenceProperty is treated as 1-based, with 0 meaning none. For example, a
             // value of 2 appends element [1] of the registered_nature array in brackets after the
             // city name.
             if (entityAgencyOrder.regResidenceProperty != 0) {
                 String[] registered_naturString = activity.getResources().getStringArray(R.array.registered_nature);
                 registerCity = registerCity + "(" + registered_naturString[entityAgencyOrder.regResidenceProperty - 1] + ")";
             }
             activity.textRegisterCity.setText(registerCity);
             activity.textRegisterCity.setVisibility(View.VISIBLE);
         } else {
             activity.textRegisterCity.setVisibility(View.GONE);
         }
         activity.textHandleUnit.setText(entityAgencyOrder.EmploymentUnit);
         activity.textServiceType.setText(entityAgencyOrder.EmploymentTypeName);
     }
    /**
     * The self-employment city id overrides the business type. Flag 1 gets the social security
     * label, and every other flag, 3 included, gets the housing fund label.
     */
    private void updateServiceFeeTag() {
        if (entityAgencyOrder.toCityId==AppConstants.SELF_EMPLOYMENT_CITY_ID) {
            activity.textServiceFeeTag.setText("自主就业服务费");
        } else {
            if (businessTypeFlag==1) {
                activity.textServiceFeeTag.setText("社保服务费");
            } else {
                activity.textServiceFeeTag.setText("公积金服务费");
            }
        }
    }
    /**
     * Maps currentStatus to the header style, the cutoff date text, the action button and the
     * flags. The two statuses 待扣费 and 审核中 make the first branch, where the order still awaits
     * payment or review. The action button is visible only for 审核中. Flag 3 orders always get
     * cancel. Other orders get stop when isRegistered is true and cancel otherwise.
     */
    private void applyOrderStatus() {
        isPastOrder = entityAgencyOrder.isRegistered; // 是否为以前的老单
        int currentOrderStatus = entityAgencyOrder.currentStatus;
        activity.textOrderStatus.setText(entityAgencyOrder.currentStatusName);
        activity.textOrderStatus.setVisibility(View.VISIBLE);
        AgencyOrderStatusStyler.setAgencyPaymentStatusTextColor(activity, entityAgencyOrder.currentStatus, activity.textOrderStatus);
        // Worked case: a flag 1 order in 审核中 with isRegistered true ends with btnCancel visible
        // and labelled for stopping, canStop true and canCancel false. It also gets the deadline
        // and the service fee flags, and loads the stop reasons.
        if (currentOrderStatus == ConstantsState.AgencyOrderType.待扣费.id || currentOrderStatus == ConstantsState.AgencyOrderType.审核中.id) {
            activity.textCutOffTime.setText("付费截止日期：" + ServiceDateUtils.toChineseDate(entityAgencyOrder.dueDate));
            if (currentOrderStatus == ConstantsState.AgencyOrderType.审核中.id) {
                activity.btnCancel.setVisibility(View.VISIBLE);
            } else {
                activity.btnCancel.setVisibility(View.GONE);
            }
            activity.textCutOffTime.setVisibility(View.VISIBLE);
            isShowDeadlineDate = true;
            needUploadServiceFeeInfo = true;
            if (businessTypeFlag==3) {
                canStop=false;
                canCancel=true;
                activity.btnCancel.setText("取消订单");
            }else{
                if (isPastOrder) {
                    canStop=true;
                    canCancel=false;
                    activity.btnCancel.setText("申请停缴");
                } else {
                    canStop=false;
                    canCancel=true;
                    activity.btnCancel.setText("取消订单");
                }
            }
            applyActiveBackground();
        } else {
            activity.textCutOffTime.setVisibility(View.GONE);
            activity.btnCancel.setVisibility(View.GONE);
            isShowDeadlineDate = false;
            canStop = false;
            canCancel = false;
            if (currentOrderStatus == ConstantsState.AgencyOrderType.已扣费.id || currentOrderStatus == ConstantsState.AgencyOrderType.审核中.id
                    || currentOrderStatus == ConstantsState.AgencyOrderType.待扣费.id) {
                needUploadServiceFeeInfo = false;
            } else if (currentOrderStatus == ConstantsState.AgencyOrderType.缴费成功.id) {
                needUploadServiceFeeInfo = false;
            } else {
                if (currentOrderStatus == ConstantsState.AgencyOrderType.缴费办理中.id) {
                    needUploadServiceFeeInfo = true;
                } else if (currentOrderStatus == ConstantsState.AgencyOrderType.停缴办理中.id
                        || currentOrderStatus == ConstantsState.AgencyOrderType.退费处理中.id
                        || currentOrderStatus == ConstantsState.AgencyOrderType.本月将停缴.id
                        || currentOrderStatus == ConstantsState.AgencyOrderType.本月已停缴.id) {
                    needUploadServiceFeeInfo = false;
                } else if (currentOrderStatus == ConstantsState.AgencyOrderType.已关闭.id
                        || currentOrderStatus == ConstantsState.AgencyOrderType.缴费失败.id
                        || currentOrderStatus == ConstantsState.AgencyOrderType.已退费.id) {
                    needUploadServiceFeeInfo = false;
                } else {
                    activity.textOrderStatus.setVisibility(View.GONE);
                }
            }
            // Gray header for 已关闭, 缴费失败 and 本月已停缴. The success image shows only for 缴费成功, and
            // every other status gets the green header.
            if (currentOrderStatus == ConstantsState.AgencyOrderType.已关闭.id
                    || currentOrderStatus == ConstantsState.AgencyOrderType.缴费失败.id
                    || currentOrderStatus == ConstantsState.AgencyOrderType.本月已停缴.id) {
                applyGrayBackground();
                activity.imageSuccess.setVisibility(View.GONE);
            } else {
                if (currentOrderStatus == ConstantsState.AgencyOrderType.缴费成功.id) {
                    activity.imageSuccess.setVisibility(View.VISIBLE);
                } else if (currentOrderStatus == ConstantsState.AgencyOrderType.本月已停缴.id) {
                    activity.imageSuccess.setVisibility(View.GONE);
                } else {
                    activity.imageSuccess.setVisibility(View.GONE);
                }
                applyActiveBackground();
            }
        }
        if (ListUtils.isEmpty(handleHistory)) {
            activity.textOrderStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        // The branches above never set canCancel and canStop both true, so at most one reason list
        // is requested per call.
        if(canCancel || canStop){
            if(canCancel){
                loadCancelReasons(CENCEL_TYPE);
            }
            if(canStop){
                loadCancelReasons(STOPE_TYPE);
            }
        }
    }


    /**
     * Green theme applied to the background, the status bar, the order info block and the title
     * bar together, so they stay the same colour.
     */
    private void applyActiveBackground() {
        activity.viewBg.setBackgroundResource(R.drawable.drawable_gradient_insure_set_bg);
        StatusBarUtil.setStatusBarColor(activity, activity.greenColor);
        activity.relativeOrderInfo.setBackgroundColor(activity.greenColor);
        activity.relativeTitle.setBackgroundColor(activity.greenColor);
    }

    /**
     * Gray counterpart of applyActiveBackground, touching the same four views.
     */
    private void applyGrayBackground() {
        activity.viewBg.setBackgroundResource(R.drawable.drawable_gradient_order_detail_gray_bg);
        StatusBarUtil.setStatusBarColor(activity, activity.grayBgColor);
        activity.relativeOrderInfo.setBackgroundColor(activity.grayBgColor);
        activity.relativeTitle.setBackgroundColor(activity.grayBgColor);
    }
    //加载取消原因
    private void loadCancelReasons(int operateType) {
        // Only the success callback stores anything. The latest successful response wins, and
        // failures are ignored in silence.
        CancelReasonHelper.getInstance().requestCancelReasons(activity, bizCode, operateType, EntityOrderCancelReason.class, new RequestHelper.RequestListener() {
            @Override
            public void onSuccessResult(DtoResult dtoResult) {
                entityOrderCancelReason = (EntityOrderCancelReason) dtoResult.dataObject;
            }
            @Override
            public void onFailureResult() {
            }
            @Override
            public void onCompleted() {
            }
        });
    }

    /**
     * Flags 1 and 2 show the deposit row only when the deposit is non-zero, and flag 3 always
     * hides it. For any other flag the row's visibility is left as it was.
     */
    private void updateCashDeposit() {
        switch (businessTypeFlag) {
            case 1:
                if (entityAgencyOrder.deposit != 0) {
                    activity.relativeCashDeposit.setVisibility(View.VISIBLE);
                    activity.textCashDeposit.setText(NumberUtils.formatFloatNumber(entityAgencyOrder.deposit));
                } else {
                    activity.relativeCashDeposit.setVisibility(View.GONE);
                }
                break;
            case 2:
                if (entityAgencyOrder.deposit != 0) {
                    activity.relativeCashDeposit.setVisibility(View.VISIBLE);
                    activity.textCashDeposit.setText(NumberUtils.formatFloatNumber(entityAgencyOrder.deposit));
                } else {
                    activity.relativeCashDeposit.setVisibility(View.GONE);
                }
                break;
            case 3:
                activity.relativeCashDeposit.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Reads the app-wide balance and amount due from BaseApplication rather than from this order.
     * The row ends visible only when the amount due is above zero. For example, with a balance of
     * 100 and 150 due, the row shows with textPay visible and textCheck hidden. With 200 and 150
     * due, textCheck shows instead.
     */
    public void setAccountNum() {
        double balance = BaseApplication.accountBalance;
        double needPay = BaseApplication.amountDue;
        activity.textBalance.setText(NumberUtils.formatFloatNumber(balance));
        activity.textShouldPay.setText(NumberUtils.formatFloatNumber(needPay));
        activity.relativeAccount.setVisibility(View.VISIBLE);
        if (needPay > 0) {
            activity.relativeAccount.setVisibility(View.VISIBLE);
        } else {
            activity.relativeAccount.setVisibility(View.GONE);
        }
        if (balance < needPay) {
            activity.textPay.setVisibility(View.VISIBLE);
            activity.textCheck.setVisibility(View.GONE);
        } else {
            activity.textPay.setVisibility(View.GONE);
            activity.textCheck.setVisibility(View.VISIBLE);
        }
    }


     //取消订单
    public void cancelOrder() {
        // Sends the order id, its versions value and cancelReasonId to the endpoint for the
        // current flag. On success it marks the list, the service tab and the insured screens for
        // refresh, refreshes the wallet and closes this screen. Failures are left to
        // ApiRequestCallback, and any other flag sends nothing.
        switch (businessTypeFlag) {
            case 1:
                OrderApiService.getInstance().cancelSiOrder(activity.tokenType,entityAgencyOrder.orderId,entityAgencyOrder.versions,
                        cancelReasonId,new ApiRequestCallback(activity) {
                    @Override
                    public void onSuccessResult(DtoResult dtoResult) {
                        AgencyOrderListActivity.needRefresh = true;
                        ServiceFragment.needRefresh = true;
                        InsuredDetailsAgencyRecordActivity.needRefreshOnResume = true;
                        InsuredDetailsActivity.needRefresh = true;
                        activity.showShortToast("已取消");
                        MoneyAccountRefresher.getInstance().refreshMoney(activity); // 刷新钱包
                        activity.finish();
                    }
                });
                break;
            case 2:
                OrderApiService.getInstance().cancelAfOrder(activity.tokenType,entityAgencyOrder.orderId,entityAgencyOrder.versions,
                        cancelReasonId,new ApiRequestCallback(activity) {
                    @Override
                    public void onSuccessResult(DtoResult dtoResult) {
                        AgencyOrderListActivity.needRefresh = true;
                        ServiceFragment.needRefresh = true;
                        InsuredDetailsAgencyRecordActivity.needRefreshOnResume = true;
                        InsuredDetailsActivity.needRefresh = true;
                        activity.showShortToast("已取消");
                        MoneyAccountRefresher.getInstance().refreshMoney(activity); // 刷新钱包
                        activity.finish();
                    }
                });
                break;
            case 3:
                OrderApiService.getInstance().cancelItOrder(activity.tokenType,entityAgencyOrder.orderId,entityAgencyOrder.versions,
                        cancelReasonId,new ApiRequestCallback(activity) {
                    @Override
                    public void onSuccessResult(DtoResult dtoResult) {
                        AgencyOrderListActivity.needRefresh = true;
                        ServiceFragment.needRefresh = true;
                        InsuredDetailsAgencyRecordActivity.needRefreshOnResume = true;
                        InsuredDetailsActivity.needRefresh = true;
                        activity.showShortToast("已取消");
                        MoneyAccountRefresher.getInstance().refreshMoney(activity); // 刷新钱包
                        activity.finish();
                    }
                });
                break;
        }
    }

    public void stopOrder() {
        // Same routing as cancelOrder, but on success it does not mark ServiceFragment for refresh
        // and does not refresh the wallet. It marks the order list and the insured screens, and
        // then closes the screen.
        switch (businessTypeFlag) {
            case 1:
                OrderApiService.getInstance().requestSiOrderStop(activity.tokenType,entityAgencyOrder.orderId,entityAgencyOrder.versions,
                        cancelReasonId,new ApiRequestCallback(activity) {
                    @Override
                    public void onSuccessResult(DtoResult dtoResult) {
                        AgencyOrderListActivity.needRefresh = true;
                        InsuredDetailsAgencyRecordActivity.needRefreshOnResume = true;
                        InsuredDetailsActivity.needRefresh = true;
                        activity.showShortToast("已申请停缴");
                        activity.finish();
                    }
                });
                break;
            case 2:
                OrderApiService.getInstance().requestAfOrderStop(activity.tokenType,entityAgencyOrder.orderId,entityAgencyOrder.versions,
                        cancelReasonId,new ApiRequestCallback(activity) {
                    @Override
                    public void onSuccessResult(DtoResult dtoResult) {
                        AgencyOrderListActivity.needRefresh = true;
                        InsuredDetailsAgencyRecordActivity.needRefreshOnResume = true;
                        InsuredDetailsActivity.needRefresh = true;
                        activity.showShortToast("已申请停缴");
                        activity.finish();
                    }
                });
                break;
            case 3:
                OrderApiService.getInstance().requestItOrderStop(activity.tokenType,entityAgencyOrder.orderId,entityAgencyOrder.versions,
                        cancelReasonId,new ApiRequestCallback(activity) {
                    @Override
                    public void onSuccessResult(DtoResult dtoResult) {
                        AgencyOrderListActivity.needRefresh = true;
                        InsuredDetailsAgencyRecordActivity.needRefreshOnResume = true;
                        InsuredDetailsActivity.needRefresh = true;
                        activity.showShortToast("已申请停缴");
                        activity.finish();
                    }
                });
                break;
        }
    }

    /**
     * Each branch stores the order, its fee lines and its handling history, then renders and
     * starts the follow-up requests. Flag 3 also builds the tax payment detail first. The refund
     * row is hidden before the optional refund request, so it appears only if that request returns
     * items.
     */
    public void loadOrderDetails(long orderId) {
        switch (businessTypeFlag) {
            case 1:
                ServiceApi.getInstance().getSiOrderDetail(activity.tokenType,orderId, new ApiRequestCallback<DtoAgencyNewOrderDetails>(activity) {
                    @Override
                    public void onSuccessResult(DtoResult dtoResult) {
                        dtoAgencyOrderDetails = (DtoAgencyNewOrderDetails) dtoResult.dataObject;
                        entityAgencyOrder = dtoAgencyOrderDetails.item;
                        orderDetailsItemList = dtoAgencyOrderDetails.itemList;
                        handleHistory= dtoAgencyOrderDetails.handleHistory;//操作历史，为空时不显示状态箭头
                        updateUI();
                        loadOrderDescriptions();
                        loadUrl();
                        activity.relativeRefund.setVisibility(View.GONE);
                        if(entityAgencyOrder.isExsitOrderRefund){
                            loadOrderRefunds(businessTypeFlag);
                        }
                    }
                });
                break;
            case 2:
                ServiceApi.getInstance().getAfOrderDetail(activity.tokenType,orderId, new ApiRequestCallback<DtoAgencyNewOrderDetails>(activity) {
                    @Override
                    public void onSuccessResult(DtoResult dtoResult) {
                        dtoAgencyOrderDetails = (DtoAgencyNewOrderDetails) dtoResult.dataObject;
                        entityAgencyOrder = dtoAgencyOrderDetails.item;
                        orderDetailsItemList = dtoAgencyOrderDetails.itemList;
                        handleHistory= dtoAgencyOrderDetails.handleHistory;//操作历史，为空时不显示状态箭头
                        updateUI();
                        loadOrderDescriptions();
                        loadUrl();
                        activity.relativeRefund.setVisibility(View.GONE);
                        if(entityAgencyOrder.isExsitOrderRefund){
                            loadOrderRefunds(businessTypeFlag);
                        }
                    }
                });
                break;
            case 3:
                ServiceApi.getInstance().getItOrderDetail(activity.tokenType,orderId, new ApiRequestCallback<DtoAgencyNewOrderDetails>(activity) {
                    @Override
                    public void onSuccessResult(DtoResult dtoResult) {
                        dtoAgencyOrderDetails = (DtoAgencyNewOrderDetails) dtoResult.dataObject;
                        entityAgencyOrder = dtoAgencyOrderDetails.item;
                        orderDetailsItemList = dtoAgencyOrderDetails.itemList;
                        handleHistory= dtoAgencyOrderDetails.handleHistory;//操作历史，为空时不显示状态箭头
                        fillPaymentDetail(entityAgencyOrder);
                        updateUI();
                        loadOrderDescriptions();
                        loadUrl();
                        activity.relativeRefund.setVisibility(View.GONE);
                        if(entityAgencyOrder.isExsitOrderRefund){
                            loadOrderRefunds(businessTypeFlag);
                        }
                    }
                });
                break;
        }
    }

    /**
     * Builds a new detail object from the order's payment fields, replacing any earlier one. Only
     * the flag 3 path calls it.
     */
    private void fillPaymentDetail(EntityAgencyOrder item) {
        entityBaseNumberPaymentItDetail = new EntityBaseNumberPaymentItDetail();
        entityBaseNumberPaymentItDetail.nowSalary = item.socialSecurityNumber;
        entityBaseNumberPaymentItDetail.SiPersonalPayment = item.SiPersonalPayment;
        entityBaseNumberPaymentItDetail.SiEnterprisePayment = item.SiEnterprisePayment;
        entityBaseNumberPaymentItDetail.AfPersonalPayment = item.AfPersonalPayment;
        entityBaseNumberPaymentItDetail.AfEnterprisePayment = item.AfEnterprisePayment;
        entityBaseNumberPaymentItDetail.anulPament = item.AnulPayment;
        entityBaseNumberPaymentItDetail.TaxPaymentNumer = item.TaxPaymentNumer;
        entityBaseNumberPaymentItDetail.payment = item.payment;
    }
    //判断服务期
    public void uploadServiceFeeInfo() {
        String excuteDate = entityAgencyOrder.excuteYear + "-" + entityAgencyOrder.excuteMonth;
        NetworkServiceFee.getInstance().getIsInServicePeriod(String.valueOf(entityAgencyOrder.employeeId), entityAgencyOrder.toCityId,
                bizCode,excuteDate, entityAgencyOrder.businessType, entityAgencyOrder.schemeId, new ApiRequestCallback<DtoIsInServicePeriod>(activity) {
                    @Override
                    public void onSuccessResult(DtoResult dtoResult) {
                        dtoIsInServicePeriod = (DtoIsInServicePeriod) dtoResult.dataObject;
                        // Coupons are fetched only after the service period succeeds, and
                        // updateServicePeriodView runs only once coupon info arrives. If either
                        // step fails to call back, the fee view is never refreshed.
                        CouponHelper.getInstance().loadCoupons(context, new CouponHelper.CouponCallback() {
                            @Override
                            public void onCouponInfo(DtoCouponInfo dtoCouponInfo) {
                                UIEntityAgencyOrderDetails.this.dtoCouponInfo = dtoCouponInfo;
                                // The coupon check uses the order's target city id and a fixed
                                // type value of 1.
                                ifHaveCoupon = CouponHelper.getInstance().hasUsableCoupon(UIEntityAgencyOrderDetails.this.dtoCouponInfo, entityAgencyOrder.toCityId, 1);
                                updateServicePeriodView();
                            }
                        });
                    }
                });
    }

    /**
     * Chooses among three displays. In the service period with state 0, the fee amount is shown.
     * In the period with state 1, the paid fee is shown. Outside the period, or with state 2, the
     * unpaid fee is shown with a range computed from the execution month. In the period with any
     * other state, neither fee method is called. prepareServiceFeeParams runs last in every case,
     * including when no period data exists.
     */
    private void updateServicePeriodView() {
        if (dtoIsInServicePeriod != null) {
            String strToBeginDate = "";
            if (!TextUtils.isEmpty(dtoIsInServicePeriod.begin)) {
                strToBeginDate = dtoIsInServicePeriod.begin.replace("-", ".");
            }
            String strToDueDate = "";
            if (!TextUtils.isEmpty(dtoIsInServicePeriod.end)) {
                strToDueDate = dtoIsInServicePeriod.end.replace("-", ".");
            }
            if (dtoIsInServicePeriod.isInServicePeriod && dtoIsInServicePeriod.state != 2) {
                // 在服务期中
                if (dtoIsInServicePeriod.state == 0) {
                    String serverDate = DateUtils.strToDateShort3(dtoIsInServicePeriod.begin) + " - " + DateUtils.strToDateShort3(dtoIsInServicePeriod.end);
                    activity.textServiceFee.setText(serverDate);
                    activity.showServiceFeeAmount(dtoIsInServicePeriod.payment, serverDate);
                } else if (dtoIsInServicePeriod.state == 1) {
                    String serverDate = DateUtils.strToDateShort3(dtoIsInServicePeriod.begin) + " - " + DateUtils.strToDateShort3(dtoIsInServicePeriod.end);
                    activity.showPaidServiceFee(dtoIsInServicePeriod.totalDeduction, serverDate);
                }
            } else {
                activity.textFreeDes.setVisibility(View.GONE);
                activity.textServiceFee.setVisibility(View.VISIBLE);
                // parseInt throws NumberFormatException when the stored year or month is not a
                // plain integer after trimming.
                String data = calcDate(dtoIsInServicePeriod.length,
                        Integer.parseInt(entityAgencyOrder.excuteYear.trim()),
                        Integer.parseInt(entityAgencyOrder.excuteMonth.trim()));
                activity.showUnpaidServiceFee(dtoIsInServicePeriod.money, data);
            }
            // The expiry reminder is evaluated only while the fee text is visible. The tip text is
            // always set, but the self-employment city with flag 2 or 3 keeps the reminder row
            // hidden.
            if (activity.textServiceFee.getVisibility() == View.VISIBLE) {
                // 过期提示
                if (dtoIsInServicePeriod.isRemindRenew) {
                    String expireTip = TextUtils.isEmpty(dtoIsInServicePeriod.remindWords) ? "即将过期，请及时续费。" : dtoIsInServicePeriod.remindWords;
                    if (entityAgencyOrder.toCityId == AppConstants.SELF_EMPLOYMENT_CITY_ID && (businessTypeFlag==2 || businessTypeFlag==3)) {
                        //自主择业过期提醒没有就隐藏掉
                        activity.relativeExpire.setVisibility(View.GONE);
                    } else {
                        activity.relativeExpire.setVisibility(View.VISIBLE);
                    }
                    activity.textExpireTip.setText(expireTip);
                } else {
                    activity.relativeExpire.setVisibility(View.GONE);
                }
            }
        }
        activity.prepareServiceFeeParams();
    }
    /**
     * Returns the first and last month of a service period that starts on the 1st of the execution
     * month and runs serviceLength months. For month 3 and a length of 12, the calendar moves to
     * the 1st of month 3 a year later, then back one day, so the result is "Y.3 - (Y+1).2". A
     * length of 0 gives an end one month before the start.
     */
    public String calcDate(int serviceLength, int excuteYear, int excuteMonth) {
        // 服务期开始月份
        Calendar cal = Calendar.getInstance();
        cal.set(excuteYear, excuteMonth - 1, 1);
        cal.add(Calendar.MONTH, serviceLength);
        // Subtracting a day turns the exclusive end (the 1st of the following month) into the last
        // day of the final month, so the end month is inclusive.
        cal.add(Calendar.DAY_OF_YEAR, -1);	// 减去1天
        int endYear = cal.get(Calendar.YEAR);
        int endManth = cal.get(Calendar.MONTH) + 1;
        return excuteYear + "." + excuteMonth + " - " + endYear + "." + endManth;
    }
    //加载文件
    public void loadInsuredDataInfo() {
        // A null result and a count of zero are treated the same way: the hint is set and the
        // button text is left as it was.
        UserNetwork.getInstance().getUserFiles(activity.tokenType,(int)entityAgencyOrder.employeeId, 1, new ApiRequestCallback<DtoUserFiles>(activity) {
            @Override
            public void onSuccessResult(DtoResult dtoResult) {
                dtoUserFiles = (DtoUserFiles) dtoResult.dataObject;
                if (dtoUserFiles == null || dtoUserFiles.totalCount == 0) {
                    //服务器返回为null
                    activity.btnUploadFile.setHint("该参保人暂无资料信息");
                } else {
                    activity.btnUploadFile.setText(dtoUserFiles.totalCount + "份资料");
                }
            }
        });
    }
    //加载订单描述
    private void loadOrderDescriptions() {
        // Uses the order's scheme and execution month. A null result still calls
        // buildBusinessTips, which then runs on whatever lists were stored before.
        ServiceApi.getInstance().getServiceDescriptionBySchemeId(activity.tokenType,bizCode, entityAgencyOrder.schemeId,
                entityAgencyOrder.excuteYear, entityAgencyOrder.excuteMonth,
                new ApiRequestCallback<DtoOrderDescription>(activity) {
                    @Override
                    public void onSuccessResult(DtoResult dtoResult) {
                        dtoOrderDescription = (DtoOrderDescription) dtoResult.dataObject;
                        if (dtoOrderDescription != null) {
                            descriptionsList = dtoOrderDescription.itemList;
                            fileList = dtoOrderDescription.fileList;
                        }
                        buildBusinessTips();
                    }
                });
    }
    /**
     * Joins, with "<br>", the Base64-decoded text of every description flagged isNees whose name
     * equals the given label, and renders the result as HTML. A decode error stops the loop but
     * keeps the parts joined so far. An empty result falls back to a string resource.
     */
    private void buildBusinessTips() {
        tips = "";
        try {
            if (!ListUtils.isEmpty(descriptionsList)) {
                int size = descriptionsList.size();
                for (int i = 0; i < size; i++) {
                    EntityDescription description = descriptionsList.get(i);
                    if (description.isNees && TextUtils.equals(description.descName, "业务办理说明")) {
                        if (TextUtils.isEmpty(tips)) {
                            tips += new String(Base64.decode(description.description));
                        } else {
                            tips += "<br>" + new String(Base64.decode(description.description));
                        }
                    }
                }
            }
        } catch (Exception e) {
            MLog.e("UIEntityAgencyOrderDetails", "setBusinessInfo" + e.toString());
        }
        if (TextUtils.isEmpty(tips)) {
            tips += activity.getResources().getString(R.string.text_for_business_description);
            activity.btnShowAllInfo.setText(Html.fromHtml(tips));
        } else {
            activity.btnShowAllInfo.setText(Html.fromHtml(tips));
        }
    }
    /**
     * Undoes five HTML entities. &amp; is replaced after &lt; and &gt;, so "&amp;lt;" becomes
     * "&lt;" rather than "<".
     */
    public static String convertToHtml(String strInfo) {
        strInfo = strInfo.replace("&lt;", "<");
        strInfo = strInfo.replace("&gt;", ">");
        strInfo = strInfo.replace("&amp;", "&");
        strInfo = strInfo.replace("&#39;", "'");
        strInfo = strInfo.replace("&quot;", "\"");
        return strInfo;
    }
    //缴费明细
    public void preparePaymentDetailInfo() {
        EntityInsured tmpEntityInsured = new EntityInsured();
        EntityCreateAllOrderInfo entityCreateAllOrderInfo = new EntityCreateAllOrderInfo();
        if (entityAgencyOrder != null && toEntityCity != null) {
            tmpEntityInsured.name = entityAgencyOrder.personalName;
            entityCreateAllOrderInfo.excuteYear = entityAgencyOrder.excuteYear;
            entityCreateAllOrderInfo.excuteMonth = entityAgencyOrder.excuteMonth;
            entityCreateAllOrderInfo.siDtoBaseNumberPaymentDetail = new DtoBaseNumberPaymentDetail();
            entityCreateAllOrderInfo.afDtoBaseNumberPaymentDetail = new DtoBaseNumberPaymentDetail();
            entityCreateAllOrderInfo.totalVouchersMoney = entityAgencyOrder.totalVouchersMoney;
            entityCreateAllOrderInfo.currentStatus = entityAgencyOrder.currentStatus;
            if (businessTypeFlag == 1) {
                entityCreateAllOrderInfo.siSchemeId = entityAgencyOrder.schemeId;
                entityCreateAllOrderInfo.siDeadlineDate = entityAgencyOrder.dueDate;
                entityCreateAllOrderInfo.siBaseNumber = entityAgencyOrder.socialSecurityNumber;
                entityCreateAllOrderInfo.siIsNew = entityAgencyOrder.isNew;
                entityCreateAllOrderInfo.siDtoBaseNumberPaymentDetail.payment = entityAgencyOrder.payment;
                entityCreateAllOrderInfo.siSchemeName = entityAgencyOrder.schemeName;
                // The fee lines are copied into a new list, so the opened screen gets its own list
                // object rather than orderDetailsItemList itself.
                entityCreateAllOrderInfo.siDtoBaseNumberPaymentDetail.itemList = new ArrayList<>();
                if (!ListUtils.isEmpty(orderDetailsItemList)) {
                    entityCreateAllOrderInfo.siDtoBaseNumberPaymentDetail.itemList.addAll(orderDetailsItemList);
                }
                SiOrderFeeDetailActivity.start(activity, tmpEntityInsured, entityCreateAllOrderInfo);
            } else {
                entityCreateAllOrderInfo.afSchemeId = entityAgencyOrder.schemeId;
                entityCreateAllOrderInfo.afDeadlineDate = entityAgencyOrder.dueDate;
                entityCreateAllOrderInfo.afBaseNumber = entityAgencyOrder.socialSecurityNumber;
                entityCreateAllOrderInfo.afIsNew = entityAgencyOrder.isNew;
                entityCreateAllOrderInfo.afDtoBaseNumberPaymentDetail.payment = entityAgencyOrder.payment;
                entityCreateAllOrderInfo.afSchemeName = entityAgencyOrder.schemeName;
                entityCreateAllOrderInfo.afDtoBaseNumberPaymentDetail.itemList = new ArrayList<>();
                if (!ListUtils.isEmpty(orderDetailsItemList)) {
                    entityCreateAllOrderInfo.afDtoBaseNumberPaymentDetail.itemList.addAll(orderDetailsItemList);
                }
                AfOrderFeeDetailActivity.start(activity, tmpEntityInsured, entityCreateAllOrderInfo);
            }
        }
    }
    //加载推广链接
    public void loadUrl() {
        // A flag outside 1 to 3 leaves the page name empty, and the request is still sent.
        String pageName = "";
        switch (businessTypeFlag) {
            case 1:
                pageName = "Si_OrderDetails";
                break;
            case 2:
                pageName = "Af_OrderDetails";
                break;
            case 3:
                pageName = "It_OrderDetails";
                break;
        }
        loadWebUrl(activity, pageName, 1, activity.webView);
    }

    public void setUserInfo() {
        this.userId = UserInfoManager.getInstance().getUserMemberId();
    }

    public void loadIsBind() {
        // The official account row is shown unless the response says the account is bound. A null
        // response counts as not bound.
        NetworkWeChatBind.getInstance().checkWeChatBound(2, new ApiRequestCallback<DtoWXIsBind>(activity) {
            @Override
            public void onSuccessResult(DtoResult dtoResult) {
                DtoWXIsBind isBind = (DtoWXIsBind) dtoResult.dataObject;
                if (isBind != null && isBind.isBind) {
                    activity.relativeOfficialAccount.setVisibility(View.GONE);
                } else {
                    activity.relativeOfficialAccount.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Stores the pending payment list and passes it to the shared dialog helper, but only if that
     * dialog exists and is currently showing.
     */
    public void loadNeedPayDetailList() {
        MoneyAccountApi.getInstance().getNeedPayDetailList(new ApiRequestCallback<DtoNeedPayDetail>(activity) {
            @Override
            public void onSuccessResult(DtoResult dtoResult) {
                if (dtoResult.dataObject != null) {
                    dtoNeedPayDetail = (DtoNeedPayDetail) dtoResult.dataObject;
                    if(!ListUtils.isEmpty(dtoNeedPayDetail.itemList)){
                        String text = "共" + dtoNeedPayDetail.itemList.size() + "项业务";
                        if (AgencyOrderDialogs.getInstance().helper != null && AgencyOrderDialogs.getInstance().helper.isShowing()) {
                            AgencyOrderDialogs.getInstance().helper.refreshPayDetails(dtoNeedPayDetail.itemList);
                        }
                    }
                }
            }
        });
    }
    /**
     * Looks up the promotion link for the page name using the default city from the local city
     * table. A missing or empty url goes through the same failure handler as a request error, so
     * the web view is hidden in either case.
     */
    public void loadWebUrl(Context context, String name, int clientType, final BaseWebView webView) {
        CityDao countryDatabase = new CityDao(context);
        CityResolver cityResolver = new CityResolver(countryDatabase);
        int localCityId = cityResolver.getDefaultCityId();
        ActivityApi.getInstance().getPromotionLink(name, localCityId, clientType, new ApiRequestCallback<DtoGeneralize>(context) {
            @Override
            public void onSuccessResult(DtoResult dtoResult) {
                DtoGeneralize generalize = (DtoGeneralize) dtoResult.dataObject;
                if (generalize != null && !TextUtils.isEmpty(generalize.url)) {
                    webView.loadUrlAndTrack(generalize.url);
                    webView.setVisibility(View.VISIBLE);
                } else {
                    onFailureResult(dtoResult);
                }
            }

            @Override
            public void onFailureResult(DtoResult dtoResult) {
                webView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fetches the refunds for this order's docNo with the two numeric arguments fixed at 0. The
     * row shows only when items come back. The total is the sum of the negated payments, so
     * refunds stored as -20.5 and -10 display as 30.5.
     */
    private void loadOrderRefunds(int orderType) {
        ServiceApi.getInstance().getOrderRefundList( orderType, 0, 0,entityAgencyOrder.docNo, new ApiRequestCallback<DtoOrderRefundList>(activity) {
            @Override
            public void onSuccessResult(DtoResult dtoResult) {
                DtoOrderRefundList orderRefundList = (DtoOrderRefundList) dtoResult.dataObject;
                if (orderRefundList != null && !ListUtils.isEmpty(orderRefundList.itemList)) {
                    entityOrderRefundList = orderRefundList.itemList;
                    double sum = 0;
                    for (int i = 0; i < entityOrderRefundList.size(); i++) {
                        sum += 0 - entityOrderRefundList.get(i).payment;
                    }
                    activity.relativeRefund.setVisibility(View.VISIBLE);
                    activity.textRefund.setText(NumberUtils.formatFloatNumber(sum));
                }
            }

            @Override
            public void onFailureResult(DtoResult dtoResult) {
                super.onFailureResult(dtoResult);
                activity.relativeRefund.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Builds a full-screen dialog that cannot be dismissed by touching outside it, listing the
     * given reasons. The title follows canCancel. Submit sends cancelOrder when canCancel is true,
     * and stopOrder otherwise when canStop is true. Any exception while building the dialog is
     * logged and no dialog is shown.
     */
    public void showCancelDialog(final EntityOrderCancelReason orderCancelReason) {
        // Resets the selection on every open, so a reason picked in an earlier dialog cannot be
        // submitted by accident.
        chooseReasonId=0;
        try {
            final Dialog dialog = new Dialog(activity, R.style.full_screem_dialog3);
            LayoutInflater inflater = LayoutInflater.from(activity);
            View v = inflater.inflate(R.layout.dialog_cancel_order, null);
            ImageView imageClose = (ImageView) v.findViewById(R.id.imageClose);
            RelativeLayout relativeTips = (RelativeLayout) v.findViewById(R.id.relativeTips);//头部提示
            TextView textTips = (TextView) v.findViewById(R.id.textTips);
            TextView textTitle = (TextView) v.findViewById(R.id.textTitle);
            TextView textChooseReasonTag = (TextView) v.findViewById(R.id.textChooseReasonTag);
            final Button btnSubmit=(Button)v.findViewById(R.id.btnSubmit);
            if(canCancel){
                textTitle.setText("请选择取消订单的原因(必选)：");
            }else{
                textTitle.setText("请选择申请停缴的原因(必选)：");
            }
            imageClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no reason picked, the tap is ignored and the dialog stays open.
                    if(chooseReasonId!=0){
                        cancelReasonId=chooseReasonId;
                        if(canCancel){
                            cancelOrder();
                        }else if(canStop){
                            stopOrder();
                        }
                        dialog.dismiss();
                    }
                }
            });
            //有提示则显示提示
            if (orderCancelReason != null
                    && !TextUtils.isEmpty(orderCancelReason.tips)) {
                relativeTips.setVisibility(View.VISIBLE);
                textTips.setText(orderCancelReason.tips);
            } else {
                relativeTips.setVisibility(View.GONE);
            }
            MListView listViewCancelType = (MListView) v.findViewById(R.id.listReason);
            final CancelReasonAdapter cancelReasonAdapter = new CancelReasonAdapter(listViewCancelType, orderCancelReason.reasons, R.layout.list_item_cencel_reason);
            listViewCancelType.setAdapter(cancelReasonAdapter);
            listViewCancelType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The list index maps straight into the same reasons list the adapter shows.
                    // The chosen id is highlighted, and the submit button turns green to show it
                    // is active.
                    chooseReasonId = orderCancelReason.reasons.get(i).id;
                    cancelReasonAdapter.setSelectedId(chooseReasonId);
                    cancelReasonAdapter.notifyDataSetChanged();
                    btnSubmit.setBackgroundColor(activity.greenColor);
                }
            });

            dialog.setTitle(null);
            dialog.setContentView(v);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } catch (Exception e) {
            MLog.e("DialogUtils", "showItemDialog" + e.toString());
        }
    }
}
