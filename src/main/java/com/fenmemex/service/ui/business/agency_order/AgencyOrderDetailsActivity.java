/*
 * Shows one agency order: launch passes a business type and an order id, and initData checks both
 * before creating a UIEntityAgencyOrderDetails that loads the order and related data. Click
 * handlers read that entity's loaded fields, each behind a null or emptiness check, to open other
 * screens or dialogs. Editing the service fee runs through prepareServiceFeeParams, which fills an
 * EntityServiceFeeParams, starts loadFeeParams and rebuilds a SelectServiceTimeDialogNew whose
 * choice comes back in onSelected. Reloads are triggered by static flags consumed in onResume, a
 * needRefresh result, or an EventBus message.
 */
package com.fenmemex.service.ui.business.agency_order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralrovel.utils.utils.DateUtils;
import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.MLog;
import com.ralrovel.utils.utils.NumberUtils;
import com.fenmemex.service.R;
import com.fenmemex.service.api.NetworkServiceFee;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.AppConstants;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.constants.ConstantsState;
import com.fenmemex.service.dto.DtoCreateServicePeriod;
import com.fenmemex.service.dto.DtoParameterForCreateServiceFeeOrder;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityServiceFeeParams;
import com.fenmemex.service.observer.MoneyAccountRefresher;
import com.fenmemex.service.ui.account.MyBalanceActivity;
import com.fenmemex.service.ui.account.PendingPaymentsActivity;
import com.fenmemex.service.ui.bind_third_platform.BindOfficialAccountActivity;
import com.fenmemex.service.ui.business.service_fee.ServiceFeeQualifiedDetailActivity;
import com.fenmemex.service.ui.counselor.ChatEntryManager;
import com.fenmemex.service.ui.enterprise.business.RefundListActivity;
import com.fenmemex.service.ui.message.PreviewUploadFileActivity;
import com.fenmemex.service.uientity.service.UIEntityAgencyOrderDetails;
import com.fenmemex.service.utils.ClipboardUtils;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.utils.StatusBarUtil;
import com.fenmemex.service.view.BaseWebView;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implementing the dialog's listener lets SelectServiceTimeDialogNew hand the chosen fee
 * parameters back to onSelected.
 */
