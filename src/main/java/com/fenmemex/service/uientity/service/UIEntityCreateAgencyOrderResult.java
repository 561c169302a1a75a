/*
 * Builds the confirmation screen for an agency order covering social security, housing fund and
 * income tax (si, af and it), then submits the orders and their service-fee orders. updateUI fills
 * insured details and order amounts and may move the si and af execute months to the next month;
 * loadServiceFeeInfo then asks, per kind, whether the employee is inside a paid service period,
 * checks coupons, shows the fee and refreshes the total. saveOrder creates the si, af and it
 * orders one after another, each callback starting the next. onOrdersCreated then raises the fee
 * orders and leaves the screen. State is shared through the activity's public fields: the execute
 * year and month, the fee-param objects and the "FeeUnsubscribed" flags that decide which fee
 * orders are created.
 */
package com.fenmemex.service.uientity.service;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.ralrovel.utils.utils.DateUtils;
import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.NumberUtils;
import com.ralrovel.utils.utils.StringUtils;
import com.fenmemex.service.R;
import com.fenmemex.service.api.NetworkServiceFee;
import com.fenmemex.service.api.SalaryApi;
import com.fenmemex.service.api.ServiceApi;
import com.fenmemex.service.api.UserNetwork;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.base.BaseUIEntity;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.city.CityDao;
import com.fenmemex.service.constants.ConstantsState;
import com.fenmemex.service.dto.DtoCreateServicePeriod;
import com.fenmemex.service.dto.DtoGeneral;
import com.fenmemex.service.dto.DtoIsInServicePeriod;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.dto.DtoSchemeList;
import com.fenmemex.service.dto.DtoUserFiles;
import com.fenmemex.service.dto.activity.DtoCouponInfo;
import com.fenmemex.service.entity.EntityAgencyOrder;
import com.fenmemex.service.entity.EntityInsured;
import com.fenmemex.service.entity.EntityNewCity;
import com.fenmemex.service.entity.EntityPaymentDetail;
import com.fenmemex.service.entity.business.EntityCreateAllOrderInfo;
import com.fenmemex.service.manager.UserInfoManager;
import com.fenmemex.service.net.RequestHelper.RequestListener;
import com.fenmemex.service.observer.MoneyAccountRefresher;
import com.fenmemex.service.ui.business.agency_order.AgencyCreateOrderResultActivity;
import com.fenmemex.service.ui.business.agency_order.AgencyOrderListActivity;
import com.fenmemex.service.ui.business.agency_order.CouponHelper;
import com.fenmemex.service.ui.business.agency_order.OrderSuccessActivity;
import com.fenmemex.service.ui.insured.InsuredDetailsAgencyRecordActivity;
import com.fenmemex.service.ui.insured.InsuredListFragment;
import com.fenmemex.service.ui.service.ServiceFragment;
import com.fenmemex.service.utils.ActivityStack;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.utils.EventTracker;

import org.greenrobot.eventbus.EventBus;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 代理下单成功
 */
public class UIEntityCreateAgencyOrderResult extends BaseUIEntity {
    /**
     * Owning screen. Its views are written here, and its execute year/month, fee flags and fee
     * params are read and changed by many methods, so it must stay alive for every async callback
     * below.
     */
    public AgencyCreateOrderResultActivity activity;
    public EntityInsured entityInsured;
    public EntityNewCity toEntityCity;
    /**
     * Data gathered by the previous step. Its entityAgencyOrder is a single object that saveOrder,
     * fillSiOrder and fillAfOrder fill in place before sending.
     */
    private EntityCreateAllOrderInfo entityCreateAllOrderInfo;
    private EntityPaymentDetail siEntityPaymentDetail;
    private EntityPaymentDetail afEntityPaymentDetail;
    /**
     * Local city lookup used to turn the insured's from-city and the order's to-city ids into
     * display names.
     */
    private final CityDao operateCitiesDatabase;
    private String siTips, afTips, itTips;
    /**
     * Sum of the si, af and it payments from fillOrderFees, without service fees; setTotalMoney
     * adds the fees on top.
     */
    private double totalOrderFee;//订单总金额
    /**
     * Service fee per kind, set by the apply* methods: the period payment, the period money, or 0
     * when the period is already paid or a coupon makes it a free month.
     */
    public double siServiceFee, siHrServiceFee, afHrServiceFee, itHrServiceFee;//服务费

    /**
     * Business codes sent with each service-period query; createServiceFeeOrder also puts the af
     * or it code into the si fee params when the fee order hangs on that kind's order.
     */
    public String siBizCode = "BZ0001";
    public String afBizCode = "BZ0002";
    public String itBizCode = "BZ0003";

    private DtoSchemeList dtoSchemeList;
    private long userId = 0;

    /**
     * Latest service-period answers from the load* calls. The apply* methods read them without a
     * null check, so they run only after their callback has stored a non-null value.
     */
    public DtoIsInServicePeriod siDtoIsInServicePeriod, siHrDtoIsInServicePeriod, afHrDtoIsInServicePeriod, itHrDtoIsInServicePeriod;

    /**
     * Sets up the city lookup and caches the member id. No network work starts here; updateUI and
     * loadServiceFeeInfo must be called by the screen.
     */
    public UIEntityCreateAgencyOrderResult(AgencyCreateOrderResultActivity activity, EntityInsured entityInsured, EntityCreateAllOrderInfo entityCreateAllOrderInfo) {
        this.activity = activity;
        this.entityInsured = entityInsured;
        this.entityCreateAllOrderInfo = entityCreateAllOrderInfo;
        this.operateCitiesDatabase = new CityDao(activity);
        setUserInfo();
    }

    /**
     * Reads the logged-in member id from UserInfoManager into userId.
     */
    public void setUserInfo() {
        this.userId = UserInfoManager.getInstance().getUserMemberId();
    }

