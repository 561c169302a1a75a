/*
 * Keeps the state of one enterprise agency order and writes it into the views of the
 * EnterpriseOrderDetailsActivity it was built with. loadOrderDetails fetches the full order for
 * the business type picked by businessTypeFlag and replaces the order, its payment items and its
 * history. It then calls updateUI and starts further async loads: descriptions (which drive the
 * tips and file count), the scheme list, web content and, when the order is flagged, refunds.
 * cancelOrder and stopOrder use the same flag switch. On success they mark other screens for
 * refresh and close the activity. Each callback writes shared fields and the activity's views.
 */
package com.fenmemex.service.ui.enterprise.business;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.ralrovel.utils.utils.Base64;
import com.ralrovel.utils.utils.DateUtils;
import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.MLog;
import com.ralrovel.utils.utils.NumberUtils;
import com.fenmemex.service.R;
import com.fenmemex.service.api.OrderApiService;
import com.fenmemex.service.api.ServiceApi;
import com.fenmemex.service.api.UserNetwork;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.base.BaseUIEntity;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.ConstantsState;
import com.fenmemex.service.dto.DtoAgencyNewOrderDetails;
import com.fenmemex.service.dto.DtoEnterpriseHomeInfo;
import com.fenmemex.service.dto.DtoOrderDescription;
import com.fenmemex.service.dto.DtoOrderRefundList;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.dto.DtoSchemeList;
import com.fenmemex.service.dto.DtoUserFiles;
import com.fenmemex.service.observer.CompanyAccountObserverManager;
import com.fenmemex.service.entity.EntityAgencyOrder;
import com.fenmemex.service.entity.EntityBaseNumberPaymentDetail;
import com.fenmemex.service.entity.EntityDescription;
import com.fenmemex.service.entity.EntityFileDescription;
import com.fenmemex.service.entity.EntityNewCity;
import com.fenmemex.service.entity.EntityOrderRefund;
import com.fenmemex.service.entity.EntityPaymentDetail;
import com.fenmemex.service.entity.business.EntityHandleHistoryItem;
import com.fenmemex.service.city.CityDao;
import com.fenmemex.service.ui.business.agency_order.AgencyOrderStatusStyler;
import com.fenmemex.service.ui.business.agency_order.GeneralizeLoader;
import com.fenmemex.service.ui.enterprise.EnterpriseServiceWebFragment;
import com.fenmemex.service.ui.enterprise.employee.EnterpriseEmployeeDetailsActivity;
import com.fenmemex.service.utils.ServiceDateUtils;

import java.util.List;

/**
 * Package-private helper owned by the details activity. Each method runs against whichever order
 * object is current, so the order of calls matters.
 */
class UIEntityEnterpriseAgencyOrderDetails extends BaseUIEntity {
    /**
     * Starts as the order passed in by the caller and is replaced by the server copy when
     * loadOrderDetails succeeds.
     */
    public EntityAgencyOrder entityAgencyOrder;
    public List<EntityOrderRefund> entityOrderRefundList;
    public List<EntityDescription> descriptionsList;
    public List<EntityFileDescription> fileList;
    /**
     * canStop and canCancel are recomputed on every updateUI. When the action button is shown
     * exactly one of them is true, and both are false otherwise.
     */
    public boolean canStop;
    public boolean canCancel;
    /**
     * Stays null until order details load; it decides whether the payment breakdown can be
     * expanded or opened.
     */
    public List<EntityBaseNumberPaymentDetail> orderDetailsItemList;
    /**
     * True only for the two statuses that allow action. It gates the pay button and the deadline
     * prefix in the tips text.
     */
    public boolean isShowDeadlineDate = false;
    /**
     * Sent with the description lookup; flag values other than 1, 2 and 3 leave it null.
     */
    public String bizCode;
    /**
     * Copied from isRegistered in updateUI; it chooses between offering a stop request and a
     * cancel.
     */
    public boolean isPastOrder;
    /**
     * Values 1, 2 and 3 select endpoints and titles in every switch; any other value matches no
     * case, so those switches do nothing.
     */
    public int businessTypeFlag;
    public EnterpriseOrderDetailsActivity activity;
    /**
     * Set by the city lookup in updateUI.
     */
    EntityNewCity fromEntityCity;
    private CityDao operateCitiesDatabase;
    private DtoAgencyNewOrderDetails dtoAgencyOrderDetails;
    private DtoOrderDescription dtoOrderDescription;
    private DtoSchemeList dtoSchemeList;
    private DtoUserFiles dtoUserFiles;
    /**
     * HTML string rebuilt from scratch by each updateTips call.
     */
    String tips;
    private EntityNewCity toEntityCity;
    /**
     * Created lazily and reused by every preparePaymentDetailInfo call, with its lists cleared
     * before refilling.
     */
    private EntityPaymentDetail entityPaymentDetail;
    /**
     * Stays 0 when no enterprise home info was loaded when this object was built; it is sent with
     * scheme lookups.
     */
    private long userMemberId;
    private List<EntityHandleHistoryItem> handleHistory;
    private int cancelReasonId;

