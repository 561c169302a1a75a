/*
 * Shows one salary and income-tax order for an insured person and lets the user act on it.
 * initData starts a WeChat binding check and the detail request. The detail callback fills the
 * rows and colours the header by status. It then chains into a special-tip request and, when the
 * service-cost row applies, a service-period request. That response drives the fee views, fills
 * the service fee parameters, fetches order-creation options and rebuilds the service-time dialog.
 * Clicks route to balance, payment, fee detail, chat, copy and cancel flows, and an EventBus
 * subscription redraws the balance; orderDetail and servicePeriod stay null until their responses
 * arrive.
 */
package com.fenmemex.service.ui.business.it;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralrovel.utils.utils.DateUtils;
import com.ralrovel.utils.utils.NumberUtils;
import com.ralrovel.utils.utils.StringUtils;
import com.fenmemex.service.R;
import com.fenmemex.service.api.NetworkServiceFee;
import com.fenmemex.service.api.NetworkWeChatBind;
import com.fenmemex.service.api.SalaryApi;
import com.fenmemex.service.api.ServiceApi;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.AppConstants;
import com.fenmemex.service.constants.ConstantsState;
import com.fenmemex.service.dto.DtoCreateServicePeriod;
import com.fenmemex.service.dto.DtoIsInServicePeriod;
import com.fenmemex.service.dto.DtoParameterForCreateServiceFeeOrder;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.dto.DtoWXIsBind;
import com.fenmemex.service.dto.OrderLabelBean;
import com.fenmemex.service.entity.EntityNewCity;
import com.fenmemex.service.entity.EntityServiceFeeParams;
import com.fenmemex.service.entity.it.ItOrderDetailBeanItem;
import com.fenmemex.service.net.RequestHelper;
import com.fenmemex.service.observer.MoneyAccountRefresher;
import com.fenmemex.service.city.CityDao;
import com.fenmemex.service.ui.account.MyBalanceActivity;
import com.fenmemex.service.ui.account.PendingPaymentsActivity;
import com.fenmemex.service.ui.business.agency_order.AgencyOrderListActivity;
import com.fenmemex.service.ui.business.agency_order.ItOrderFeeDetailActivity;
import com.fenmemex.service.ui.business.agency_order.SelectServiceTimeDialogNew;
import com.fenmemex.service.ui.business.service_fee.ServiceFeeQualifiedDetailActivity;
import com.fenmemex.service.ui.counselor.ChatEntryManager;
import com.fenmemex.service.ui.insured.AgencyITRecordActivity;
import com.fenmemex.service.ui.insured.AgencySalaryRecordActivity;
import com.fenmemex.service.ui.salary.MySalaryActivity;
import com.fenmemex.service.utils.ClipboardUtils;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.utils.ServiceDateUtils;
import com.fenmemex.service.utils.StatusBarUtil;
import com.fenmemex.service.view.MyRelativeTitle;
import com.fenmemex.service.view.MyScrollView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description:工资代发订单详情，个税改版
 */
public class AgencyItOrderDetailsNewActivity extends BaseActivity implements SelectServiceTimeDialogNew.OnServiceTimeSelectedListener {

    /**
     * Read from the intent in initData, defaulting to 0 when absent. It is sent with the detail
     * request, with the service-period query (as a string) and to the wage detail screen.
     */
    private long insuredId;
    @Bind(R.id.textOrderId)
    TextView textOrderId;
    /**
     * Also read from the intent with default 0. It is used by the detail request and is the id
     * that cancelIssue deletes.
     */
    private long orderId;