    /**
     * Fills texts in a fixed order. fillOrderFees must run before loadSiHrServiceFeeInfo and
     * loadAfHrService, because it sets the activity's si/af execute year and month that those
     * queries send.
     */
    public void updateUI() {
        //friendlyTips（友好提醒）
        activity.siFriendlyTips = "按照各地社保局政策，每年均会调整各地社保缴费基数。乐业通将按照政策规定时间对基数进行调整。本次您的缴费基数核算后，缴纳的费用如有多出将退还至您的账户。如有疑问，欢迎随时致电乐业通客服：" + BaseApplication.preferenceStore.getKefuPhone();
        activity.afFriendlyTips = "按照各地公积金中心政策，每年均会调整各地公积金缴费基数。乐业通将按照政策规定时间对基数进行调整。本次您的缴费基数核算后，缴纳的费用如有多出将退还至您的账户。如有疑问，欢迎随时致电乐业通客服：" + BaseApplication.preferenceStore.getKefuPhone();
        activity.itFriendlyTips = activity.getResources().getString(R.string.it_tips) + BaseApplication.preferenceStore.getKefuPhone();

        fillInsuredInfo();

        fillOrderFees();

        // The empty second argument is passed to queryCity as given; if no city is found the
        // work-city text is left untouched.
        toEntityCity = operateCitiesDatabase.queryCity(entityCreateAllOrderInfo.toCityId, "");
        if (toEntityCity != null) {
            String string = toEntityCity.SecondName + " " + toEntityCity.Name;
            activity.textWorkCity.setText(string);
        }

    }

    /**
     * Copies the insured's identity, bank and agent data onto the screen. The register-city row is
     * hidden when the from-city is unknown, and the bank row is hidden when there is no card
     * number.
     */
    private void fillInsuredInfo() {
        activity.textUserName.setText(entityInsured.name);
        activity.textIdentityNum.setText(entityInsured.identityCard);
        EntityNewCity entityNewCity = operateCitiesDatabase.queryCity(entityInsured.fromCityId, "");
        if (entityNewCity != null) {
            String registerCity = entityNewCity.SecondName + " " + entityNewCity.Name;
            // registeredResidenceId is 1-based into the registered_nature array and 0 means "not
            // set"; e.g. id 2 appends the array's second entry in parentheses after "SecondName
            // Name".
            if (entityInsured.registeredResidenceId != 0) {
                String[] registered_nature = activity.getResources().getStringArray(R.array.registered_nature);
                registerCity += "(" + registered_nature[entityInsured.registeredResidenceId - 1] + ")";
            }

            activity.textRegisterCity.setText(registerCity);
            activity.textRegisterCity.setVisibility(View.VISIBLE);
        } else {
            activity.textRegisterCity.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(entityInsured.bankCardNo)) {
            activity.textBank.setVisibility(View.VISIBLE);
            // formatBankCardNum formats the card number; the bank name is appended in parentheses
            // only when it is non-empty.
            String textBank = StringUtils.formatBankCardNum(entityInsured.bankCardNo);
            if (!TextUtils.isEmpty(entityInsured.bankFullname)) {
                textBank += "(" + entityInsured.bankFullname + ")";
            }
            activity.textBank.setText(textBank);
        } else {
            activity.textBank.setVisibility(View.GONE);
        }
        activity.textHandleUnit.setText(entityInsured.agentName);
        activity.textServiceType.setText(entityInsured.EmploymentTypeName);
        activity.textSalaryBelongMonth.setText(entityCreateAllOrderInfo.excuteDate);
        activity.textSalaryStandard.setText(NumberUtils.formatFloatNumber(entityCreateAllOrderInfo.income));
    }