    /**
     * Builds the city DAO from the activity and maps the flag to a code: 1 to BZ0001, 2 to BZ0002,
     * 3 to BZ0003.
     */
    UIEntityEnterpriseAgencyOrderDetails(EnterpriseOrderDetailsActivity activity, EntityAgencyOrder entityAgencyOrder, int businessTypeFlag) {
        this.activity = activity;
        this.entityAgencyOrder = entityAgencyOrder;
        this.businessTypeFlag = businessTypeFlag;
        operateCitiesDatabase = new CityDao(activity);
        if (businessTypeFlag == 1) {
            bizCode = "BZ0001";
        } else if (businessTypeFlag == 2) {
            bizCode = "BZ0002";
        } else if (businessTypeFlag == 3) {
            bizCode = "BZ0003";
        }
        // The member id is read only once here, so later changes to the application's home info
        // are not seen.
        loadMemberId();
    }

    /**
     * Copies the member id from the application-wide home info, leaving the field at 0 when that
     * info is null.
     */
    private void loadMemberId() {
        DtoEnterpriseHomeInfo dtoEnterpriseHomeInfo = BaseApplication.enterpriseHomeInfo;
        if (dtoEnterpriseHomeInfo != null) {
            userMemberId = dtoEnterpriseHomeInfo.userMemberId;
        }
    }