    @Bind(R.id.btnAttention)
    Button btnAttention;
    @Bind(R.id.imageClose)
    ImageView imageClose;
    @Bind(R.id.imageOfficialAccount)
    ImageView imageOfficialAccount;
    @Bind(R.id.relativeOfficialAccount)
    RelativeLayout relativeOfficialAccount;
    @Bind(R.id.relativeTitle)
    MyRelativeTitle relativeTitle;
    @Bind(R.id.textInsuredName)
    TextView textInsuredName;
    @Bind(R.id.textInsuredIdNum)
    TextView textInsuredIdNum;
    @Bind(R.id.textOrderIdTag)
    TextView textOrderIdTag;
    @Bind(R.id.textOfficialAccountTag)
    TextView textOfficialAccountTag;
    @Bind(R.id.btnCopy)
    Button btnCopy;
    @Bind(R.id.relativeOrderInfo)
    RelativeLayout relativeOrderInfo;
    @Bind(R.id.textBankCardIdNum)
    TextView textBankCardIdNum;
    @Bind(R.id.textOrderStatus)
    TextView textOrderStatus;
    @Bind(R.id.textWorkUnitTag)
    TextView textWorkUnitTag;
    @Bind(R.id.textWorkUnit)
    TextView textWorkUnit;
    @Bind(R.id.relativeWorkUnit)
    RelativeLayout relativeWorkUnit;
    @Bind(R.id.textServiceTypeTag)
    TextView textServiceTypeTag;
    @Bind(R.id.textInsuredType)
    TextView textInsuredType;
    @Bind(R.id.relativeServiceType)
    RelativeLayout relativeServiceType;
    @Bind(R.id.relativePersonalInfo)
    RelativeLayout relativePersonalInfo;
    @Bind(R.id.relativeInsuredInfo)
    RelativeLayout relativeInsuredInfo;
    @Bind(R.id.textSalaryBelongMonthTag)
    TextView textSalaryBelongMonthTag;
    @Bind(R.id.textSalaryBelongMonth)
    TextView textSalaryBelongMonth;
    @Bind(R.id.relativeSalaryBelongMonth)
    RelativeLayout relativeSalaryBelongMonth;
    @Bind(R.id.textSalaryIssueDateTag)
    TextView textSalaryIssueDateTag;
    @Bind(R.id.textSalaryIssueDate)
    TextView textSalaryIssueDate;
    @Bind(R.id.relativeSalaryIssueDate)
    RelativeLayout relativeSalaryIssueDate;
    @Bind(R.id.textSalarySchemeTag)
    TextView textSalarySchemeTag;
    @Bind(R.id.textSalaryScheme)
    TextView textSalaryScheme;
    @Bind(R.id.relativeSalaryScheme)
    RelativeLayout relativeSalaryScheme;
    @Bind(R.id.textSalaryStandardTag)
    TextView textSalaryStandardTag;
    @Bind(R.id.textSalaryStandard)
    TextView textSalaryStandard;
    @Bind(R.id.relativeSalaryStandard)
    RelativeLayout relativeSalaryStandard;
    @Bind(R.id.textPreTaxIncomeTag)
    TextView textPreTaxIncomeTag;
    @Bind(R.id.textChoosePreTaxIncome)
    TextView textChoosePreTaxIncome;
    @Bind(R.id.relativePreTaxIncome)
    RelativeLayout relativePreTaxIncome;
    @Bind(R.id.textRealWagesTag)
    TextView textRealWagesTag;
    @Bind(R.id.textRealWages)
    TextView textRealWages;
    @Bind(R.id.relativeRealWages)
    RelativeLayout relativeRealWages;
    @Bind(R.id.textShouldPayTax)
    TextView textShouldPayTax;
    @Bind(R.id.relativeShouldPay)
    RelativeLayout relativeShouldPay;
    @Bind(R.id.textOtherCostTag)
    TextView textOtherCostTag;
    @Bind(R.id.textOtherCost)
    TextView textOtherCost;
    @Bind(R.id.relativeOtherCost)
    RelativeLayout relativeOtherCost;
    @Bind(R.id.linearOtherInfo)
    LinearLayout linearOtherInfo;
    @Bind(R.id.textOrderFeeTag)
    TextView textOrderFeeTag;
    @Bind(R.id.textOrderFee)
    TextView textOrderFee;
    @Bind(R.id.textEndDeductionDate)
    TextView textEndDeductionDate;
    @Bind(R.id.textServiceFeeFront)
    TextView textServiceFeeFront;
    @Bind(R.id.textServiceFeeTag)
    TextView textServiceFeeTag;
    @Bind(R.id.textServiceFee)
    TextView textServiceFee;
    @Bind(R.id.textServiceTime)
    TextView textServiceTime;
    /**
     * Declared as LinearLayout despite its name. The generated binder casts to this type, so the
     * field type and the binder must change together.
     */
    @Bind(R.id.relativeOrderFee)
    LinearLayout relativeOrderFee;
    @Bind(R.id.btnConsultative)
    Button btnConsultative;
    @Bind(R.id.btnCancel)
    Button btnCancel;
    @Bind(R.id.linearBtn)
    LinearLayout linearBtn;
    @Bind(R.id.scrollView)
    MyScrollView scrollView;
    @Bind(R.id.textBalance)
    TextView textBalance;
    @Bind(R.id.textPay)
    TextView textPay;
    @Bind(R.id.textCheck)
    TextView textCheck;
    @Bind(R.id.relativeAccount)
    RelativeLayout relativeAccount;
    @Bind(R.id.textShouldPay)
    TextView textShouldPay;
    @Bind(R.id.textSpecialTip)
    TextView textSpecialTip;
    @Bind(R.id.imageSuccess)
    ImageView imageSuccess;
    @Bind(R.id.divider)
    View divider;
    /**
     * The service-cost row. It is also a click target, and clicking it does nothing until
     * servicePeriod and serviceFeeParams are filled.
     */
    @Bind(R.id.rl_service_cost)
    RelativeLayout rlServiceCost;
    @Bind(R.id.relativeExpire)
    RelativeLayout relativeExpire;
    @Bind(R.id.textExpireTip)
    TextView textExpireTip;
    @Bind(R.id.viewDivider)
    View viewDivider;
    @Bind(R.id.tv_is_pay_back)
    TextView tvIsPayBack;
    /**
     * The last service-period response, which may be null. It is replaced on every
     * loadServicePeriod success and read by fillServiceFeeParams and the service-cost click.
     */
    private DtoIsInServicePeriod servicePeriod;
    /**
     * Null until the detail request succeeds with data. The service-period and fee steps are
     * reached only through showOrderDetail or through objects it leads to, so they always see it
     * set.
     */
    private ItOrderDetailBeanItem orderDetail;
    /**
     * Created on the first fill and then reused. Each fillServiceFeeParams call overwrites its
     * fields from the current order and period.
     */
    private EntityServiceFeeParams serviceFeeParams;
    private CityDao cityQueryHelper;
    /**
     * Null when the lookup finds nothing. fillServiceFeeParams then leaves the city part of
     * insuredCityName empty.
     */
    private EntityNewCity city;
    /**
     * Rebuilt on every fillServiceFeeParams call, so it always carries the latest serviceFeeParams
     * object.
     */
    private SelectServiceTimeDialogNew serviceTimeDialog;
    /**
     * Arrives asynchronously after each fill and is null until the first response. The dialog
     * receives whatever value is here at the moment it is opened.
     */
    private DtoParameterForCreateServiceFeeOrder feeOrderParams;
    /**
     * Starts true in initData and is reset by showOrderDetail from the status. Statuses 1, 6 and 7
     * set it false, which hides the service-cost row.
     */
    private boolean showServiceCost;