    /**
     * Shows each order kind's payment and deadline, and hides a kind's rows when no order of that
     * kind will be created. totalOrderFee is reset first, so calling this twice does not double
     * the sum.
     */
    private void fillOrderFees() {
        totalOrderFee = 0;
        // Both si and af start at the order's own year and month; the timeout branches below may
        // move them on by one month.
        activity.afExcuteYear = activity.siExcuteYear = entityCreateAllOrderInfo.excuteYear;
        activity.afExcuteMonth = activity.siExcuteMonth = entityCreateAllOrderInfo.excuteMonth;

        //是否自在易，自在易显示服务费窗口，否则显示HR服务费
        if (entityInsured.employmentType == 3) {
            activity.linearOrderFee.setVisibility(View.VISIBLE);
            activity.linearHrOrderFee.setVisibility(View.GONE);
        } else {
            activity.linearOrderFee.setVisibility(View.GONE);
            activity.linearHrOrderFee.setVisibility(View.VISIBLE);
            activity.textRemark.setHint("请填写上一家工作单位");
        }

        if (entityCreateAllOrderInfo.needCreateSiOrder) {
            activity.linearHrSiOrderFee.setVisibility(View.VISIBLE);
            activity.relativeSiOrderFee.setVisibility(View.VISIBLE);
            String siPayment = NumberUtils.formatFloatNumber(entityCreateAllOrderInfo.siDtoBaseNumberPaymentDetail.payment);
            activity.textSiPayment.setText(siPayment);

            // When the si declaration cutoff has passed, the si execute month becomes the next
            // month. The HR row shows 0 for the current month plus a red notice that quotes the
            // full payment.
            if (entityCreateAllOrderInfo.siOrderTimeOut) {
                String[] nextMonth = DateUtils.getNextMonthExcuteDate(entityCreateAllOrderInfo.excuteYear, entityCreateAllOrderInfo.excuteMonth);
                activity.siExcuteYear = nextMonth[0];
                activity.siExcuteMonth = nextMonth[1];

                activity.textHrSiPayment.setText("0");
                activity.textHrSiCutOffTime.setTextColor(activity.colorRed);
                activity.textHrSiCutOffTime.setText("当月申报截止时间已过，无法缴纳当月社保，系统将从次月开始为您缴纳，金额为" + siPayment + "元。");

                // Timed out or not, the full si payment is still added to the total, because it is
                // charged for the next month.
                totalOrderFee += entityCreateAllOrderInfo.siDtoBaseNumberPaymentDetail.payment;
            } else {
                totalOrderFee += entityCreateAllOrderInfo.siDtoBaseNumberPaymentDetail.payment;
                activity.textHrSiPayment.setText(siPayment);
                activity.textHrSiCutOffTime.setTextColor(activity.colorTextThird);
                activity.textHrSiCutOffTime.setText("付费截止日期：" + entityCreateAllOrderInfo.siDeadlineDate);
            }

            // The non-HR si row always shows the deadline, even in the timeout case.
            activity.textSiCutOffTime.setText("付费截止日期：" + entityCreateAllOrderInfo.siDeadlineDate);
        } else {
            activity.linearHrSiOrderFee.setVisibility(View.GONE);
            activity.relativeSiOrderFee.setVisibility(View.GONE);
        }

        if (entityCreateAllOrderInfo.needCreateAfOrder) {
            activity.linearHrAfOrderFee.setVisibility(View.VISIBLE);
            activity.relativeAfOrderFee.setVisibility(View.VISIBLE);
            String afPayment = NumberUtils.formatFloatNumber(entityCreateAllOrderInfo.afDtoBaseNumberPaymentDetail.payment);
            activity.textAfPayment.setText(afPayment);

            // Same next-month shift for af. Only af execute year/month change, so si and af may
            // end up in different months.
            if (entityCreateAllOrderInfo.afOrderTimeOut) {
                String[] nextMonth = DateUtils.getNextMonthExcuteDate(entityCreateAllOrderInfo.excuteYear, entityCreateAllOrderInfo.excuteMonth);
                activity.afExcuteYear = nextMonth[0];
                activity.afExcuteMonth = nextMonth[1];

                //自在易
                if (entityInsured.employmentType == 3) {
                    activity.textAfPayment.setText("0");
                    totalOrderFee += entityCreateAllOrderInfo.afDtoBaseNumberPaymentDetail.payment;
                    activity.textAfCutOffTime.setTextColor(activity.colorRed);
                    activity.textAfCutOffTime.setText("当月申报截止时间已过，无法缴纳当月公积金，系统将从次月开始为您缴纳，金额为" + afPayment + "元。");

                } else {
                    activity.textHrAfPayment.setText("0");
                    totalOrderFee += entityCreateAllOrderInfo.afDtoBaseNumberPaymentDetail.payment;
                    activity.textHrAfCutOffTime.setTextColor(activity.colorRed);
                    activity.textHrAfCutOffTime.setText("当月申报截止时间已过，无法缴纳当月公积金，系统将从次月开始为您缴纳，金额为" + afPayment + "元。");
                }
            } else {
                // Without a timeout both af rows get the deadline, and the HR row shows the real
                // amount.
                activity.textHrAfPayment.setText(afPayment);
                activity.textHrAfCutOffTime.setTextColor(activity.colorTextThird);
                totalOrderFee += entityCreateAllOrderInfo.afDtoBaseNumberPaymentDetail.payment;
                activity.textHrAfCutOffTime.setText("付费截止日期：" + entityCreateAllOrderInfo.afDeadlineDate);
                activity.textAfCutOffTime.setText("付费截止日期：" + entityCreateAllOrderInfo.afDeadlineDate);
            }

        } else {
            activity.linearHrAfOrderFee.setVisibility(View.GONE);
            activity.relativeAfOrderFee.setVisibility(View.GONE);
        }

        if (entityCreateAllOrderInfo.needCreateItOrder) {
            activity.linearHrItOrderFee.setVisibility(View.VISIBLE);
            activity.relativeItOrderFee.setVisibility(View.VISIBLE);

            // The income-tax amount is the sum of three results from the tax calculation; e.g. tax
            // 100 + salary 200 + disability insurance 10 gives 310, added to the total and shown
            // in both rows.
            double itPaymentNum = entityCreateAllOrderInfo.itCreateResult.currentShouldTax + entityCreateAllOrderInfo.itCreateResult.currentRellarySalary + entityCreateAllOrderInfo.itCreateResult.disabilityInsurance;
            String itPayment = NumberUtils.formatFloatNumber(itPaymentNum);
            totalOrderFee += itPaymentNum;
            activity.textItPayment.setText(itPayment);
            activity.textHrItPayment.setText(itPayment);

            activity.textHrItCutOffTime.setText("付费截止日期：" + entityCreateAllOrderInfo.itDeadlineDate);
            activity.textItCutOffTime.setText("付费截止日期：" + entityCreateAllOrderInfo.itDeadlineDate);
        } else {
            activity.linearHrItOrderFee.setVisibility(View.GONE);
            activity.relativeItOrderFee.setVisibility(View.GONE);
        }
    }

    /**
     * Starts the create chain si → af → it, beginning with the first kind that is needed. Each
     * later step gets the ids made so far, and onOrdersCreated runs at the end. If no kind is
     * needed, nothing is sent.
     */
    public void saveOrder() {

        String remark = activity.textRemark.getText().toString().trim();
        // The trimmed remark is stored on the shared order object, so the si and af requests both
        // carry it.
        entityCreateAllOrderInfo.entityAgencyOrder.description = remark;

        if (entityCreateAllOrderInfo.needCreateSiOrder) {
            // fillSiOrder writes the si month, income, scheme and isNew into the shared
            // entityAgencyOrder and returns that same object.
            EntityAgencyOrder entityAgencyOrder = fillSiOrder(entityCreateAllOrderInfo.entityAgencyOrder);
            ServiceApi.getInstance().createSiOrder(activity.tokenType, entityAgencyOrder, new ApiRequestCallback<DtoGeneral>(activity) {
                @Override
                public void onSuccessResult(DtoResult result) {
                    DtoGeneral dtoGeneral = (DtoGeneral) result.dataObject;
                    // A null body ends the chain here: no af or it order is tried and
                    // onOrdersCreated is not reached.
                    if (dtoGeneral != null) {
                        if (entityInsured.employmentType == 3) {
                            // The event records whether a fee order will follow, using the type-3
                            // flag or the HR si flag depending on employment type.
                            trackEvent("3Order_step02_createSiOrderSuccess", activity.siFeeUnsubscribed);
                        } else {
                            trackEvent("3Order_step02_createSiOrderSuccess", activity.siHrFeeUnsubscribed);
                        }
                        // Passes the new si id on, so a later step can link fee orders to it; 0
                        // stands for "not created" in the next calls.
                        if (entityCreateAllOrderInfo.needCreateAfOrder) {
                            createAfOrder(dtoGeneral.orderId);
                        } else if (entityCreateAllOrderInfo.needCreateItOrder) {
                            createItOrder(dtoGeneral.orderId, 0);
                        } else {
                            onOrdersCreated(dtoGeneral.orderId, 0, 0);
                        }
                    }
                }

                @Override
                public void onFailureResult(DtoResult result) {
                    // A failed si order stops the chain; no af or it order is attempted after it.
                    super.onFailureResult(result);
                }
            });
        } else if (entityCreateAllOrderInfo.needCreateAfOrder) {
            // Without si, the chain starts at af or it with an si id of 0.
            createAfOrder(0);
        } else if (entityCreateAllOrderInfo.needCreateItOrder) {
            createItOrder(0, 0);
        }
    }