    /**
     * Renders the current order into the activity. It can run again after each details load
     * because it resets every flag and visibility it controls in both branches. It also starts the
     * insured-files request each time it runs.
     */
    public void updateUI() {
        switch (businessTypeFlag) {
            case 1:
                activity.titleText.setText("社保订单详情");
                // The deposit row appears only for a nonzero deposit; a deposit of 200 shows as
                // the formatted number followed by 元. A zero deposit hides the row.
                if (entityAgencyOrder.deposit != 0) {
                    activity.cashDepositLayout.setVisibility(View.VISIBLE);
                    activity.cashDepositText.setText(NumberUtils.formatFloatNumber(entityAgencyOrder.deposit) + "元");
                } else {
                    activity.cashDepositLayout.setVisibility(View.GONE);
                }
                break;
            case 2:
                activity.titleText.setText("公积金订单详情");
                if (entityAgencyOrder.deposit != 0) {
                    activity.cashDepositLayout.setVisibility(View.VISIBLE);
                    activity.cashDepositText.setText(NumberUtils.formatFloatNumber(entityAgencyOrder.deposit) + "元");
                } else {
                    activity.cashDepositLayout.setVisibility(View.GONE);
                }
                break;
            case 3:
                activity.titleText.setText("个税订单详情");
                // The tax order type never shows a deposit, whatever the order holds.
                activity.cashDepositLayout.setVisibility(View.GONE);
                break;
        }
        activity.orderIdText.setText(entityAgencyOrder.docNo);
        isPastOrder = entityAgencyOrder.isRegistered;
        final int status = entityAgencyOrder.currentStatus;
        activity.orderStatusText.setText(entityAgencyOrder.currentStatusName);
        activity.orderStatusText.setVisibility(View.VISIBLE);
        // Only pending-deduction and under-review orders get an action button. Type 3 always
        // offers cancel; otherwise a registered order offers a stop request and an unregistered
        // one offers cancel.
        if (status == ConstantsState.AgencyOrderType.待扣费.id ||
                status == ConstantsState.AgencyOrderType.审核中.id) {
            isShowDeadlineDate = true;
            activity.cancelButton.setVisibility(View.VISIBLE);
            if (businessTypeFlag == 3) {
                canStop = false;
                canCancel = true;
                activity.cancelButton.setText("取消订单");
            } else if (isPastOrder) {
                canStop = true;
                canCancel = false;
                activity.cancelButton.setText("申请停缴");
            } else {
                canStop = false;
                canCancel = true;
                activity.cancelButton.setText("取消订单");
            }
        } else {
            activity.cancelButton.setVisibility(View.GONE);
            isShowDeadlineDate = false;
            canStop = false;
            canCancel = false;
        }
        // Colours the status text by status id after its text and visibility are set.
        AgencyOrderStatusStyler.setAgencyOrderStatusTextColor(activity, status, activity.orderStatusText);
        // The avatar shows the first character of the name; an empty or null name gives an empty
        // avatar instead of failing on substring.
        activity.insuredAvatarText.setText(TextUtils.isEmpty(entityAgencyOrder.personalName) ? "" : entityAgencyOrder.personalName.substring(0, 1));
        activity.insuredNameText.setText(entityAgencyOrder.personalName);
        if (TextUtils.isEmpty(entityAgencyOrder.personalMobile)) {
            activity.insuredPhoneText.setVisibility(View.GONE);
        } else {
            activity.insuredPhoneText.setVisibility(View.VISIBLE);
            activity.insuredPhoneText.setText(entityAgencyOrder.personalMobile);
        }
        if (TextUtils.isEmpty(entityAgencyOrder.personalIdCardNo)) {
            activity.insuredIdNumText.setVisibility(View.GONE);
        } else {
            activity.insuredIdNumText.setVisibility(View.VISIBLE);
            activity.insuredIdNumText.setText(entityAgencyOrder.personalIdCardNo);
        }
        // A city that is not found hides the origin row entirely.
        fromEntityCity = operateCitiesDatabase.queryCity(entityAgencyOrder.fromCityId, "");
        if (fromEntityCity != null) {
            String str = fromEntityCity.SecondName + " " + fromEntityCity.Name;
            // regResidenceProperty is a 1-based index into the registered_nature array, with 0
            // meaning none. A value of 2 appends element index 1 in parentheses.
            if (entityAgencyOrder.regResidenceProperty != 0) {
                String[] fromNature = activity.getResources().getStringArray(R.array.registered_nature);
                str = str + "(" + fromNature[entityAgencyOrder.regResidenceProperty - 1] + ")";
            }
            activity.insuredCityText.setText(str);
            activity.insuredCityText.setVisibility(View.VISIBLE);
        } else {
            activity.insuredCityText.setVisibility(View.GONE);
        }
        // There is no else branch here, so a failed destination lookup leaves cityText as it was.
        // A null toEntityCity also blocks preparePaymentDetailInfo.
        toEntityCity = operateCitiesDatabase.queryCity(entityAgencyOrder.toCityId, "");
        if (toEntityCity != null) {
            String str = toEntityCity.SecondName + " " + toEntityCity.Name;
            // The first-payment marker applies only to types 1 and 2 when isNew is exactly 1.
            if ((businessTypeFlag == 1
                    || businessTypeFlag == 2)
                    && entityAgencyOrder.isNew == 1) {
                str = str + " (首次缴纳)";
            }
            activity.cityText.setText(str);
        }
        activity.baseNumberText.setText(NumberUtils.formatFloatNumber(entityAgencyOrder.socialSecurityNumber) + "元");
        activity.remarkText.setText(TextUtils.isEmpty(entityAgencyOrder.personalContact) ? "" : entityAgencyOrder.personalContact);
        // Year and month are joined with the 年 and 月 characters, with no zero padding of the
        // month.
        activity.executeMonthText.setText(entityAgencyOrder.excuteYear + "年" + entityAgencyOrder.excuteMonth + "月");
        activity.paymentText.setText(NumberUtils.formatFloatNumber(entityAgencyOrder.payment) + "元");
        // Before details load the list is null, so the expand button is hidden and the payment
        // text is disabled.
        if (ListUtils.isEmpty(orderDetailsItemList)) {
            activity.expandButton.setVisibility(View.GONE);
            activity.paymentText.setEnabled(false);
        } else {
            activity.expandButton.setVisibility(View.VISIBLE);
            activity.paymentText.setEnabled(true);
        }
        // The pay button can appear only in the actionable statuses, and even then only below the
        // account threshold.
        if (isShowDeadlineDate) {
            setAccountNum();
        } else {
            activity.payButton.setVisibility(View.GONE);
        }
        emptyHook();
        loadInsuredDataInfo();
    }

    private void emptyHook() {

    }