    /**
     * setContentView must come before ButterKnife.bind, because the binder looks views up in the
     * inflated layout and fails on any required id it cannot find.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_it_order_details_new);
        ButterKnife.bind(this);
        subTag = "个税改版-订单详情";
        init();
    }

    /**
     * The extra keys here must match the ones initData reads. A missing extra quietly becomes 0
     * there.
     */
    public static void start(Context context, long insuredId, long orderId) {
        Intent intent = new Intent(context, AgencyItOrderDetailsNewActivity.class);
        intent.putExtra("insuredId", insuredId);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    /**
     * Registers for EventBus messages, which onDestroy undoes, then starts the account refresh,
     * the binding check and the detail request. These requests are independent, so their responses
     * can arrive in any order.
     */
    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        insuredId = getIntent().getLongExtra("insuredId", 0);
        orderId = getIntent().getLongExtra("orderId", 0);
        showServiceCost = true;
        // Created before loadOrderDetail is sent, so it exists when showOrderDetail calls
        // queryCity.
        cityQueryHelper = new CityDao(context);
        MoneyAccountRefresher.getInstance().refreshMoney(context);
        checkWeChatBind();
        loadOrderDetail();
    }

    /**
     * Sets the initial green bar. showOrderDetail may later switch it to grey for statuses 1 and
     * 6.
     */
    @Override
    protected void setStatusBar() {
        StatusBarUtil.setStatusBarColor(this, ContextCompat.getColor(context, R.color.green));
    }

    @Override
    protected boolean resumeShouldChangeStatusBarColor() {
        return false;
    }