public class AgencyOrderDetailsActivity extends BaseActivity
        implements SelectServiceTimeDialogNew.OnServiceTimeSelectedListener {

    @Bind(R.id.viewBg)
    public View viewBg;
    @Bind(R.id.textTitle)
    public TextView textTitle;
    @Bind(R.id.btnAttention)
    public Button btnAttention;
    @Bind(R.id.imageClose)
    public ImageView imageClose;
    @Bind(R.id.relativeOfficialAccount)
    public RelativeLayout relativeOfficialAccount;
    @Bind(R.id.tv_is_pay_back)
    public TextView tvIsPayBack;
    @Bind(R.id.textOrderId)
    public TextView textOrderId;
    @Bind(R.id.btnCopy)
    public Button btnCopy;
    @Bind(R.id.textUserName)
    public TextView textUserName;
    @Bind(R.id.textIdentityNum)
    public TextView textIdentityNum;
    @Bind(R.id.textRegisterCity)
    public TextView textRegisterCity;
    @Bind(R.id.imageSuccess)
    public ImageView imageSuccess;
    @Bind(R.id.textOrderStatus)
    public TextView textOrderStatus;
    @Bind(R.id.textHandleUnit)
    public TextView textHandleUnit;
    @Bind(R.id.textServiceType)
    public TextView textServiceType;
    @Bind(R.id.textInsuredCity)
    public TextView textInsuredCity;
    @Bind(R.id.textNewJoin)
    public TextView textNewJoin;
    @Bind(R.id.relativeFirstPay)
    public RelativeLayout relativeFirstPay;
    @Bind(R.id.textPaymentMonth)
    public TextView textPaymentMonth;
    @Bind(R.id.textBaseNumber)
    public TextView textBaseNumber;
    @Bind(R.id.textSpecialTip)
    public TextView textSpecialTip;
    @Bind(R.id.textExpireTip)
    public TextView textExpireTip;
    @Bind(R.id.relativeExpire)
    public RelativeLayout relativeExpire;
    @Bind(R.id.textOrderType)
    public TextView textOrderType;
    @Bind(R.id.textPayment)
    public TextView textPayment;
    @Bind(R.id.textCutOffTime)
    public TextView textCutOffTime;
    @Bind(R.id.relativeOrderFee)
    public RelativeLayout relativeOrderFee;
    @Bind(R.id.textServiceFeeTag)
    public TextView textServiceFeeTag;
    @Bind(R.id.textServiceFeeDate)
    public TextView textServiceFeeDate;
    @Bind(R.id.textFreeDes)
    public TextView textFreeDes;
    @Bind(R.id.textServiceFeeMoneyTag)
    public TextView textServiceFeeMoneyTag;
    @Bind(R.id.textServiceFee)
    public TextView textServiceFee;
    @Bind(R.id.relativeServiceFee)
    public RelativeLayout relativeServiceFee;
    @Bind(R.id.textCashDeposit)
    public TextView textCashDeposit;
    @Bind(R.id.relativeCashDeposit)
    public RelativeLayout relativeCashDeposit;
    @Bind(R.id.textRefund)
    public TextView textRefund;
    @Bind(R.id.relativeRefund)
    public RelativeLayout relativeRefund;
    @Bind(R.id.btnUploadFile)
    public TextView btnUploadFile;
    @Bind(R.id.btnShowAllInfo)
    public TextView btnShowAllInfo;
    @Bind(R.id.textRemark)
    public TextView textRemark;
    @Bind(R.id.relativeRemark)
    public RelativeLayout relativeRemark;
    @Bind(R.id.btnCounselor)
    public Button btnCounselor;
    @Bind(R.id.btnCancel)
    public Button btnCancel;
    @Bind(R.id.btnStop)
    public Button btnStop;
    @Bind(R.id.webView)
    public BaseWebView webView;
    @Bind(R.id.textBalance)
    public TextView textBalance;
    @Bind(R.id.textShouldPay)
    public TextView textShouldPay;
    @Bind(R.id.relativeShouldPay)
    public RelativeLayout relativeShouldPay;
    @Bind(R.id.textPay)
    public TextView textPay;
    @Bind(R.id.textCheck)
    public TextView textCheck;
    @Bind(R.id.relativeAccount)
    public RelativeLayout relativeAccount;
    @Bind(R.id.relativeOrderInfo)
    public RelativeLayout relativeOrderInfo;
    @Bind(R.id.relativeTitle)
    public RelativeLayout relativeTitle;
    @Bind(R.id.textScheme)
    public TextView textScheme;

    /**
     * textColor and orangeColor hold resolved colour values, not resource ids. They are zero until
     * initView loads them, and the show*ServiceFee methods use them.
     */
    public int textColor;
    private int orangeColor;
    /**
     * Holds the loaded order data (entityAgencyOrder, dtoIsInServicePeriod, coupon info, refund
     * list and more). It is created in initData and read by nearly every handler, and its fields
     * may be null until loading completes.
     */
    private UIEntityAgencyOrderDetails orderDetails;

    /**
     * These two flags are static, so they are shared by every instance of this activity. Setting
     * one asks the next onResume to reload that part of the data.
     */
    public static boolean refreshServiceFee = false;
    public static boolean refreshInsuredData = false;
    /**
     * Zero is treated as "no order" by initData.
     */
    private long orderId; // 订单id
    public int greenColor;
    public int grayBgColor;

    public int noticeOrangeColor;
    /**
     * The value 0 means missing. Values 1, 2 and 3 select a bizCode in prepareServiceFeeParams,
     * and the value is also passed to the UI entity, the refund list and the chat entry.
     */
    private int businessType;
    /**
     * A new dialog is built on every prepareServiceFeeParams call, replacing the previous one.
     */
    private SelectServiceTimeDialogNew serviceTimeDialog;
    /**
     * Created once on first use, then overwritten field by field on each prepareServiceFeeParams
     * call.
     */
    private EntityServiceFeeParams serviceFeeParams;
    /**
     * Filled only by the loadFeeParams success callback. It keeps its earlier value until that
     * callback runs.
     */
    private DtoParameterForCreateServiceFeeOrder feeOrderParams;
    private boolean isModified = false;
    public ConstantTokenType tokenType = ConstantTokenType.PERSONAL_TOKEN;

    /**
     * The two extra keys must match the ones initData reads. Passing 0 for either value makes the
     * screen show a toast and finish.
     */
    public static void launch(Context context, int businessTypeFlag, long orderId) {
        Intent intent = new Intent(context, AgencyOrderDetailsActivity.class);
        intent.putExtra("businessTypeFlag", businessTypeFlag);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because the binder searches the
        // activity's content view.
        setContentView(R.layout.activity_order_details);
        ButterKnife.bind(this);
        // The same label is passed as acTag when the service fee detail screen is opened.
        subTag = "社保代理订单详情页面";
        init();
    }

    @Override
    protected void initView() {
        // Resolves the colours once against the current context, so later setTextColor calls
        // receive colour values.
        orangeColor = ContextCompat.getColor(context, R.color.color_ff9100);
        textColor = ContextCompat.getColor(context, R.color.text_color);
        greenColor = ContextCompat.getColor(context, R.color.green);
        grayBgColor = ContextCompat.getColor(context, R.color.color_order_bg_gray);
    }

    @Override
    protected void initData() {
        noticeOrangeColor = ContextCompat.getColor(context, R.color.text_notice_orange);
        Intent intent = getIntent();
        // Both extras default to 0, so an absent extra and an explicit 0 are treated the same and
        // rejected below.
        businessType = intent.getIntExtra("businessTypeFlag", 0);
        orderId = intent.getLongExtra("orderId", 0);
        if (businessType == 0 || orderId == 0) {
            showLongToast("请选择您要查询的订单");
            finish();
        }
        // Clears any flags left set by an earlier instance, because the static values outlive it
        // and would otherwise trigger reloads on the first onResume.
        refreshServiceFee = false;
        refreshInsuredData = false;
        // Registration comes before the loads, so the subscriber is in place for any
        // refreshAccountMoney message; onDestroy removes it.
        EventBus.getDefault().register(this);
        // The entity receives this activity and the business type. The three calls that follow
        // start the order, binding-state and balance loads.
        orderDetails = new UIEntityAgencyOrderDetails(this, businessType);
        orderDetails.loadOrderDetails(orderId);
        orderDetails.loadIsBind();
        MoneyAccountRefresher.getInstance().refreshMoney(context);
    }

    @Override
    public void onClick(View view) {
        // Several cases read orderDetails.entityAgencyOrder and other loaded fields, and check
        // them first because a tap can arrive before loading finishes.
        switch (view.getId()) {
            case R.id.textTotalMoney:
            // Both ids fall through to the same action, opening the pending payments list.
            case R.id.textShouldPay://待支付的金额板块
                startActivity(new Intent(context, PendingPaymentsActivity.class));//进入未付款列表页面
                break;
            case R.id.relativeCashDeposit:
                // The deposit dialog only appears when the order has loaded and carries a
                // non-empty description; otherwise the tap does nothing.
                if (orderDetails.entityAgencyOrder != null && !TextUtils.isEmpty(orderDetails.entityAgencyOrder.depositDes)) {
                    DialogUtils.showMessageDialog(context, "保证金说明", orderDetails.entityAgencyOrder.depositDes, "确定", null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogUtils.closeMessageDialog();
                        }
                    }, null);
                }
                break;
            case R.id.textPay:
            case R.id.textCheck://查看余额 点击进入余额账户详情页面。
                startActivity(new Intent(context, MyBalanceActivity.class));
                break;
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.btnUploadFile://点击 上传附件预览
                if (orderDetails.entityAgencyOrder != null) {
                    startActivity(new Intent(context, PreviewUploadFileActivity.class)
                            .putExtra("employeeId", orderDetails.entityAgencyOrder.employeeId));
                }
                break;
            case R.id.btnCancel://点击取消订单
                if (orderDetails.entityOrderCancelReason != null) {
                    orderDetails.showCancelDialog(orderDetails.entityOrderCancelReason);
                }
                break;
            case R.id.btnShowAllInfo:
                MLog.i("AgencyOrderDetailsActivity", "onClick entityOrderDetails.tips = " + orderDetails.tips);
                // TextUtils.isEmpty also treats null as empty, so the second test alone decides
                // this branch.
                if (orderDetails.tips != null && !TextUtils.isEmpty(orderDetails.tips)) {
                    // The lists are cast to Serializable so that Intent.putExtra accepts them;
                    // their runtime types must therefore implement Serializable.
                    startActivity(new Intent(context, BusinessDescriptionActivity.class)
                            .putExtra("fileList", (Serializable) orderDetails.fileList)
                            .putExtra("descriptions", (Serializable) orderDetails.descriptionsList)
                            .putExtra("entity1", orderDetails.entityAgencyOrder)
                            .putExtra("bizCode", orderDetails.bizCode)
                            .putExtra("tips", orderDetails.tips));
                }
                break;
            case R.id.relativeServiceFee://服务费用 可以设置费用的标准
                // For orders whose own businessType is 1, a notice dialog is shown and the break
                // inside the if leaves the switch, so no fee editing starts.
                if (orderDetails.entityAgencyOrder != null && orderDetails.entityAgencyOrder.businessType == 1) {
                    DialogUtils.showMessageDialog(context, "提示", "该订单是补缴订单，不可以修改服务费用，如需帮助请联系您的社保顾问。 ", "确定", null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogUtils.closeMessageDialog();
                        }
                    }, null);
                    break;
                }
                // This refreshes serviceFeeParams and rebuilds serviceTimeDialog before the checks
                // below read them.
                prepareServiceFeeParams();
                if (orderDetails.dtoIsInServicePeriod != null) {
                    if (serviceFeeParams != null) {
                        //判断当前订单是否有缴费记录，即是否处于服务期，如果不处于服务期，则直接弹框选择缴费时长
                        // 否则，进入服务费页面查询并修改缴费时长
                        if (!orderDetails.dtoIsInServicePeriod.isInServicePeriod || orderDetails.dtoIsInServicePeriod.state == 2) {
                            if (serviceTimeDialog != null) {
                                serviceTimeDialog.show();
                                // The coupon flag, params and fee options are pushed after show()
                                // on the freshly built dialog. feeOrderParams is whatever the last
                                // fee request callback stored.
                                serviceTimeDialog.setFirstMonthFree(orderDetails.ifHaveCoupon);
                                serviceTimeDialog.setParams(serviceFeeParams);
                                serviceTimeDialog.showItems(feeOrderParams);
                            }
                        } else {
                            // Request code 0. The result is handled by onActivityResult, which
                            // reloads the fee information when needRefresh is true.
                            startActivityForResult(new Intent(context, ServiceFeeQualifiedDetailActivity.class)
                                    .putExtra("entityServiceFeeParams", serviceFeeParams) //参数
                                    .putExtra("acTag", "社保代理订单详情页面")
                                    .putExtra("ifHaveCoupon", orderDetails.ifHaveCoupon), 0);
                        }
                    }
                }
                break;
            case R.id.relativeRefund:
                // The refund list screen opens only when there is at least one refund entry.
                if (!ListUtils.isEmpty(orderDetails.entityOrderRefundList)) {
                    startActivity(new Intent(context, RefundListActivity.class)
                            .putExtra("entity1", (Serializable) orderDetails.entityOrderRefundList)
                            .putExtra("businessTypeFlag", businessType));
                }
                break;
            case R.id.btnAttention:
                startActivity(new Intent(context, BindOfficialAccountActivity.class));
                break;
            case R.id.imageClose:
                // Hides the bind prompt on this screen only; nothing is sent to the server.
                relativeOfficialAccount.setVisibility(View.GONE); //关闭绑定公众号的模块
                break;
            case R.id.btnCopy://点击按钮 复制订单号
                if (orderDetails.entityAgencyOrder != null && !TextUtils.isEmpty(orderDetails.entityAgencyOrder.docNo)) {
                    ClipboardUtils.copyToClipboard(context, orderDetails.entityAgencyOrder.docNo);
                    showShortToast("已复制订单号到粘贴板");
                }
                break;
            case R.id.relativeOrderFee://点击 订单费用 展示收费明细
                orderDetails.preparePaymentDetailInfo();
                break;
            case R.id.btnCounselor: //顾问点击
                ChatEntryManager.getInstance().startChatForType(this, businessType);
                break;
            case R.id.imageCloseExpireTip: //关闭 续费提示的模块
                relativeExpire.setVisibility(View.GONE);
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Each flag is cleared before its reload, so one set request causes exactly one reload.
        if (refreshServiceFee) {
            refreshServiceFee = false;
            orderDetails.uploadServiceFeeInfo();//重新请求服务费等数据
        }
        if (refreshInsuredData) {
            refreshInsuredData = false;
            orderDetails.loadInsuredDataInfo();//重新请求 文件 等数据
        }
    }

    /**
     * Only rebuilds the parameters when both the service-period result and the order have loaded.
     * If either is missing, the dialog is still rebuilt from any earlier params, or not at all
     * when none exist yet.
     */
    public void prepareServiceFeeParams() {
        if (orderDetails.dtoIsInServicePeriod != null && orderDetails.entityAgencyOrder != null) {
            if (serviceFeeParams == null) {
                serviceFeeParams = new EntityServiceFeeParams();
            }
            serviceFeeParams.fromEmployment = orderDetails.entityAgencyOrder.employmentType;
            serviceFeeParams.employeeId = orderDetails.entityAgencyOrder.employeeId + "";
            serviceFeeParams.employeeName = orderDetails.entityAgencyOrder.personalName;

            serviceFeeParams.beginYear = orderDetails.entityAgencyOrder.excuteYear;
            serviceFeeParams.beginMonth = orderDetails.entityAgencyOrder.excuteMonth;
            serviceFeeParams.schemeId = orderDetails.entityAgencyOrder.schemeId;
            // Fixed to 0 here whatever the activity's businessType is; loadFeeParams sends this
            // value.
            serviceFeeParams.businessType = 0;

            // Maps activity businessType 1, 2 and 3 to bizCode strings. Any other value leaves
            // bizCode as it was, which is null on the first call.
            if (businessType == 1) {
                serviceFeeParams.bizCode = "BZ0001";
            } else if (businessType == 2) {
                serviceFeeParams.bizCode = "BZ0002";
            } else if (businessType == 3) {
                serviceFeeParams.bizCode = "BZ0003";
            }

            serviceFeeParams.insuredCityId = orderDetails.entityAgencyOrder.toCityId;
            // Joins the city's SecondName and Name with a full-width space. This reads
            // orderDetails.toEntityCity, so that must already be loaded.
            serviceFeeParams.insuredCityName = orderDetails.toEntityCity.SecondName + "　" + orderDetails.toEntityCity.Name;
            serviceFeeParams.servicePeriodId = orderDetails.dtoIsInServicePeriod.servicePeriodId;
            serviceFeeParams.state = orderDetails.dtoIsInServicePeriod.state;
            serviceFeeParams.isAutoCreate = true;

            serviceFeeParams.duration = orderDetails.dtoIsInServicePeriod.length;
            int totalMonth;
            // Month count: with state -1 or 2, or when not in a service period, it is the period
            // length. Only an active period with any other state uses the month gap between end
            // and begin, as computed by DateUtils.getTwoTimeMonth.
            if (orderDetails.dtoIsInServicePeriod.state != -1) {
                if (orderDetails.dtoIsInServicePeriod.isInServicePeriod && orderDetails.dtoIsInServicePeriod.state != 2) {
                    totalMonth = DateUtils.getTwoTimeMonth(orderDetails.dtoIsInServicePeriod.end, orderDetails.dtoIsInServicePeriod.begin);
                } else {
                    totalMonth = orderDetails.dtoIsInServicePeriod.length;
                }
            } else {
                totalMonth = orderDetails.dtoIsInServicePeriod.length;
            }

            // The one-month free setup applies only when state is -1 or 2, the activity
            // businessType is 1, and a coupon exists. Then duration and defaultMonths are 1, money
            // is 0, and the deadline is one month from the start.
            if ((orderDetails.dtoIsInServicePeriod.state == -1 || orderDetails.dtoIsInServicePeriod.state == 2)
                    && businessType == 1 && orderDetails.ifHaveCoupon) {//判断三个条件都满足的情况下，才能使用优惠券。

                serviceFeeParams.duration = 1;
                serviceFeeParams.defaultMonths = 1;
                serviceFeeParams.money = 0;
                // The start year and month strings are trimmed before parsing, so a value like " 7
                // " becomes 7. Non-numeric text makes parseInt throw NumberFormatException.
                serviceFeeParams.deadline = DateUtils.calcDate(1,
                        Integer.parseInt(orderDetails.entityAgencyOrder.excuteYear.trim()),
                        Integer.parseInt(orderDetails.entityAgencyOrder.excuteMonth.trim()));

            } else {
                serviceFeeParams.duration = totalMonth;
                serviceFeeParams.defaultMonths = totalMonth;
                serviceFeeParams.money = orderDetails.dtoIsInServicePeriod.money;
                // The deadline counts the period length from the order's start month, even when
                // duration is set from the computed end-minus-begin gap.
                serviceFeeParams.deadline = DateUtils.calcDate(orderDetails.dtoIsInServicePeriod.length,
                        Integer.parseInt(orderDetails.entityAgencyOrder.excuteYear.trim()),
                        Integer.parseInt(orderDetails.entityAgencyOrder.excuteMonth.trim()));
            }

            // Starts the fee option request from the parameters just set. Its result arrives in
            // feeOrderParams through the callback.
            loadFeeParams();
        }
        // The dialog is rebuilt on each call, so it always carries the current serviceFeeParams
        // object and this activity as its listener.
        if (serviceFeeParams != null) {
            serviceTimeDialog = new SelectServiceTimeDialogNew(this, R.style.full_screem_dialog3, serviceFeeParams);
            serviceTimeDialog.setOnServiceTimeSelectedListener(this);
        }
    }

    /**
     * Runs on the main thread, so it can update views directly. Only refreshAccountMoney is
     * handled, and only when the entity's isShowDeadlineDate is set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageReceiver(ConstantsState.EventBusMsgWhatEnum msgWhatEnum) {
        switch (msgWhatEnum) {
            case refreshAccountMoney:
                if (orderDetails.isShowDeadlineDate) {
                    orderDetails.setAccountNum();
                }
                break;
        }
    }

    @Override
    public void onSelected(EntityServiceFeeParams params) {
        // 0 means no coupon. A coupon id is looked up only when the flag is set and the coupon
        // list is non-empty.
        int currentCouponId = 0;
        if (orderDetails.ifHaveCoupon && orderDetails.dtoCouponInfo != null &&
                !ListUtils.isEmpty(orderDetails.dtoCouponInfo.itemList)) {
            currentCouponId = CouponHelper.getInstance().firstUnusedCouponId(orderDetails.dtoCouponInfo);
        }

        // Creates the service period for this order with the dialog's chosen params. On success it
        // reloads the balance and fee information so the screen matches the new period.
        NetworkServiceFee.getInstance().createServicePeriod(params, currentCouponId, orderDetails.entityAgencyOrder.orderId, new ApiRequestCallback<DtoCreateServicePeriod>(context) {
            @Override
            public void onSuccessResult(DtoResult result) {

                MoneyAccountRefresher.getInstance().refreshMoney(context);
                orderDetails.uploadServiceFeeInfo();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is accepted. A refresh happens only for RESULT_OK with a non-null
        // Intent whose needRefresh extra is true.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                boolean needRefresh = data.getBooleanExtra("needRefresh", false);
                if (needRefresh) {
                    orderDetails.uploadServiceFeeInfo();
                }
            }
        }
    }


    public void loadFeeParams() {
        // Sends the city id, the fixed businessType 0, the bizCode and the scheme id from
        // serviceFeeParams, so serviceFeeParams must be set before this is called. The success
        // callback casts dataObject to the fee parameter type.
        NetworkServiceFee.getInstance().getParameterForCreateOrder(serviceFeeParams.insuredCityId, serviceFeeParams.businessType, serviceFeeParams.bizCode, serviceFeeParams.schemeId, new ApiRequestCallback<DtoParameterForCreateServiceFeeOrder>(this) {
            @Override
            public void onSuccessResult(DtoResult result) {
                feeOrderParams = (DtoParameterForCreateServiceFeeOrder) result.dataObject;
            }
        });
    }


    /**
     * Paid style: the money tag and amount use the normal text colour at 14sp, the amount is
     * followed by the paid label, and the date line shows showString.
     */
    public void showPaidServiceFee(double serviceFee, String showString) {
        textServiceFeeMoneyTag.setVisibility(View.VISIBLE);
        textServiceFeeMoneyTag.setTextColor(textColor);
        textServiceFee.setTextColor(textColor);
        textServiceFee.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textServiceFee.setText(NumberUtils.formatFloatNumber(serviceFee) + " 已付费");
        textServiceFeeDate.setVisibility(View.VISIBLE);
        // Orders for the fee-inclusive city get an extra note appended to the date text. This
        // reads entityAgencyOrder, so the order must be loaded.
        if (orderDetails.entityAgencyOrder.toCityId == AppConstants.FEE_INCLUSIVE_CITY_ID) {
            textServiceFeeDate.setText(showString + " (含社保/公积金/薪酬个税)");
        } else {
            textServiceFeeDate.setText(showString);
        }
    }

    /**
     * Amount-due style: orange text at 20sp with only the formatted number, making it stand out
     * more than the paid style.
     */
    public void showServiceFeeAmount(double serviceFeeAmount, String dateString) {
        textServiceFeeMoneyTag.setVisibility(View.VISIBLE);
        textServiceFeeMoneyTag.setTextColor(orangeColor);
        textServiceFee.setTextColor(orangeColor);
        textServiceFee.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        textServiceFee.setText(NumberUtils.formatFloatNumber(serviceFeeAmount));
        textServiceFeeDate.setVisibility(View.VISIBLE);
        if (orderDetails.entityAgencyOrder.toCityId == AppConstants.FEE_INCLUSIVE_CITY_ID) {
            textServiceFeeDate.setText(dateString + " (含社保/公积金/薪酬个税)");
        } else {
            textServiceFeeDate.setText(dateString);
        }
    }

    /**
     * 显示该订单未支付服务费的状态
     */
    public void showUnpaidServiceFee(double serviceFee, String showString) {
        // The money tag is hidden and a fixed orange message replaces the amount.
        textServiceFeeMoneyTag.setVisibility(View.GONE);
        textServiceFee.setTextColor(orangeColor);
        textServiceFee.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textServiceFee.setText("该订单未支付服务费");
        textServiceFeeDate.setVisibility(View.VISIBLE);
        // For the fee-inclusive city, only the inclusive note is shown, without showString. For
        // other cities the date line is hidden.
        if (orderDetails.entityAgencyOrder.toCityId == AppConstants.FEE_INCLUSIVE_CITY_ID) {
            textServiceFeeDate.setText("(含社保/公积金/薪酬个税)");
        } else {
            textServiceFeeDate.setVisibility(View.GONE);
            textServiceFeeDate.setText(showString);
        }
    }


    /**
     * The isRegistered guard means unregister is only called for a subscriber that EventBus
     * currently holds.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Sets a green status bar for this screen.
     */
    @Override
    protected void setStatusBar() {
        StatusBarUtil.setStatusBarColor(this, ContextCompat.getColor(context, R.color.green));
    }

    @Override
    protected boolean resumeShouldChangeStatusBarColor() {
        // Returns false, so resuming this screen does not ask for a status bar colour change.
        return false;
    }

}