    /**
     * Shows the pay button only while the application's account count is below its threshold. With
     * a threshold of 5, a count of 4 shows it and a count of 5 hides it. It is public so it can be
     * re-run when the count changes.
     */
    public void setAccountNum() {
        if (BaseApplication.accountNum >= BaseApplication.accountNumThreshold) {
            activity.payButton.setVisibility(View.GONE);
        } else {
            activity.payButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends the order id and its versions value with the reason id to the cancel endpoint for the
     * current type. Only success is handled here; failures go to ApiRequestCallback's default
     * handling, so the screen stays open.
     */
    void cancelOrder() {
        switch (businessTypeFlag) {
            case 1:
                OrderApiService.getInstance().cancelSiOrder(activity.tokenType, entityAgencyOrder.orderId,
                        entityAgencyOrder.versions, cancelReasonId, new ApiRequestCallback(activity) {
                            @Override
                            public void onSuccessResult(DtoResult result) {
                                activity.showShortToast("已取消");
                                finishAfterOrderChange();
                            }
                        });
                break;
            case 2:
                OrderApiService.getInstance().cancelAfOrder(activity.tokenType, entityAgencyOrder.orderId,
                        entityAgencyOrder.versions, cancelReasonId, new ApiRequestCallback(activity) {
                            @Override
                            public void onSuccessResult(DtoResult result) {
                                activity.showShortToast("已取消");
                                finishAfterOrderChange();
                            }
                        });
                break;
            case 3:
                OrderApiService.getInstance().cancelItOrder(activity.tokenType, entityAgencyOrder.orderId,
                        entityAgencyOrder.versions, cancelReasonId, new ApiRequestCallback(activity) {
                            @Override
                            public void onSuccessResult(DtoResult result) {
                                activity.showShortToast("已取消");
                                finishAfterOrderChange();
                            }
                        });
                break;
        }
    }

    /**
     * After a successful cancel or stop, refreshes the company account and sets static flags so
     * the employee, order list and web screens reload when shown again. It then closes this
     * activity; the flags must be set before finish so returning screens see them.
     */
    private void finishAfterOrderChange() {
        CompanyAccountObserverManager.getInstance().refreshCompanyAccount((Context) activity);
        EnterpriseEmployeeDetailsActivity.needReloadStatus = true;
        EnterpriseOrderListIntroduceActivity.needRefresh = true;
        EnterpriseAgencyOrderListActivity.needRefresh = true;
        EnterpriseServiceWebFragment.needRefresh = true;
        activity.finish();
    }

    /**
     * Same flow as cancelOrder but calls the stop-request endpoint for the current type, using the
     * same success handling.
     */
    void stopOrder() {
        switch (businessTypeFlag) {
            case 1:
                OrderApiService.getInstance().requestSiOrderStop(activity.tokenType, entityAgencyOrder.orderId,
                        entityAgencyOrder.versions, cancelReasonId, new ApiRequestCallback(activity) {
                            @Override
                            public void onSuccessResult(DtoResult result) {
                                activity.showShortToast("已申请停缴");
                                finishAfterOrderChange();
                            }
                        });
                break;
            case 2:
                OrderApiService.getInstance().requestAfOrderStop(activity.tokenType, entityAgencyOrder.orderId,
                        entityAgencyOrder.versions, cancelReasonId, new ApiRequestCallback(activity) {
                            @Override
                            public void onSuccessResult(DtoResult result) {
                                activity.showShortToast("已申请停缴");
                                finishAfterOrderChange();
                            }
                        });
                break;
            case 3:
                OrderApiService.getInstance().requestItOrderStop(activity.tokenType, entityAgencyOrder.orderId,
                        entityAgencyOrder.versions, cancelReasonId, new ApiRequestCallback(activity) {
                            @Override
                            public void onSuccessResult(DtoResult result) {
                                activity.showShortToast("已申请停缴");
                                finishAfterOrderChange();
                            }
                        });
                break;
        }
    }

    /**
     * Fetches the full order for the current type. On success the order, item list and history are
     * stored before updateUI, because updateUI reads orderDetailsItemList. The follow-up loads
     * then use the fresh order, including its destination city id.
     */
    void loadOrderDetails() {
        switch (businessTypeFlag) {
            case 1:
                ServiceApi.getInstance().getComSiOrderDetail(activity.tokenType, entityAgencyOrder.orderId,
                        new ApiRequestCallback<DtoAgencyNewOrderDetails>(activity) {
                            @Override
                            public void onSuccessResult(DtoResult result) {
                                // The fresh order replaces the one passed in, so later calls such
                                // as cancelOrder send the server's versions value.
                                dtoAgencyOrderDetails = (DtoAgencyNewOrderDetails) result.dataObject;
                                entityAgencyOrder = dtoAgencyOrderDetails.item;
                                orderDetailsItemList = dtoAgencyOrderDetails.itemList;
                                handleHistory = dtoAgencyOrderDetails.handleHistory;
                                updateUI();
                                loadOrderDescriptions();
                                loadSchemeList(entityAgencyOrder.toCityId);
                                loadUrl();
                                // Hidden first so the refund row shows only when a refund load
                                // succeeds with a non-empty list.
                                activity.refundLayout.setVisibility(View.GONE);
                                if (entityAgencyOrder.isExsitOrderRefund) {
                                    loadOrderRefunds(businessTypeFlag);
                                }
                            }
                        });
                break;
            case 2:
                ServiceApi.getInstance().getComAfOrderDetail(activity.tokenType, entityAgencyOrder.orderId,
                        new ApiRequestCallback<DtoAgencyNewOrderDetails>(activity) {
                            @Override
                            public void onSuccessResult(DtoResult result) {
                                dtoAgencyOrderDetails = (DtoAgencyNewOrderDetails) result.dataObject;
                                entityAgencyOrder = dtoAgencyOrderDetails.item;
                                orderDetailsItemList = dtoAgencyOrderDetails.itemList;
                                handleHistory = dtoAgencyOrderDetails.handleHistory;
                                updateUI();
                                loadOrderDescriptions();
                                loadSchemeList(entityAgencyOrder.toCityId);
                                loadUrl();
                                activity.refundLayout.setVisibility(View.GONE);
                                if (entityAgencyOrder.isExsitOrderRefund) {
                                    loadOrderRefunds(businessTypeFlag);
                                }
                            }
                        });
                break;
            case 3:
                ServiceApi.getInstance().getComItOrderDetail(activity.tokenType, entityAgencyOrder.orderId,
                        new ApiRequestCallback<DtoAgencyNewOrderDetails>(activity) {
                            @Override
                            public void onSuccessResult(DtoResult result) {
                                dtoAgencyOrderDetails = (DtoAgencyNewOrderDetails) result.dataObject;
                                entityAgencyOrder = dtoAgencyOrderDetails.item;
                                orderDetailsItemList = dtoAgencyOrderDetails.itemList;
                                handleHistory = dtoAgencyOrderDetails.handleHistory;
                                updateUI();
                                loadOrderDescriptions();
                                loadSchemeList(entityAgencyOrder.toCityId);
                                loadUrl();
                                activity.refundLayout.setVisibility(View.GONE);
                                if (entityAgencyOrder.isExsitOrderRefund) {
                                    loadOrderRefunds(businessTypeFlag);
                                }
                            }
                        });
                break;
        }
    }

    /**
     * Requests the insured person's files with the employee id narrowed to int and a fixed 1
     * argument. A null result or a zero total shows the no-data text; otherwise the count is
     * shown.
     */
    void loadInsuredDataInfo() {
        UserNetwork.getInstance().getUserFiles(activity.tokenType, (int) entityAgencyOrder.employeeId, 1,
                new ApiRequestCallback<DtoUserFiles>(activity) {
                    @Override
                    public void onSuccessResult(DtoResult result) {
                        dtoUserFiles = (DtoUserFiles) result.dataObject;
                        if (dtoUserFiles == null || dtoUserFiles.totalCount == 0) {
                            activity.insuredInfoText.setText("该参保人暂无资料信息");
                        } else {
                            activity.insuredInfoText.setText("已上传" + dtoUserFiles.totalCount + "份资料");
                        }
                    }
                });
    }

    /**
     * Loads service descriptions by bizCode, scheme id and execution year and month. When the
     * result is null the previous lists are kept, but the tips and file count are still refreshed.
     */
    private void loadOrderDescriptions() {
        ServiceApi.getInstance().getServiceDescriptionBySchemeId(activity.tokenType, bizCode,
                entityAgencyOrder.schemeId, entityAgencyOrder.excuteYear, entityAgencyOrder.excuteMonth,
                new ApiRequestCallback<DtoOrderDescription>(activity) {
                    @Override
                    public void onSuccessResult(DtoResult result) {
                        dtoOrderDescription = (DtoOrderDescription) result.dataObject;
                        if (dtoOrderDescription != null) {
                            descriptionsList = dtoOrderDescription.itemList;
                            fileList = dtoOrderDescription.fileList;
                        }
                        updateTips();
                        updateFileCount();
                    }
                });
    }

    /**
     * Shows the number of related files, or clears the text when the list is null or empty.
     */
    private void updateFileCount() {
        if (!ListUtils.isEmpty(fileList)) {
            int size = fileList.size();
            activity.relativeInfoText.setText(size + "份资料");
        } else {
            activity.relativeInfoText.setText("");
        }
    }

    /**
     * Builds the tips HTML from descriptions marked isNees, each Base64-decoded. The first one
     * gets the deadline line in front when the order is actionable, and later ones are joined with
     * <br>. With two marked descriptions A and B on a pending order the result is the deadline
     * line, <br>, A, <br>, B.
     */
    private void updateTips() {
        tips = "";
        try {
            if (!ListUtils.isEmpty(descriptionsList)) {
                int size = descriptionsList.size();
                for (int i = 0; i < size; i++) {
                    EntityDescription entityDescription = descriptionsList.get(i);
                    if (entityDescription.isNees) {
                        // First is judged by tips being empty. If the order is not actionable and
                        // the first decoded description is empty, the next marked one is treated
                        // as the first.
                        if (TextUtils.isEmpty(tips)) {
                            String description = new String(Base64.decode(entityDescription.description));
                            if (isShowDeadlineDate) {
                                tips = "付费截止日期：" + DateUtils.formatStringDate(ServiceDateUtils.getDate(entityAgencyOrder.dueDate)) + "<br>";
                            }
                            tips += description;
                        } else {
                            tips += "<br>" + new String(Base64.decode(entityDescription.description));
                        }
                    }
                }
            }
        } catch (Exception e) {
            MLog.e("UIEntityAgencyOrderDetails", "setBusinessInfo" + e.toString());
        }
        // With nothing gathered, the text falls back to the deadline line (when actionable) plus
        // the default description resource, and the show-all button is hidden.
        if (TextUtils.isEmpty(tips)) {
            if (isShowDeadlineDate) {
                tips = "付费截止日期：" + DateUtils.formatStringDate(ServiceDateUtils.getDate(entityAgencyOrder.dueDate)) + "<br>";
            }
            activity.showAllInfoButton.setVisibility(View.GONE);
            tips += activity.getResources().getString(R.string.text_for_business_description);
            activity.tipsText.setText(Html.fromHtml(tips));
        } else {
            activity.showAllInfoButton.setVisibility(View.VISIBLE);
            activity.tipsText.setText(Html.fromHtml(tips));
        }
    }

    /**
     * Opens the payment breakdown screen only when the order, destination city and item list are
     * all present, which happens only after a details load and a successful city lookup; otherwise
     * it does nothing. The base number carries the 元 suffix but the payment amount does not.
     */
    void preparePaymentDetailInfo() {
        if (entityAgencyOrder != null // 订单对象
                && toEntityCity != null // 缴纳城市
                && orderDetailsItemList != null) { // 缴费明细
            if (entityPaymentDetail == null) {
                entityPaymentDetail = new EntityPaymentDetail();
            }
            entityPaymentDetail.insureName = entityAgencyOrder.personalName;
            entityPaymentDetail.insureIdCard = entityAgencyOrder.personalIdCardNo;
            entityPaymentDetail.paymentTime = entityAgencyOrder.excuteYear + "年" + entityAgencyOrder.excuteMonth + "月";
            entityPaymentDetail.paymentCity = toEntityCity.SecondName + " " + toEntityCity.Name;
            entityPaymentDetail.paymentBaseNumber = NumberUtils.formatFloatNumber(entityAgencyOrder.socialSecurityNumber) + "元";
            entityPaymentDetail.paymentMoney = NumberUtils.formatFloatNumber(entityAgencyOrder.payment) + "";
            // itemList is only cleared here and not refilled, while the base-number list is
            // cleared and refilled from orderDetailsItemList.
            if (!ListUtils.isEmpty(entityPaymentDetail.itemList)) {
                entityPaymentDetail.itemList.clear();
            }
            if (!ListUtils.isEmpty(orderDetailsItemList)) {
                if (!ListUtils.isEmpty(entityPaymentDetail.entityBaseNumberPaymentDetailList)) {
                    entityPaymentDetail.entityBaseNumberPaymentDetailList.clear();
                }
                entityPaymentDetail.entityBaseNumberPaymentDetailList.addAll(orderDetailsItemList);
            }
            EnterpriseOrderPaymentDetailActivity.start(activity, entityPaymentDetail);
        }
    }

    /**
     * Looks up the schemes for the destination city under the current type and member id, then
     * updates the scheme row.
     */
    private void loadSchemeList(int toCityId) {
        switch (businessTypeFlag) {
            case 1:
                ServiceApi.getInstance().getSiSchemeByCityId(activity.tokenType, userMemberId, toCityId,
                        new ApiRequestCallback<DtoSchemeList>(activity) {
                            @Override
                            public void onSuccessResult(DtoResult result) {
                                dtoSchemeList = (DtoSchemeList) result.dataObject;
                                updateSchemeName();
                            }
                        });
                break;
            case 2:
                ServiceApi.getInstance().getAfSchemeByCityId(activity.tokenType, userMemberId, toCityId,
                        new ApiRequestCallback<DtoSchemeList>(activity) {
                            @Override
                            public void onSuccessResult(DtoResult result) {
                                dtoSchemeList = (DtoSchemeList) result.dataObject;
                                updateSchemeName();
                            }
                        });
                break;
            case 3:
                ServiceApi.getInstance().getItSchemeByCityId(activity.tokenType, userMemberId, toCityId,
                        new ApiRequestCallback<DtoSchemeList>(activity) {
                            @Override
                            public void onSuccessResult(DtoResult result) {
                                dtoSchemeList = (DtoSchemeList) result.dataObject;
                                updateSchemeName();
                            }
                        });
                break;
        }
    }

    /**
     * The scheme row is shown only when the city has more than one scheme and the order names one.
     * With zero or one scheme it is hidden; with several schemes but an empty name its visibility
     * is left unchanged.
     */
    private void updateSchemeName() {
        if (dtoSchemeList == null || ListUtils.isEmpty(dtoSchemeList.itemList)) {
            activity.schemeLayout.setVisibility(View.GONE);
        } else if (dtoSchemeList.itemList.size() > 1) {
            if (!TextUtils.isEmpty(entityAgencyOrder.schemeName)) {
                activity.schemeLayout.setVisibility(View.VISIBLE);
                activity.schemeText.setText(entityAgencyOrder.schemeName);
            }
        } else {
            activity.schemeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Picks a page code for the current type and loads it into the activity's web view with a
     * fixed argument of 3. An unmatched flag passes an empty code.
     */
    public void loadUrl() {
        String code = "";
        switch (businessTypeFlag) {
            case 1:
                code = "Si_OrderDetails";
                break;
            case 2:
                code = "Af_OrderDetails";
                break;
            case 3:
                code = "It_OrderDetails";
                break;
        }
        GeneralizeLoader.getInstance().loadGeneralize(activity, code,
                3, activity.webView);
    }

    /**
     * Fetches refunds by type and document number with two zero arguments. The total adds the
     * negation of each refund payment, so payments of -30 and -20 display as 50. The row is shown
     * only for a non-empty list and is hidden on failure.
     */
    private void loadOrderRefunds(int businessTypeFlag) {
        ServiceApi.getInstance().getOrderRefundList(businessTypeFlag, 0,
                0, entityAgencyOrder.docNo,
                new ApiRequestCallback<DtoOrderRefundList>(activity) {
                    @Override
                    public void onSuccessResult(DtoResult result) {
                        DtoOrderRefundList dtoOrderRefundList = (DtoOrderRefundList) result.dataObject;
                        if (dtoOrderRefundList != null && !ListUtils.isEmpty(dtoOrderRefundList.itemList)) {
                            entityOrderRefundList = dtoOrderRefundList.itemList;
                            double refundTotal = 0;
                            for (int i = 0; i < entityOrderRefundList.size(); i++) {
                                refundTotal += 0 - entityOrderRefundList.get(i).payment;
                            }
                            activity.refundLayout.setVisibility(View.VISIBLE);
                            activity.refundText.setText(NumberUtils.formatFloatNumber(refundTotal) + "元");
                        }
                    }

                    @Override
                    public void onFailureResult(DtoResult result) {
                        super.onFailureResult(result);
                        activity.refundLayout.setVisibility(View.GONE);
                    }
                });
    }
}