    /**
     * Sends a tracking event whose only attribute is "1" or "0" for whether a service-fee order is
     * to be created.
     */
    private void trackEvent(String tag, boolean createFeeOrder) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("isNeedCreateServiceFeeOrder", (createFeeOrder ? "1" : "0"));
        EventTracker.trackEvent(activity, tag, map);
    }

    private EntityAgencyOrder fillSiOrder(EntityAgencyOrder entityAgencyOrder) {
        entityAgencyOrder.excuteYear = activity.siExcuteYear;
        entityAgencyOrder.excuteMonth = activity.siExcuteMonth;
        entityAgencyOrder.socialSecurityNumber = entityCreateAllOrderInfo.income;
        entityAgencyOrder.schemeId = entityCreateAllOrderInfo.siSchemeId;
        entityAgencyOrder.isNew = entityCreateAllOrderInfo.siIsNew;
        return entityAgencyOrder;
    }

    /**
     * Writes into the same object fillSiOrder used, replacing its execute month, scheme id and
     * isNew with the af values; income is set the same way for both.
     */
    private EntityAgencyOrder fillAfOrder(EntityAgencyOrder entityAgencyOrder) {
        entityAgencyOrder.excuteYear = activity.afExcuteYear;
        entityAgencyOrder.excuteMonth = activity.afExcuteMonth;
        entityAgencyOrder.socialSecurityNumber = entityCreateAllOrderInfo.income;
        entityAgencyOrder.schemeId = entityCreateAllOrderInfo.afSchemeId;
        entityAgencyOrder.isNew = entityCreateAllOrderInfo.afIsNew;
        return entityAgencyOrder;
    }

    /**
     * Second chain step. siOrderId is the si order made earlier, or 0.
     */
    private void createAfOrder(final long siOrderId) {
        EntityAgencyOrder afEntityAgencyOrder = entityCreateAllOrderInfo.entityAgencyOrder;
        afEntityAgencyOrder = fillAfOrder(afEntityAgencyOrder);
        ServiceApi.getInstance().createAfOrder(activity.tokenType, afEntityAgencyOrder, new ApiRequestCallback<DtoGeneral>(activity) {
            @Override
            public void onSuccessResult(DtoResult result) {
                DtoGeneral dtoGeneral = (DtoGeneral) result.dataObject;
                if (dtoGeneral != null) {
                    // Only the HR af flag is used for this event, whatever the employment type.
                    trackEvent("3Order_step02_createAfOrderSuccess", activity.afHrFeeUnsubscribed);
                    if (!entityCreateAllOrderInfo.needCreateItOrder) {
                        onOrdersCreated(siOrderId, dtoGeneral.orderId, 0);
                    } else {
                        createItOrder(siOrderId, dtoGeneral.orderId);
                    }
                }
            }

            // Unlike si, an af failure does not stop the chain: it goes on with an af id of 0,
            // either to the it order or straight to onOrdersCreated.
            @Override
            public void onFailureResult(DtoResult result) {
                super.onFailureResult(result);

                if (!entityCreateAllOrderInfo.needCreateItOrder) {
                    onOrdersCreated(siOrderId, 0, 0);
                } else {
                    createItOrder(siOrderId, 0);
                }
            }
        });
    }

    /**
     * Last chain step. It uses SalaryApi with the separate it create params, not the shared order
     * object, and reads the new id from the response's id field rather than orderId.
     */
    private void createItOrder(final long siOrderId, final long afOrderId) {
        SalaryApi salaryApi = SalaryApi.getInstance();
        salaryApi.createItOrder(activity, DtoGeneral.class, entityCreateAllOrderInfo.entityItCreateParams, new RequestListener() {
            @Override
            public void onSuccessResult(DtoResult result) {
                DtoGeneral dtoGeneral = (DtoGeneral) result.dataObject;
                if (dtoGeneral != null) {
                    trackEvent("3Order_step02_createItOrderSuccess", activity.itHrFeeUnsubscribed);
                    onOrdersCreated(siOrderId, afOrderId, dtoGeneral.id);
                }
            }

            @Override
            public void onFailureResult() {
                // If the it order fails and neither si nor af was created, onOrdersCreated is
                // skipped and the screen stays open; otherwise it finishes with an it id of 0.
                if (siOrderId != 0 || afOrderId != 0) {
                    onOrdersCreated(siOrderId, afOrderId, 0);
                }
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    /**
     * Joins a year and month as "year-MM" when the parsed month is below 10; e.g. ("Y", "3") gives
     * "Y-03" and ("Y", "12") gives "Y-12". If parsing throws, the empty string is returned.
     */
    public static String formatToYM(String year, String month) {
        String s = "";
        try {
            int m = NumberUtils.formatStringToInt(month);
            s = m < 10 ? (year + "-0" + month) : (year + "-" + month);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * Runs once, at the end of the chain. It raises the fee orders, opens the success screen, sets
     * refresh flags on the lists that show orders, then closes the stack and this activity. The
     * Intent carries the id of each order made (0 for a kind not made).
     */
    private void onOrdersCreated(long siOrderId, long afOrderId, long itOrderId) {
        EventTracker.trackEvent(activity, "siAgent_createSuccess", "");
        // createServiceFeeOrder only starts async requests, so the success screen opens and the
        // activity finishes without waiting for the fee orders.
        createServiceFeeOrder(siOrderId, afOrderId, itOrderId);
        activity.startActivity(new Intent(activity, OrderSuccessActivity.class)
                .putExtra("businessTypeFlag", 0)
                .putExtra("entity1", entityInsured)
                .putExtra("position", 1)
                .putExtra("siOrderId", siOrderId)
                .putExtra("afOrderId", afOrderId)
                .putExtra("itOrderId", itOrderId));
        ServiceFragment.needRefresh = true;
        InsuredListFragment.needRefresh = true;
        AgencyOrderListActivity.needRefresh = true;
        InsuredDetailsAgencyRecordActivity.needRefreshOnResume = true;
        DialogUtils.showToast(activity, "已保存");

        ActivityStack.getInstance().finishAll();
        EventBus.getDefault().post(ConstantsState.EventBusMsgWhatEnum.refreshAgencyOrderCreate);
        activity.finish();
    }

    // 创建服务费订单
    public void createServiceFeeOrder(long siOrderId, long afOrderId, long itOrderId) {
        //自在易 (only loaded for employmentType 3, as in loadServiceFeeInfo)
        if (activity.siFeeUnsubscribed && entityInsured.employmentType == 3) {
            // Params are built lazily when loadSiServiceFee did not already build them with
            // refresh set.
            if (activity.siFeeParams == null) {
                activity.buildSiServiceFeeParams();
            }
            // 自在的id
            long orderId = siOrderId > 0 ? siOrderId : 0;
            // 根据社保，公积金，个税id 先后顺序 生成 服务费订单
            if (siOrderId > 0) {

            } else if (afOrderId > 0) {
                // With no si order the fee order is tied to the af order: the begin month, scheme
                // and biz code are switched to the af values, using the af execute month, which
                // may have moved to the next month.
                activity.siFeeParams.beginYear = activity.afExcuteYear;
                activity.siFeeParams.beginMonth = activity.afExcuteMonth;
                activity.siFeeParams.schemeId = entityCreateAllOrderInfo.afSchemeId;
                activity.siFeeParams.bizCode = afBizCode;

                orderId = afOrderId;
            } else if (itOrderId > 0) {
                // With only an it order the fee order uses the order's own year and month and the
                // it scheme.
                activity.siFeeParams.beginYear = entityCreateAllOrderInfo.excuteYear;
                activity.siFeeParams.beginMonth = entityCreateAllOrderInfo.excuteMonth;
                activity.siFeeParams.schemeId = entityCreateAllOrderInfo.itSchemeId;
                activity.siFeeParams.bizCode = itBizCode;
                orderId = itOrderId;
            }
            // No order to attach to. This return leaves the whole method, so the HR blocks below
            // and the final money refresh are skipped too.
            if (orderId <= 0) {
                return;
            }
            // A coupon id is sent only when loadSiServiceFee found a usable coupon;
            // firstUnusedCouponId picks it from the list loaded then, and 0 means none.
            int couponId = 0;
            if (ifSiHaveCoupon && dtoCouponInfo != null && !ListUtils.isEmpty(dtoCouponInfo.itemList)) {
                couponId = CouponHelper.getInstance().firstUnusedCouponId(dtoCouponInfo);
            }

            // The success callback only tracks and refreshes the balance; a failure is left to
            // ApiRequestCallback's default handling.
            NetworkServiceFee.getInstance().createServicePeriod(activity.siFeeParams, couponId, orderId, new ApiRequestCallback<DtoCreateServicePeriod>(activity) {
                @Override
                public void onSuccessResult(DtoResult result) {
                    EventTracker.trackEvent(activity, "3Order_step02_createSiServiceFeeOrderSuccess", "");
                    MoneyAccountRefresher.getInstance().refreshMoney(activity);
                }
            });
        }

        //HR社保开关开启
        if (activity.siHrFeeUnsubscribed) {
            // The HR si fee order is made only when the si order itself was created; it may use
            // the coupon found by loadSiHrServiceFeeInfo.
            if (siOrderId > 0) {
                if (activity.siHrFeeParams == null) {
                    activity.buildSiHrServiceFeeParams();
                }
                int couponId = 0;
                if (ifSiHrHaveCoupon && dtoCouponInfo != null && !ListUtils.isEmpty(dtoCouponInfo.itemList)) {
                    couponId = CouponHelper.getInstance().firstUnusedCouponId(dtoCouponInfo);
                }
                NetworkServiceFee.getInstance().createServicePeriod(activity.siHrFeeParams, couponId, siOrderId, new ApiRequestCallback<DtoCreateServicePeriod>(activity) {
                    @Override
                    public void onSuccessResult(DtoResult result) {
                        EventTracker.trackEvent(activity, "3Order_step02_createSiServiceFeeOrderSuccess", "");
                        MoneyAccountRefresher.getInstance().refreshMoney(activity);
                    }
                });
            }
        }

        //HR公积金开关开启
        if (activity.afHrFeeUnsubscribed) {
            // The HR af fee order never carries a coupon, because couponId is fixed at 0.
            if (afOrderId > 0) {
                if (activity.afHrFeeParams == null) {
                    activity.buildAfHrServiceFeeParams();
                }
                NetworkServiceFee.getInstance().createServicePeriod(activity.afHrFeeParams, 0, afOrderId, new ApiRequestCallback<DtoCreateServicePeriod>(activity) {
                    @Override
                    public void onSuccessResult(DtoResult result) {
                        EventTracker.trackEvent(activity, "3Order_step02_createAfServiceFeeOrderSuccess", "");
                        MoneyAccountRefresher.getInstance().refreshMoney(activity);
                    }
                });
            }
        }

        //HR个税开关开启
        if (activity.itHrFeeUnsubscribed) {
            // The HR it fee order is likewise made only for a created it order and without a
            // coupon.
            if (itOrderId > 0) {
                if (activity.itHrFeeParams == null) {
                    activity.buildItHrServiceFeeParams();
                }
                NetworkServiceFee.getInstance().createServicePeriod(activity.itHrFeeParams, 0, itOrderId, new ApiRequestCallback<DtoCreateServicePeriod>(activity) {
                    @Override
                    public void onSuccessResult(DtoResult result) {
                        EventTracker.trackEvent(activity, "3Order_step02_createItServiceFeeOrderSuccess", "");
                        MoneyAccountRefresher.getInstance().refreshMoney(activity);
                    }
                });
            }
        }
        // Refreshes the balance once right away; each fee-order success refreshes it again later.
        MoneyAccountRefresher.getInstance().refreshMoney(activity);
    }

    /**
     * Entry point for service-fee display. Type 3 makes a single si query. Other types query each
     * needed kind, and the si query also goes on to af when af is needed.
     */
    public void loadServiceFeeInfo(boolean refresh) {
        //自在易
        if (entityInsured.employmentType == 3) {
            loadSiServiceFee(refresh);
        } else {
            //是否新增社保
            if (entityCreateAllOrderInfo.needCreateSiOrder) {
                loadSiHrServiceFeeInfo(refresh, true);
            }
            if (entityCreateAllOrderInfo.needCreateAfOrder) {
                loadAfHrService(refresh, true);
            }
            if (entityCreateAllOrderInfo.needCreateItOrder) {
                loadItHrService(refresh);
            }
        }

    }

    //查询自在易服务费是否服务期内
    private void loadSiServiceFee(final boolean refresh) {
        // The type-3 query uses the order's own year-month, not the shifted si month, joined with
        // "-" and no zero padding.
        String time = entityCreateAllOrderInfo.excuteYear + "-" + entityCreateAllOrderInfo.excuteMonth;
        NetworkServiceFee.getInstance().getIsInServicePeriod(String.valueOf(entityCreateAllOrderInfo.employeeId), entityCreateAllOrderInfo.toCityId, siBizCode, time, 0, entityCreateAllOrderInfo.siSchemeId, new ApiRequestCallback<DtoIsInServicePeriod>(activity) {

            @Override
            public void onSuccessResult(DtoResult result) {
                siDtoIsInServicePeriod = (DtoIsInServicePeriod) result.dataObject;
                if (siDtoIsInServicePeriod != null) {
                    // Coupons are fetched only after a non-null period answer; the fee display and
                    // total wait for both.
                    CouponHelper.getInstance().loadCoupons(context, new CouponHelper.CouponCallback() {
                        @Override
                        public void onCouponInfo(DtoCouponInfo couponInfo) {
                            dtoCouponInfo = couponInfo;
                            // A usable coupon for the to-city and type 1 makes applySiServiceFee
                            // show one free month instead of a charge.
                            ifSiHaveCoupon = CouponHelper.getInstance().hasUsableCoupon(dtoCouponInfo, entityCreateAllOrderInfo.toCityId, 1);
                            //更新展示模块
                            applySiServiceFee(refresh, ifSiHaveCoupon);
                            //刷新建单金额
                            if (refresh) {
                                // Discards and rebuilds the fee params, so a later
                                // createServiceFeeOrder uses values that match the new display.
                                activity.siFeeParams = null;
                                activity.buildSiServiceFeeParams();
                            }
                            // The true argument adds only siServiceFee, the one fee that type 3
                            // uses.
                            setTotalMoney(true);
                        }
                    });
                }
            }

            @Override
            public void onFailureResult(DtoResult result) {
                super.onFailureResult(result);
            }

        });
    }

    //查询HR社保是否服务期内
    public void loadSiHrServiceFeeInfo(boolean refresh) {
        //社保是否新增
        if (entityCreateAllOrderInfo.needCreateSiOrder) {
            // Convenience overload that also chains on to af; it does nothing when no si order is
            // needed.
            loadSiHrServiceFeeInfo(refresh, true);
        }
    }

    //查询HR社保是否服务期内
    public void loadSiHrServiceFeeInfo(final boolean refresh, final boolean isGoToAf) {
        // Uses the activity's si execute month, so after a timeout the query asks about the next
        // month that fillOrderFees chose.
        String time = activity.siExcuteYear + "-" + activity.siExcuteMonth;
        NetworkServiceFee.getInstance().getIsInServicePeriod(String.valueOf(entityCreateAllOrderInfo.employeeId), entityCreateAllOrderInfo.toCityId, siBizCode, time, 0, entityCreateAllOrderInfo.siSchemeId, new ApiRequestCallback<DtoIsInServicePeriod>(activity) {

            @Override
            public void onSuccessResult(DtoResult result) {
                siHrDtoIsInServicePeriod = (DtoIsInServicePeriod) result.dataObject;
                if (siHrDtoIsInServicePeriod != null) {
                    CouponHelper.getInstance().loadCoupons(context, new CouponHelper.CouponCallback() {
                        @Override
                        public void onCouponInfo(DtoCouponInfo couponInfo) {
                            dtoCouponInfo = couponInfo;
                            ifSiHrHaveCoupon = CouponHelper.getInstance().hasUsableCoupon(dtoCouponInfo, entityCreateAllOrderInfo.toCityId, 1);
                            applySiHrServiceFee(refresh, ifSiHrHaveCoupon);
                            if (refresh) {
                                activity.siHrFeeParams = null;
                                activity.buildSiHrServiceFeeParams();
                            }
                            // With isGoToAf the af query starts only after si has finished, so af
                            // always runs after the si state is set.
                            if (isGoToAf) {
                                if (entityCreateAllOrderInfo.needCreateAfOrder) {
                                    loadAfHrService(refresh, isGoToAf);
                                }
                            }
                            // The total is set here only when si is the last kind; otherwise the
                            // af or it step sets it after its own fee is known.
                            if (!entityCreateAllOrderInfo.needCreateAfOrder && !entityCreateAllOrderInfo.needCreateItOrder) {
                                setTotalMoney(false);
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailureResult(DtoResult result) {
                super.onFailureResult(result);
            }

        });
    }

    //查询HR公积金是否服务期
    public void loadAfHrService(final boolean refresh, final boolean isGoToIt) {
        // Queries the af period with the possibly shifted af execute month. No coupon lookup is
        // done for af.
        String time = activity.afExcuteYear + "-" + activity.afExcuteMonth;
        NetworkServiceFee.getInstance().getIsInServicePeriod(String.valueOf(entityCreateAllOrderInfo.employeeId), entityCreateAllOrderInfo.toCityId, afBizCode, time, 0, entityCreateAllOrderInfo.afSchemeId, new ApiRequestCallback<DtoIsInServicePeriod>(activity) {

            @Override
            public void onSuccessResult(DtoResult result) {
                afHrDtoIsInServicePeriod = (DtoIsInServicePeriod) result.dataObject;
                if (afHrDtoIsInServicePeriod != null) {
                    //更新展示模块
                    applyAfHrServiceFee(refresh);
                    if (refresh) {
                        activity.afHrFeeParams = null;
                        activity.buildAfHrServiceFeeParams();
                    }
                    if (isGoToIt) {
                        if (entityCreateAllOrderInfo.needCreateItOrder) {
                            loadItHrService(refresh);
                        }
                    }
                    // When it follows, loadItHrService sets the total after its fee is known.
                    if (!entityCreateAllOrderInfo.needCreateItOrder) {
                        setTotalMoney(false);
                    }
                }
            }

            @Override
            public void onFailureResult(DtoResult result) {
                super.onFailureResult(result);
            }

        });
    }

    //查询HR个税是否服务期
    public void loadItHrService(final boolean refresh) {
        // Income tax always uses the order's own year-month, because fillOrderFees never shifts
        // it.
        String time = entityCreateAllOrderInfo.excuteYear + "-" + entityCreateAllOrderInfo.excuteMonth;
        NetworkServiceFee.getInstance().getIsInServicePeriod(String.valueOf(entityCreateAllOrderInfo.employeeId), entityCreateAllOrderInfo.toCityId, itBizCode, time, 0, entityCreateAllOrderInfo.itSchemeId, new ApiRequestCallback<DtoIsInServicePeriod>(activity) {

            @Override
            public void onSuccessResult(DtoResult result) {
                itHrDtoIsInServicePeriod = (DtoIsInServicePeriod) result.dataObject;
                if (itHrDtoIsInServicePeriod != null) {
                    applyItHrServiceFee(refresh);
                    //刷新建单金额
                    if (refresh) {
                        activity.itHrFeeParams = null;
                        activity.buildItHrServiceFeeParams();
                    }
                    // Income tax is the last kind, so it always sets the HR total.
                    setTotalMoney(false);
                }
            }

            @Override
            public void onFailureResult(DtoResult result) {
                super.onFailureResult(result);
            }

        });
    }

    //自在易 显示服务费
    private void applySiServiceFee(boolean refresh, boolean ifSingleMonth) {
        // Does nothing unless refresh is true. The first argument to the activity's show methods
        // picks the panel: 0 here, 1 HR si, 2 HR af, 3 HR it.
        if (refresh) {
            //在服务期内
            if (siDtoIsInServicePeriod.isInServicePeriod && siDtoIsInServicePeriod.state != 2) {
                // State 0 inside a period means an existing period is still unpaid: no new fee
                // order is needed, and the period payment is charged.
                if (siDtoIsInServicePeriod.state == 0) {
                    activity.siFeeUnsubscribed = false;
                    String fee = DateUtils.strToDateShort3(siDtoIsInServicePeriod.begin) + " - " + DateUtils.strToDateShort3(siDtoIsInServicePeriod.end);
                    activity.textServiceFee.setText(fee);
                    activity.showUnpaidServiceFee(0, siDtoIsInServicePeriod.payment, fee);

                    siServiceFee = siDtoIsInServicePeriod.payment;
                } else if (siDtoIsInServicePeriod.state == 1) {
                    // State 1 inside a period is already paid, so the fee is 0 and no new fee
                    // order is made.
                    activity.siFeeUnsubscribed = false;
                    String fee = DateUtils.strToDateShort3(siDtoIsInServicePeriod.begin) + " - " + DateUtils.strToDateShort3(siDtoIsInServicePeriod.end);
                    activity.showPaidServiceFee(0, siDtoIsInServicePeriod.money, fee);
                    siServiceFee = 0;
                }


            } else {
                // Outside a period, or with state 2, a new period is offered and the
                // FeeUnsubscribed flag keeps whatever value the activity had.
                activity.textServiceFee.setVisibility(View.VISIBLE);
                // ifSingleMonth carries the coupon check, so a usable coupon shows the fee as one
                // free month.
                if (ifSingleMonth) {
                    String time = calcDate(1, Integer.parseInt(entityCreateAllOrderInfo.excuteYear.trim()), Integer.parseInt(entityCreateAllOrderInfo.excuteMonth.trim()));
                    activity.showFreeServiceFee(0, time);
                    siServiceFee = 0;
                } else {
                    // Without a coupon the charge covers length months starting at the order
                    // month, using the period's money.
                    String time = calcDate(siDtoIsInServicePeriod.length, Integer.parseInt(entityCreateAllOrderInfo.excuteYear.trim()), Integer.parseInt(entityCreateAllOrderInfo.excuteMonth.trim()));
                    activity.showUnpaidServiceFee(0, siDtoIsInServicePeriod.money, time);
                    siServiceFee = siDtoIsInServicePeriod.money;
                }
            }
        }
    }

    //HR社保 显示服务费
    private void applySiHrServiceFee(boolean refresh, boolean ifSingleMonth) {
        // Same rules as applySiServiceFee for the HR si panel, but the month range starts from the
        // possibly shifted si execute month.
        if (refresh) {
            if (siHrDtoIsInServicePeriod.isInServicePeriod && siHrDtoIsInServicePeriod.state != 2) {
                if (siHrDtoIsInServicePeriod.state == 0) {
                    activity.siHrFeeUnsubscribed = false;
                    String fee = DateUtils.strToDateShort3(siHrDtoIsInServicePeriod.begin) + " - " + DateUtils.strToDateShort3(siHrDtoIsInServicePeriod.end);
                    activity.textHrSiServiceFee.setText(fee);
                    siHrServiceFee = siHrDtoIsInServicePeriod.payment;
                    activity.showUnpaidServiceFee(1, siHrDtoIsInServicePeriod.payment, fee);
                } else if (siHrDtoIsInServicePeriod.state == 1) {
                    activity.siHrFeeUnsubscribed = false;
                    String fee = DateUtils.strToDateShort3(siHrDtoIsInServicePeriod.begin) + " - " + DateUtils.strToDateShort3(siHrDtoIsInServicePeriod.end);
                    siHrServiceFee = 0;
                    activity.showPaidServiceFee(1, siHrDtoIsInServicePeriod.money, fee);
                }
            } else {
                activity.textHrSiServiceFee.setVisibility(View.VISIBLE);
                if (ifSingleMonth) {
                    String time = calcDate(1, Integer.parseInt(activity.siExcuteYear.trim()), Integer.parseInt(activity.siExcuteMonth.trim()));
                    activity.showFreeServiceFee(1, time);
                    siHrServiceFee = 0;
                } else {
                    String time = calcDate(siHrDtoIsInServicePeriod.length, Integer.parseInt(activity.siExcuteYear.trim()), Integer.parseInt(activity.siExcuteMonth.trim()));
                    activity.showUnpaidServiceFee(1, siHrDtoIsInServicePeriod.money, time);
                    siHrServiceFee = siHrDtoIsInServicePeriod.money;
                }

            }
        }
    }

    //HR公积金 显示服务费
    private void applyAfHrServiceFee(boolean refresh) {
        // Same rules for the HR af panel, except that it has no coupon branch: outside a period,
        // money is always charged.
        if (refresh) {
            if (afHrDtoIsInServicePeriod.isInServicePeriod && afHrDtoIsInServicePeriod.state != 2) {
                if (afHrDtoIsInServicePeriod.state == 0) {
                    activity.afHrFeeUnsubscribed = false;
                    String fee = DateUtils.strToDateShort3(afHrDtoIsInServicePeriod.begin) + " - " + DateUtils.strToDateShort3(afHrDtoIsInServicePeriod.end);
                    activity.textHrAfServiceFee.setText(fee);
                    afHrServiceFee = afHrDtoIsInServicePeriod.payment;
                    activity.showUnpaidServiceFee(2, afHrDtoIsInServicePeriod.payment, fee);
                } else if (afHrDtoIsInServicePeriod.state == 1) {
                    activity.afHrFeeUnsubscribed = false;
                    String fee = DateUtils.strToDateShort3(afHrDtoIsInServicePeriod.begin) + " - " + DateUtils.strToDateShort3(afHrDtoIsInServicePeriod.end);
                    afHrServiceFee = 0;
                    activity.showPaidServiceFee(2, afHrDtoIsInServicePeriod.money, fee);
                }
            } else {
                activity.textHrAfServiceFee.setVisibility(View.VISIBLE);
                // Range starts from the af execute month, which may be the month after the order
                // month.
                String time = calcDate(afHrDtoIsInServicePeriod.length, Integer.parseInt(activity.afExcuteYear.trim()), Integer.parseInt(activity.afExcuteMonth.trim()));
                activity.showUnpaidServiceFee(2, afHrDtoIsInServicePeriod.money, time);
                afHrServiceFee = afHrDtoIsInServicePeriod.money;
            }
        }
    }

    //HR个税 显示服务费
    private void applyItHrServiceFee(boolean refresh) {
        // Same rules for the HR it panel, also without a coupon branch, with the range starting at
        // the order's own month.
        if (refresh) {
            if (itHrDtoIsInServicePeriod.isInServicePeriod && itHrDtoIsInServicePeriod.state != 2) {
                if (itHrDtoIsInServicePeriod.state == 0) {
                    activity.itHrFeeUnsubscribed = false;
                    String fee = DateUtils.strToDateShort3(itHrDtoIsInServicePeriod.begin) + " - " + DateUtils.strToDateShort3(itHrDtoIsInServicePeriod.end);
                    activity.textHrItServiceFee.setText(fee);
                    itHrServiceFee = itHrDtoIsInServicePeriod.payment;
                    activity.showUnpaidServiceFee(3, itHrDtoIsInServicePeriod.payment, fee);
                } else if (itHrDtoIsInServicePeriod.state == 1) {
                    activity.itHrFeeUnsubscribed = false;
                    String fee = DateUtils.strToDateShort3(itHrDtoIsInServicePeriod.begin) + " - " + DateUtils.strToDateShort3(itHrDtoIsInServicePeriod.end);
                    itHrServiceFee = 0;
                    activity.showPaidServiceFee(3, itHrDtoIsInServicePeriod.money, fee);
                }

            } else {
                activity.textHrItServiceFee.setVisibility(View.VISIBLE);
                String time = calcDate(itHrDtoIsInServicePeriod.length, Integer.parseInt(entityCreateAllOrderInfo.excuteYear.trim()), Integer.parseInt(entityCreateAllOrderInfo.excuteMonth.trim()));
                activity.showUnpaidServiceFee(3, itHrDtoIsInServicePeriod.money, time);
                itHrServiceFee = itHrDtoIsInServicePeriod.money;
            }
        }
    }

    private DtoUserFiles dtoUserFiles;

    /**
     * Loads the employee's uploaded files and shows their count on the upload button; a zero count
     * or null body leaves the button text empty. employeeId is cast from long to int for the call.
     */
    public void loadInsuredDataInfo() {
        UserNetwork.getInstance().getUserFiles(activity.tokenType, (int) entityCreateAllOrderInfo.employeeId, 1, new ApiRequestCallback<DtoUserFiles>(activity) {

            @Override
            public void onSuccessResult(DtoResult result) {
                dtoUserFiles = (DtoUserFiles) result.dataObject;
                if (dtoUserFiles != null) {
                    if (dtoUserFiles.totalCount != 0) {
                        activity.btnUploadFile.setText(dtoUserFiles.totalCount + "份资料");
                    } else {
                        activity.btnUploadFile.setText("");
                    }

                } else {
                    activity.btnUploadFile.setText("");
                }

            }

        });
    }

    //根据月数计算时间段
    public String calcDate(int length, int year, int month) {
        // Month range of length months starting at year/month; e.g. (3, Y, 11) moves to 1 February
        // Y+1, steps back a day to 31 January and returns "Y.11 - Y+1.1". Months are not
        // zero-padded.
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, 1);
        calendar.add(Calendar.MONTH, length);
        // Stepping back one day makes the end the last day of the final month, not the first day
        // of the month after it.
        calendar.add(Calendar.DAY_OF_YEAR, -1);

        String start = year + "." + month;
        String end = calendar.get(Calendar.YEAR) + "." + (calendar.get(Calendar.MONTH) + 1);
        return start + " - " + end;
    }

    /**
     * Total with fees; e.g. totalOrderFee 1000 plus HR fees 50, 30 and 0 shows 1080. isJustSi true
     * adds only siServiceFee, for type 3.
     */
    public void setTotalMoney(boolean isJustSi) {
        if (isJustSi) {
            activity.textTotalFee.setText(NumberUtils.formatFloatNumber(totalOrderFee + siServiceFee));
        } else {
            activity.textTotalFee.setText(NumberUtils.formatFloatNumber(totalOrderFee + siHrServiceFee + afHrServiceFee + itHrServiceFee));
        }
    }

    /**
     * Coupon list from the latest loadCoupons callback; the si and HR si loads both overwrite it.
     * The two flags record whether a usable coupon was found for each si path.
     */
    public DtoCouponInfo dtoCouponInfo;
    public boolean ifSiHaveCoupon = false;
    public boolean ifSiHrHaveCoupon = false;
}