    /**
     * 检查微信是否绑定
     */
    public void checkWeChatBind() {
        // The prompt to follow the official account is hidden only when the response carries data
        // with isBind true. Null data leaves the prompt visible.
        NetworkWeChatBind.getInstance().checkWeChatBound(2, new ApiRequestCallback<DtoWXIsBind>(this) {
            @Override
            public void onSuccessResult(DtoResult result) {
                DtoWXIsBind wxIsBind = (DtoWXIsBind) result.dataObject;
                if (wxIsBind != null && wxIsBind.isBind) {
                    // 已绑定
                    relativeOfficialAccount.setVisibility(View.GONE);
                } else {
                    // 未绑定
                    relativeOfficialAccount.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 刷新账户余额
     */
    private void refreshAccountBalance() {
        double balance = BaseApplication.accountBalance;
        double shouldPay = BaseApplication.amountDue;
        if (BaseApplication.amountDue != 0) {
            relativeAccount.setVisibility(View.VISIBLE);
            textBalance.setText(NumberUtils.formatFloatNumber(balance));
            textShouldPay.setText(NumberUtils.formatFloatNumber(shouldPay));
            relativeAccount.setVisibility(View.VISIBLE);
            if (shouldPay > 0) {
                relativeShouldPay.setVisibility(View.VISIBLE);
            } else {
                relativeShouldPay.setVisibility(View.GONE);
            }
            if (balance < shouldPay) {
                textPay.setVisibility(View.VISIBLE);
                textCheck.setVisibility(View.GONE);
            } else {
                textPay.setVisibility(View.GONE);
                textCheck.setVisibility(View.VISIBLE);
            }
        } else {
            relativeAccount.setVisibility(View.GONE);
        }
    }

    /**
     * Only a response with non-null data reveals the scroll view and renders the order. The
     * failure and completion callbacks are empty, so after a failure the screen keeps its layout
     * state.
     */
    private void loadOrderDetail() {
        SalaryApi.getInstance().getItDetail(this, ItOrderDetailBeanItem.class, insuredId, orderId, new RequestHelper.RequestListener() {
            @Override
            public void onSuccessResult(DtoResult rlt) {
                if (rlt.dataObject != null) {
                    scrollView.setVisibility(View.VISIBLE);
                    orderDetail = (ItOrderDetailBeanItem) rlt.dataObject;
                    showOrderDetail();
                }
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
     * Status drives the header colour, status text colour, cost row and buttons. Status 2 gives a
     * green header, orange text, the cost row with a balance refresh, a cancel button and the
     * payment deadline. Status 3 is the same without the cancel button. Status 6 gives a grey
     * header, the success image and green text with no cost row, and status 7 gives a green header
     * with red text and no cost row. A status outside 1 to 7 keeps whatever text colour the view
     * already had.
     */
    private void showOrderDetail() {
        if (orderDetail != null) {
            if (orderDetail.status == 1 || orderDetail.status == 6) {
                StatusBarUtil.setStatusBarColor(this, ContextCompat.getColor(context, R.color.color_order_bg_gray));
                relativeOrderInfo.setBackgroundResource(R.drawable.shape_gray_gradient_90a3af);
                relativeTitle.setTitleBackground(R.color.color_order_bg_gray);
            } else {
                relativeTitle.setTitleBackground(R.color.green);
                StatusBarUtil.setStatusBarColor(this, ContextCompat.getColor(context, R.color.green));
                relativeOrderInfo.setBackgroundResource(R.drawable.drawable_gradient_insure_set_bg);
            }
            textOrderId.setText(orderDetail.docNo);
            textInsuredName.setText(orderDetail.personalName);
            textInsuredIdNum.setText(orderDetail.personalIdCardNo);
            textOrderStatus.setText(orderDetail.statusName);
            // Reset on each render, so a later render for a status other than 6 does not leave the
            // image showing.
            imageSuccess.setVisibility(View.GONE);
            if (orderDetail.status == 1) {
                textOrderStatus.setTextColor(ContextCompat.getColor(this, R.color.text_third_color));
            } else if (orderDetail.status == 2 || orderDetail.status == 3 ||
                    orderDetail.status == 4 || orderDetail.status == 5) {
                textOrderStatus.setTextColor(ContextCompat.getColor(this, R.color.text_notice_orange));
            } else if (orderDetail.status == 6) {
                imageSuccess.setVisibility(View.VISIBLE);
                textOrderStatus.setTextColor(ContextCompat.getColor(this, R.color.green));
            } else if (orderDetail.status == 7) {
                textOrderStatus.setTextColor(ContextCompat.getColor(this, R.color.red_fc3e30));
            }
            // Only statuses that show the cost row refresh the balance here. The EventBus handler
            // refreshes it regardless of status.
            if (orderDetail.status == 1 || orderDetail.status == 6 || orderDetail.status == 7) {
                showServiceCost = false;
            } else {
                showServiceCost = true;
                refreshAccountBalance();
            }
            // The card line is hidden when the card number is null or empty. Otherwise the
            // formatted number is followed by the bank name in full-width brackets.
            if (!TextUtils.isEmpty(orderDetail.bankCard)) {
                textBankCardIdNum.setVisibility(View.VISIBLE);
                String bankCard = StringUtils.formatBankCardNum(orderDetail.bankCard);
                textBankCardIdNum.setText(bankCard + "（" + orderDetail.bank + "）");
            } else {
                textBankCardIdNum.setVisibility(View.GONE);
            }

            textWorkUnit.setText(orderDetail.agentName);
            textInsuredType.setText(orderDetail.employmentTypeName);
            // Converts the belong month from yyyy-MM to the Chinese year-month pattern. The issue
            // date on the next line gets the same treatment with a day part.
            textSalaryBelongMonth.setText(DateUtils.formatStringDateToSpecial(orderDetail.blongMonth, "yyyy-MM", "yyyy年MM月"));
            textSalaryIssueDate.setText(DateUtils.formatStringDateToSpecial(orderDetail.excuteDate, "yyyy-MM-dd", "yyyy年MM月dd日"));
            textSalaryScheme.setText(orderDetail.schemeName);
            // These amounts get the yuan sign through formatYuan, while the order fee below uses
            // formatAmount without it.
            textSalaryStandard.setText(formatYuan(orderDetail.aveIncome));
            textChoosePreTaxIncome.setText(formatYuan(orderDetail.currentIncome));
            textRealWages.setText(formatYuan(orderDetail.currentRellarySalary));
            textShouldPayTax.setText(formatYuan(orderDetail.currentShouldTax));
            textOtherCost.setText(formatYuan(orderDetail.disabilityInsurance));
            //订单金额
            textOrderFee.setTextColor(ContextCompat.getColor(this, R.color.color_ff9100));
            textOrderFee.setText(formatAmount(orderDetail.dueAmount));
            // Only statuses 2 and 3 show the payment deadline, and the cancel button needs status
            // 2 exactly.
            if (orderDetail.status == 2 || orderDetail.status == 3) {
                btnCancel.setVisibility(orderDetail.status == 2 ? View.VISIBLE : View.GONE);
                textEndDeductionDate.setVisibility(View.VISIBLE);
                textEndDeductionDate.setText("付费截止日期：" + ServiceDateUtils.toChineseDate(orderDetail.dueDate));
            } else {
                textEndDeductionDate.setVisibility(View.GONE);
                btnCancel.setVisibility(View.GONE);
            }
            // The city is looked up before updateServiceCostView because the fee parameters built
            // later read its name.
            city = cityQueryHelper.queryCity(orderDetail.cityId, "");
            updateServiceCostView();
            loadSpecialTip();
        }
    }

    /**
     * Prefixes the formatted number with the yuan sign. formatAmount returns the same number text
     * without the sign.
     */
    private String formatYuan(double num) {
        return "¥" + NumberUtils.formatFloatNumber(num);
    }

    private String formatAmount(double amount) {
        return NumberUtils.formatFloatNumber(amount);
    }

    //加载额外信息提示
    private void loadSpecialTip() {
        // Appending -01 turns the yyyy-MM month into the first day of that month. A null response
        // leaves the tip as it was, and an empty label hides it. The cast narrows schemeId to int,
        // which keeps only the low 32 bits of larger values.
        ServiceApi.getInstance().getOrderLabel((int) orderDetail.schemeId, 1, orderDetail.blongMonth + "-01", new ApiRequestCallback<OrderLabelBean>(this) {
            @Override
            public void onSuccessResult(DtoResult result) {
                if (result.dataObject != null) {
                    OrderLabelBean bean = (OrderLabelBean) result.dataObject;
                    if (!TextUtils.isEmpty(bean.label)) {
                        textSpecialTip.setVisibility(View.VISIBLE);
                        textSpecialTip.setText(bean.label);
                    } else {
                        textSpecialTip.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * The cost row needs both showServiceCost and a city id other than 35. Example: a status 2
     * order in city 35 hides the row and sends no period request. fillServiceFeeParams then never
     * runs and the service-time dialog is never built.
     */
    private void updateServiceCostView() {
        if (showServiceCost && orderDetail.cityId != 35) {
            divider.setVisibility(View.VISIBLE);
            rlServiceCost.setVisibility(View.VISIBLE);
            loadServicePeriod();
        } else {
            divider.setVisibility(View.GONE);
            rlServiceCost.setVisibility(View.GONE);
        }
    }

    /**
     * Called on the first render, after a service period is created and after the fee detail
     * screen returns a refresh. Each success re-runs showServicePeriod, which rebuilds the fee
     * parameters and the dialog.
     */
    public void loadServicePeriod() {
        String month = orderDetail.blongMonth;
        // This business code is the same one that fillServiceFeeParams stores and
        // loadFeeOrderParams sends, so the three must stay equal.
        NetworkServiceFee.getInstance().getIsInServicePeriod(String.valueOf(insuredId), orderDetail.cityId,
                "BZ0003", month, 0, (int) orderDetail.schemeId, new ApiRequestCallback<DtoIsInServicePeriod>(this) {
                    @Override
                    public void onSuccessResult(DtoResult result) {
                        servicePeriod = (DtoIsInServicePeriod) result.dataObject;
                        showServicePeriod(servicePeriod);
                    }
                });
    }

    /**
     * Picks one of three fee displays. In period with state 0 shows the prepaid amount, and in
     * period with state 1 shows the deducted total. Out of period or state 2 shows the unpaid
     * notice, while in period with any other state changes none of the fee views. A null response
     * skips all display but still reaches fillServiceFeeParams, which then returns at once.
     */
    private void showServicePeriod(DtoIsInServicePeriod servicePeriod) {
        if (servicePeriod != null) {
            if (servicePeriod.isInServicePeriod && servicePeriod.state != 2) {
                if (servicePeriod.state == 0) {
                    String value = DateUtils.strToDateShort3(servicePeriod.begin) + " - " + DateUtils.strToDateShort3(servicePeriod.end);
                    textServiceFee.setText(value);
                    showPrepaidServiceFee(servicePeriod.payment, value);
                } else if (servicePeriod.state == 1) {
                    String value = DateUtils.strToDateShort3(servicePeriod.begin) + " - " + DateUtils.strToDateShort3(servicePeriod.end);
                    showDeductedServiceFee(servicePeriod.totalDeduction, value);
                }
            } else {
                String value = orderDetail.blongMonth;
                showUnpaidServiceFee(servicePeriod.money, value);
            }
            // The renewal banner is only touched while the fee text is visible. City 35 keeps the
            // banner hidden even when a reminder is due, and an empty reminder text falls back to
            // the built-in wording.
            if (textServiceFee.getVisibility() == View.VISIBLE) {
                if (servicePeriod.isRemindRenew) {
                    String tip = TextUtils.isEmpty(servicePeriod.remindWords) ? "即将过期，请及时续费。" : servicePeriod.remindWords;
                    if (orderDetail.cityId == 35) {
                        relativeExpire.setVisibility(View.GONE);
                    } else {
                        relativeExpire.setVisibility(View.VISIBLE);
                    }
                    textExpireTip.setText(tip);
                } else {
                    relativeExpire.setVisibility(View.GONE);
                }
            }
        }
        // Runs after every period response, so the fee parameters and the dialog always follow the
        // latest period.
        fillServiceFeeParams();
    }

    /**
     * Used when the order has no current paid period. It hides the currency prefix and shows a
     * 14sp orange notice. For the bundled-fee city it shows the bundled-coverage note; elsewhere
     * the time line is set to the month and hidden.
     */
    public void showUnpaidServiceFee(double money, String value) {
        textServiceFeeFront.setVisibility(View.GONE);
        textServiceFee.setTextColor(ContextCompat.getColor(context, R.color.color_ff9100));
        textServiceFee.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textServiceFee.setText("该订单未支付服务费");
        textServiceTime.setVisibility(View.VISIBLE);
        if (orderDetail.cityId == AppConstants.BUNDLED_FEE_CITY_ID) {
            textServiceTime.setText("(含社保/公积金/薪酬个税)");
        } else {
            textServiceTime.setVisibility(View.GONE);
            textServiceTime.setText(value);
        }
    }

    /**
     * Prepaid display: the amount in 20sp orange with the currency prefix, followed by the period
     * range. The bundled-fee city also gets the coverage note.
     */
    public void showPrepaidServiceFee(double money, String value) {
        textServiceFeeFront.setVisibility(View.VISIBLE);
        textServiceTime.setVisibility(View.VISIBLE);
        textServiceFeeFront.setTextColor(ContextCompat.getColor(context, R.color.color_ff9100));
        textServiceFee.setTextColor(ContextCompat.getColor(context, R.color.color_ff9100));
        textServiceFee.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        textServiceFee.setText(NumberUtils.formatFloatNumber(money));
        if (orderDetail.cityId == AppConstants.BUNDLED_FEE_CITY_ID) {
            textServiceTime.setText(value + " (含社保/公积金/薪酬个税)");
        } else {
            textServiceTime.setText(value);
        }
    }

    /**
     * Deducted display: 14sp in the normal text colour, with the total followed by the paid
     * marker. The period line is the same as in the prepaid case.
     */
    public void showDeductedServiceFee(double money, String value) {
        textServiceFeeFront.setVisibility(View.VISIBLE);
        textServiceTime.setVisibility(View.VISIBLE);
        textServiceFeeFront.setTextColor(ContextCompat.getColor(context, R.color.text_color));
        textServiceFee.setTextColor(ContextCompat.getColor(context, R.color.text_color));
        textServiceFee.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textServiceFee.setText(NumberUtils.formatFloatNumber(money) + " 已付费");
        if (orderDetail.cityId == AppConstants.BUNDLED_FEE_CITY_ID) {
            textServiceTime.setText(value + " (含社保/公积金/薪酬个税)");
        } else {
            textServiceTime.setText(value);
        }
    }

    /**
     * Returns without change until both the order and a period response exist. Duration is the
     * month count between begin and end when state is not -1, the period is current and state is
     * not 2; otherwise it is length. Example: state 2 with length 6 gives a duration and default
     * months of 6. The deadline comes from length plus the belong month's year and month, and a
     * part that does not parse as a number makes Integer.parseInt throw NumberFormatException.
     */
    public void fillServiceFeeParams() {
        if (servicePeriod == null || orderDetail == null) {
            return;
        }
        if (serviceFeeParams == null) {
            serviceFeeParams = new EntityServiceFeeParams();
        }
        serviceFeeParams.fromEmployment = orderDetail.employmentType;
        serviceFeeParams.employeeId = String.valueOf(orderDetail.employeeId);
        serviceFeeParams.employeeName = orderDetail.personalName;
        serviceFeeParams.beginYear = DateUtils.formatStringDateToSpecial(orderDetail.blongMonth, "yyyy-MM", "yyyy");
        serviceFeeParams.beginMonth = DateUtils.formatStringDateToMonth(orderDetail.blongMonth);
        serviceFeeParams.schemeId = (int) orderDetail.schemeId;
        serviceFeeParams.businessType = 0;
        serviceFeeParams.bizCode = "BZ0003";
        serviceFeeParams.insuredCityId = orderDetail.cityId;
        // Scheme name, a full-width space, then the city name. Nothing follows the space when the
        // city lookup failed.
        serviceFeeParams.insuredCityName = orderDetail.schemeName + "　" + (city == null ? "" : city.Name);
        serviceFeeParams.servicePeriodId = servicePeriod.servicePeriodId;
        serviceFeeParams.state = servicePeriod.state;
        serviceFeeParams.isAutoCreate = true;
        serviceFeeParams.duration = 12;
        int duration;
        if (servicePeriod.state != -1) {
            if (servicePeriod.isInServicePeriod && servicePeriod.state != 2) {
                duration = DateUtils.getTwoTimeMonth(servicePeriod.end, servicePeriod.begin);
            } else {
                duration = servicePeriod.length;
            }
        } else {
            duration = servicePeriod.length;
        }
        serviceFeeParams.duration = duration;
        serviceFeeParams.defaultMonths = duration;
        serviceFeeParams.money = servicePeriod.money;
        serviceFeeParams.deadline = DateUtils.calcDate(servicePeriod.length,
                Integer.parseInt(DateUtils.formatStringDateToSpecial(orderDetail.blongMonth, "yyyy-MM", "yyyy")),
                Integer.parseInt(DateUtils.formatStringDateToMonth(orderDetail.blongMonth)));
        // The order-option request starts before the dialog is built, but its answer is stored
        // separately. The dialog receives it only when it is opened, through showItems.
        loadFeeOrderParams();
        if (serviceFeeParams != null) {
            serviceTimeDialog = new SelectServiceTimeDialogNew(this, R.style.full_screem_dialog3, serviceFeeParams);
            serviceTimeDialog.setOnServiceTimeSelectedListener(this);
        }
    }

    //加载创建订单参数
    public void loadFeeOrderParams() {
        // Reads serviceFeeParams, so it must run only after fillServiceFeeParams has set them. A
        // response with null data sets feeOrderParams back to null.
        NetworkServiceFee.getInstance().getParameterForCreateOrder(serviceFeeParams.insuredCityId, serviceFeeParams.businessType, serviceFeeParams.bizCode, serviceFeeParams.schemeId,
                new ApiRequestCallback<DtoParameterForCreateServiceFeeOrder>(this) {
                    @Override
                    public void onSuccessResult(DtoResult result) {
                        feeOrderParams = (DtoParameterForCreateServiceFeeOrder) result.dataObject;
                    }
                });
    }

    /**
     * Dispatches on the clicked view id. The service-cost case needs both the period and the fee
     * parameters. For a current period it opens the qualified detail screen for a result;
     * otherwise it opens the service-time dialog.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.btnConsultative:
                ChatEntryManager.getInstance().startChatForType(this, 3);
                break;
            case R.id.textExpireTip:
                relativeExpire.setVisibility(View.GONE);
                break;
            case R.id.textShouldPay:
                intent = new Intent(context, PendingPaymentsActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_order_money:
                ItOrderFeeDetailActivity.startWithItem(context, orderDetail);
                break;
            case R.id.rl_service_cost:
                if (servicePeriod == null || serviceFeeParams == null) {
                    return;
                }
                if (servicePeriod.isInServicePeriod && servicePeriod.state != 2) {
                    intent = new Intent(context, ServiceFeeQualifiedDetailActivity.class)
                            .putExtra("entityServiceFeeParams", serviceFeeParams)
                            .putExtra("acTag", "个税改版-订单详情")
                            .putExtra("ifHaveCoupon", false);
                    // Request code 0. onActivityResult does not check the code and reloads the
                    // period only when the result carries needRefresh.
                    startActivityForResult(intent, 0);
                } else {
                    //弹出选择服务时间框
                    if (serviceTimeDialog != null) {
                        // The dialog is shown first, then given the current parameters and the
                        // order-creation options, which may still be null.
                        serviceTimeDialog.show();
                        serviceTimeDialog.setFirstMonthFree(false);
                        serviceTimeDialog.setParams(serviceFeeParams);
                        serviceTimeDialog.showItems(feeOrderParams);
                    }
                }
                break;
            case R.id.textPay:
            case R.id.textCheck:
                intent = new Intent(context, MyBalanceActivity.class);
                startActivity(intent);
                break;
            case R.id.btnCancel:
                // The listener passed last is the only path that calls cancelIssue, so the order
                // is cancelled only from the dialog button it is bound to.
                DialogUtils.showMessageDialog(this, "是否确认取消发放？", "取消发放后，办理单位将不再为" + orderDetail.personalName + "发放工资及申报个税，请谨慎操作。", "我再想想", "取消发放", null, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        cancelIssue();
                    }
                });
                break;
            case R.id.btnCopy:
                // Copies only a non-empty order number, so nothing is copied before the detail has
                // loaded.
                if (orderDetail != null && !TextUtils.isEmpty(orderDetail.docNo)) {
                    ClipboardUtils.copyToClipboard(context, orderDetail.docNo);
                    showShortToast("已复制订单号到粘贴板");
                }
                break;
            case R.id.imageClose:
                relativeOfficialAccount.setVisibility(View.GONE);
                break;
            case R.id.textOtherCostTag:
                DialogUtils.showMessageDialog(this, "其他费用", "其他费用可能为残保金等金额", "确定", null, null, null);
                break;
            case R.id.textSalaryBelongMonth:
                ArticleWagesDetailActivity.start(this, insuredId, orderDetail.salaryItemId);
                break;
        }
    }

    // 取消发放
    private void cancelIssue() {
        SalaryApi.getInstance().deleteItOrder(this, orderId, orderDetail.updatedBy, orderDetail.versions, new RequestHelper.RequestListener() {
            @Override
            public void onSuccessResult(DtoResult result) {
                AgencyITRecordActivity.needRefresh = true;
                AgencySalaryRecordActivity.needReload = true;
                MySalaryActivity.needReload = true;
                AgencyOrderListActivity.needRefresh = true;
                MoneyAccountRefresher.getInstance().refreshMoney(context);
                finish();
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
     * Called by the service-time dialog with the chosen parameters. Once the period is created it
     * refreshes the account and reloads the period, which rebuilds the fee views, parameters and
     * dialog.
     */
    @Override
    public void onSelected(EntityServiceFeeParams params) {
        NetworkServiceFee.getInstance().createServicePeriod(params, 0, orderDetail.id, new ApiRequestCallback<DtoCreateServicePeriod>(context) {
            @Override
            public void onSuccessResult(DtoResult result) {
                //刷新账户金额
                MoneyAccountRefresher.getInstance().refreshMoney(context);
                loadServicePeriod();//服务后重新查询UI
            }
        });
    }

    //支付后刷新服务期
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null && data.getBooleanExtra("needRefresh", false)) {
            loadServicePeriod();
        }
    }

    /**
     * Unregisters only when registered, because registration happens in initData rather than here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread, so views can be updated directly. Only refreshAccountMoney is
     * handled, and other messages are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageReceiver(ConstantsState.EventBusMsgWhatEnum msgWhatEnum) {
        switch (msgWhatEnum) {
            case refreshAccountMoney:
                refreshAccountBalance();
                break;
        }
    }
}
