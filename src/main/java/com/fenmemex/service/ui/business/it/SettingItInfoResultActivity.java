/*
 * Shows a review screen for an order built from an insured person, its creation parameters and a
 * precomputed result, and lets the user confirm it. initData unpacks the three Intent objects put
 * there by start, fills the read-only rows and requests the order descriptions and the service
 * period; the period callback in turn requests the fee-order parameters. Service-fee state in
 * servicePeriodInfo, serviceFeeParams and servicePeriodFlag is updated by that callback, the time
 * dialog, EventBus events and returned activity results. Submitting passes through up to two
 * confirmation dialogs, then createOrder posts createParams, and onOrderCreated may create a
 * service period before finishing the activity stack.
 */
package com.fenmemex.service.ui.business.it;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralrovel.utils.utils.Base64;
import com.ralrovel.utils.utils.DateUtils;
import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.MLog;
import com.ralrovel.utils.utils.NumberUtils;
import com.fenmemex.service.R;
import com.fenmemex.service.api.NetworkServiceFee;
import com.fenmemex.service.api.SalaryApi;
import com.fenmemex.service.api.ServiceApi;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.city.CityDao;
import com.fenmemex.service.constants.AppConstants;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.constants.ConstantsState;
import com.fenmemex.service.dto.DtoBaseNumAndDescribe;
import com.fenmemex.service.dto.DtoCreateServicePeriod;
import com.fenmemex.service.dto.DtoGeneral;
import com.fenmemex.service.dto.DtoIsInServicePeriod;
import com.fenmemex.service.dto.DtoParameterForCreateServiceFeeOrder;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityDescription;
import com.fenmemex.service.entity.EntityInsured;
import com.fenmemex.service.entity.EntityNewCity;
import com.fenmemex.service.entity.EntityServiceFeeParams;
import com.fenmemex.service.entity.it.EntityItCreateParams;
import com.fenmemex.service.entity.it.EntityItCreateResult;
import com.fenmemex.service.net.RequestHelper;
import com.fenmemex.service.observer.MoneyAccountRefresher;
import com.fenmemex.service.ui.business.agency_order.AgencyOrderDialogs;
import com.fenmemex.service.ui.business.agency_order.AgencyOrderListActivity;
import com.fenmemex.service.ui.business.agency_order.OrderSuccessActivity;
import com.fenmemex.service.ui.business.agency_order.SelectServiceTimeDialogNew;
import com.fenmemex.service.ui.business.service_fee.ServiceFeeQualifiedDetailActivity;
import com.fenmemex.service.ui.counselor.ChatEntryManager;
import com.fenmemex.service.ui.insured.AgencyITRecordActivity;
import com.fenmemex.service.ui.insured.AgencySalaryRecordActivity;
import com.fenmemex.service.ui.insured.InsuredListFragment;
import com.fenmemex.service.ui.salary.MySalaryActivity;
import com.fenmemex.service.ui.service.ServiceFragment;
import com.fenmemex.service.utils.ActivityStack;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.utils.EventTracker;
import com.fenmemex.service.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements OnServiceTimeSelectedListener so the SelectServiceTimeDialogNew built in
 * prepareServiceFeeParams can hand the chosen duration back through onSelected.
 */
public class SettingItInfoResultActivity extends BaseActivity implements SelectServiceTimeDialogNew.OnServiceTimeSelectedListener {

    @Bind(R.id.textUserName)
    TextView textUserName;
    @Bind(R.id.textIdentityNum)
    TextView textIdentityNum;
    @Bind(R.id.textRegisterCity)
    TextView textRegisterCity;
    @Bind(R.id.textHandleUnit)
    TextView textHandleUnit;
    @Bind(R.id.textServiceType)
    TextView textServiceType;
    @Bind(R.id.textSalaryBelongMonth)
    TextView textSalaryBelongMonth;
    @Bind(R.id.textSalaryIssueDate)
    TextView textSalaryIssueDate;
    @Bind(R.id.textChoosePreTaxIncome)
    TextView textChoosePreTaxIncome;
    @Bind(R.id.textSiDeduct)
    TextView textSiDeduct;
    @Bind(R.id.textAfDeduct)
    TextView textAfDeduct;
    @Bind(R.id.textSpecialDeduct)
    TextView textSpecialDeduct;
    @Bind(R.id.textShouldPay)
    TextView textShouldPay;
    @Bind(R.id.textRealWages)
    TextView textRealWages;
    @Bind(R.id.textOtherFee)
    TextView textOtherFee;
    @Bind(R.id.viewTips)
    TextView viewTips;
    @Bind(R.id.textSpecialTip)
    TextView textSpecialTip;
    @Bind(R.id.textExpireTip)
    TextView textExpireTip;
    @Bind(R.id.relativeExpire)
    RelativeLayout relativeExpire;
    @Bind(R.id.textOrderType)
    TextView textOrderType;
    @Bind(R.id.textPayment)
    TextView textPayment;
    @Bind(R.id.textCutOffTime)
    TextView textCutOffTime;
    @Bind(R.id.relativeOrderFee)
    RelativeLayout relativeOrderFee;
    @Bind(R.id.textServiceFeeTag)
    TextView textServiceFeeTag;
    @Bind(R.id.textServiceFeeDate)
    TextView textServiceFeeDate;
    @Bind(R.id.textFreeDes)
    TextView textFreeDes;
    @Bind(R.id.textServiceFeeMoneyTag)
    TextView textServiceFeeMoneyTag;
    @Bind(R.id.textServiceFee)
    TextView textServiceFee;
    @Bind(R.id.relativeServiceFee)
    RelativeLayout relativeServiceFee;
    @Bind(R.id.relativeFee)
    RelativeLayout relativeFee;
    @Bind(R.id.btnSubmit)
    TextView btnSubmit;
    @Bind(R.id.relativeScheme)
    RelativeLayout relativeScheme;
    @Bind(R.id.textScheme)
    TextView textScheme;
    @Bind(R.id.textIncomeStandard)
    TextView textIncomeStandard;

    /**
     * insured, createParams and createResult come from the Intent extras entity1, entity2 and
     * entity3; initData finishes the screen if any of them is null, so the rest of the class reads
     * them without null checks.
     */
    private EntityInsured insured;
    private EntityItCreateParams createParams;
    private EntityItCreateResult createResult;
    /**
     * Formatted createResult.dueDate, shown in the cut-off row and placed at the head of the
     * business notice built in buildTips.
     */
    private String dueDateText;
    private int highlightColor;
    private int textColor;
    /**
     * Description entries from the server; only those flagged isNees are used, and their text is
     * Base64-encoded.
     */
    private List<EntityDescription> descriptions;
    private int insuredCityId;
    /**
     * Plain-text notice shown before the order is created; it stays null until the descriptions
     * request succeeds, and confirmNoticeThenCreate skips the notice dialog while it is empty.
     */
    private String tips;
    private int schemeId;
    private String businessTips = "";
    private String materialTips = "";
    private String orderTips;
    /**
     * The city looked up for insuredCityId in bindUserInfo; prepareServiceFeeParams reads its Name
     * for the service-fee parameters.
     */
    private EntityNewCity registerCity;
    private String itTips;
    private String helpTip;
    private String feeDescription;
    private CityDao cityHelper;
    /**
     * Sent as the business code in both the service-period request and the fee-order parameter
     * request.
     */
    private String bizCodeDefault = ConstantsState.EnterpriseBusinessRecordType.BZ0003.name();
    /**
     * Latest server answer on whether the person already has a service period for the month;
     * replaced by every loadServicePeriod response.
     */
    private DtoIsInServicePeriod servicePeriodInfo;
    private SelectServiceTimeDialogNew serviceTimeDialog;
    /**
     * Parameters describing the service fee to show or create. They are rebuilt by
     * prepareServiceFeeParams and replaced by onSelected, EventBus events and activity results.
     */
    private EntityServiceFeeParams serviceFeeParams;
    /**
     * True only when refreshServiceFee chose the branch for a period that does not yet exist;
     * onOrderCreated then creates the service period alongside the order.
     */
    private boolean servicePeriodFlag;
    private String excuteMonth;
    private String excuteYear;
    /**
     * Sum of tax, wages and disability insurance from createResult, computed in bindPaymentDetails
     * and reused by the order-fee dialog.
     */
    private double totalPayment;
    private String specialDeductDes;
    private String schemeName;
    private DtoParameterForCreateServiceFeeOrder feeOrderParams;
    private ArrayList<Object> items;
    /**
     * Static so other screens can request a reload; onResume reloads the service period once and
     * clears it, and initData resets it for each new instance.
     */
    public static boolean needRefreshOnResume = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_it_result);
        // Binding must follow setContentView because the binder looks up every field by id in the
        // inflated layout.
        ButterKnife.bind(this);
        subTag = "创建社保代理订单页面";
        init();
    }

    @Override
    protected void initView() {
        highlightColor = ContextCompat.getColor(context, R.color.color_ff9100);
        textColor = ContextCompat.getColor(context, R.color.text_color);
        itTips = getResources().getString(R.string.it_tips);
        feeDescription = getResources().getString(R.string.it_fee_des);
        orderTips = getResources().getString(R.string.it_order_tips);
        specialDeductDes = getResources().getString(R.string.text_special_deduct_des);
        // The hint text is the it_tips string.
        helpTip = itTips;
    }

    @Override
    protected void initListener() {
    }

    /**
     * Pass non-null objects here; initData treats a missing one as bad data and closes the screen.
     */
    public static void start(Context context, EntityInsured insured, EntityItCreateParams params, EntityItCreateResult result) {
        Intent intent = new Intent(context, SettingItInfoResultActivity.class);
        intent.putExtra("entity1", insured);
        intent.putExtra("entity2", params);
        intent.putExtra("entity3", result);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        needRefreshOnResume = false;
        // Registration happens before the null check below, so onDestroy's unregister still runs
        // when the screen closes early on bad extras.
        EventBus.getDefault().register(this);
        ActivityStack.getInstance().addActivity(this);
        EventTracker.trackEvent(context, "itAgent_step01", "");
        insured = (EntityInsured) intent.getSerializableExtra("entity1");
        createParams = (EntityItCreateParams) intent.getSerializableExtra("entity2");
        createResult = (EntityItCreateResult) intent.getSerializableExtra("entity3");
        // Any missing extra ends the screen here, before anything reads the objects.
        if (insured == null || createParams == null || createResult == null) {
            showShortToast("数据有误请稍后重试");
            finish();
            return;
        }
        dueDateText = DateUtils.formatStringDate(createResult.dueDate);
        insuredCityId = createParams.cityId;
        schemeId = createParams.schemeId;
        schemeName = createParams.schemeName;
        cityHelper = new CityDao(context);
        // Sets the business code used by loadServicePeriod and loadFeeOrderParams.
        bizCodeDefault = "BZ0003";
        items = new ArrayList<>();
        // bindUserInfo must run before the period response arrives because it sets registerCity,
        // which prepareServiceFeeParams dereferences.
        bindUserInfo();
        showServiceFeeTag();
        showCutOffTime();
        // The period callback reads excuteYear and excuteMonth, which bindPaymentDetails sets
        // below; this relies on the response arriving after initData has returned.
        loadServicePeriod(true);
        bindPaymentDetails();
        loadDescriptions();
    }

    private void loadDescriptions() {
        // The response carries the description list; only on a non-null payload are the notice
        // strings rebuilt, otherwise tips stays null and no notice is shown.
        ServiceApi.getInstance().calcItOrderBaseAndMoreByInfo(ConstantTokenType.PERSONAL_TOKEN,
                createParams.schemeId, createParams.excuteYear,
                createParams.excuteMonth, new ApiRequestCallback<DtoBaseNumAndDescribe>(context) {
                    @Override
                    public void onSuccessResult(DtoResult dtoGeneralResult) {
                        DtoBaseNumAndDescribe dtoGeneral = (DtoBaseNumAndDescribe) dtoGeneralResult.dataObject;
                        if (dtoGeneral != null) {
                            descriptions = dtoGeneral.descriptions;
                            buildTips();
                        }
                    }
                }
        );
    }

    /**
     * Builds two HTML fragments from descriptions: business entries go into businessTips, which
     * starts with the deadline and a label, and material entries go into materialTips with its own
     * label. Later entries of the same kind are appended without separators. If no business entry
     * was found, the default resource text is used with the same header, so businessTips is never
     * empty afterwards.
     */
    private void buildTips() {
        businessTips = "";
        materialTips = "";
        try {
            if (!ListUtils.isEmpty(descriptions)) {
                int size = descriptions.size();
                for (int i = 0; i < size; i++) {
                    EntityDescription description = descriptions.get(i);
                    // Entries with isNees false are skipped entirely, whatever their descName.
                    if (!description.isNees) continue;
                    // The decoded bytes are turned into a String with the platform default
                    // charset.
                    String text = new String(Base64.decode(description.description));
                    if (TextUtils.equals(description.descName, "业务办理说明")) {
                        if (TextUtils.isEmpty(businessTips)) {
                            businessTips += "付费截止日期：" + dueDateText + "<br><br><br>";
                            businessTips += "业务说明：";
                            businessTips += text;
                        } else {
                            businessTips += text;
                        }
                    } else if (TextUtils.equals(description.descName, "资料说明")) {
                        if (TextUtils.isEmpty(materialTips)) {
                            materialTips += "所需资料：";
                            materialTips += text;
                        } else {
                            materialTips += text;
                        }
                    }
                }
            }
        } catch (Exception e) {
            MLog.e("UIEntityCreateAgencyOrderResult", "setTips" + e.toString());
        }
        if (TextUtils.isEmpty(businessTips)) {
            businessTips += "付费截止日期：" + dueDateText + "<br><br><br>";
            businessTips += "业务说明：";
            businessTips += getResources().getString(R.string.text_for_business_description);
        }
        if (!TextUtils.isEmpty(materialTips)) {
            // Html.fromHtml turns each <br> into a newline, and the replace then shortens newline
            // pairs left to right; for example, the three breaks after the deadline become
            // "\n\n\n", which the replace reduces to "\n\n".
            tips = Html.fromHtml(businessTips + "<br><br>" + materialTips).toString().replace("\n\n", "\n");
        } else {
            tips = Html.fromHtml(businessTips).toString().replace("\n\n", "\n");
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks are dispatched by view id; ids without a case here are ignored.
        switch (view.getId()) {
            case R.id.btnSubmit:
                EventTracker.trackEvent(context, "itAgent_step01_clickCreateBtn", "");
                // A computed tax of zero or less first asks for confirmation with orderTips; both
                // paths then reach confirmNoticeThenCreate, which may show the notice dialog as
                // well.
                if (createResult.currentShouldTax <= 0) {
                    DialogUtils.showMessageDialog(context, "订单提示", orderTips, "创建订单", "取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogUtils.closeMessageDialog();
                            confirmNoticeThenCreate();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogUtils.closeMessageDialog();
                        }
                    });
                } else {
                    confirmNoticeThenCreate();
                }
                break;
            case R.id.buttonReturn:
                onBackPressed();
                break;
            case R.id.buttonConsult:
                openConsultChat(false);
                break;
            // Does nothing until both the period response and the fee parameters exist. A running
            // period that is not in state 2 opens the detail screen with request code 222, handled
            // in onActivityResult; otherwise the duration dialog opens with the fee-order
            // parameters, which may still be null if that request has not answered.
            case R.id.relativeServiceFee:
                if (servicePeriodInfo != null && serviceFeeParams != null) {
                    if (servicePeriodInfo.isInServicePeriod && servicePeriodInfo.state != 2)
                        startActivityForResult(new Intent(context, ServiceFeeQualifiedDetailActivity.class)
                                .putExtra("entityServiceFeeParams", serviceFeeParams)
                                .putExtra("acTag", "创建社保代理订单页面")
                                .putExtra("ifHaveCoupon", false), 222);
                    else {
                        if (serviceTimeDialog != null) {
                            serviceTimeDialog.show();
                            serviceTimeDialog.setNeedDefaultItem(true);
                            serviceTimeDialog.showItems(feeOrderParams);
                        }
                    }
                }
                break;
            case R.id.relativeOrderFee:
                // Shows the breakdown behind totalPayment: tax, wages and disability insurance.
                if (createResult != null)
                    AgencyOrderDialogs.getInstance().showItFeeDialog(context, totalPayment,
                            createResult.currentShouldTax, createResult.currentRellarySalary, createResult.disabilityInsurance);
                break;
            case R.id.iv_help_tip:
                if (!TextUtils.isEmpty(helpTip)) {
                    DialogUtils.showMessageDialog(context, "小提示", helpTip, "确定", null, null, null);
                }
                break;
            case R.id.imageSpecialDeductTips:
                DialogUtils.showMessageDialog(context, "专项附加扣除", specialDeductDes, "确定", null, null, null);
                break;
            case R.id.imageCloseExpireTip:
                relativeExpire.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Without notice text the order is created at once; with it, creation waits until the user
     * accepts the notice dialog.
     */
    private void confirmNoticeThenCreate() {
        if (!TextUtils.isEmpty(tips)) {
            DialogUtils.showBonusMessageDialog(context, "业务办理须知", tips, "我已知晓，继续创建", null,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogUtils.closeMessageDialog();
                            createOrder();
                        }
                    }, null);
        } else
            createOrder();
    }

    /**
     * An empty due date hides the row rather than showing a bare label.
     */
    private void showCutOffTime() {
        if (!TextUtils.isEmpty(dueDateText)) {
            String text = "付费截止日期：" + dueDateText;
            textCutOffTime.setText(text);
            textCutOffTime.setVisibility(View.VISIBLE);
        } else
            textCutOffTime.setVisibility(View.GONE);
    }

    private void bindUserInfo() {
        textUserName.setText(insured.name);
        textIdentityNum.setText(insured.identityCard);
        // Looks up the person's origin city; when it is missing, the whole registered-city row is
        // hidden.
        EntityNewCity city = cityHelper.queryCity(insured.fromCityId, "");
        if (city != null) {
            String cityName = city.SecondName + " " + city.Name;
            // registeredResidenceId is 1-based, with 0 meaning none; for example, id 1 selects
            // element 0 of the registered_nature array.
            if (insured.registeredResidenceId != 0) {
                String[] registered_nature = getResources().getStringArray(R.array.registered_nature);
                cityName += "(" + registered_nature[insured.registeredResidenceId - 1] + ")";
            }
            textRegisterCity.setText(cityName);
            textRegisterCity.setVisibility(View.VISIBLE);
        } else
            textRegisterCity.setVisibility(View.GONE);
        registerCity = cityHelper.queryCity(insuredCityId, "");
        textHandleUnit.setText(insured.agentName);
        textServiceType.setText(insured.EmploymentTypeName);
    }

    private void showServiceFeeTag() {
        // The self-employment city gets its own label for the service-fee row; every other city
        // shares the second label.
        if (insured.cityId == AppConstants.SELF_EMPLOYMENT_CITY_ID)
            textServiceFeeTag.setText("自主就业服务费");
        else
            textServiceFeeTag.setText("个税服务费");
    }

    private void createOrder() {
        // Only a success with a non-null payload goes on to onOrderCreated; failures and
        // completion do nothing here, so the user stays on this screen.
        SalaryApi.getInstance().createItOrder(context, DtoGeneral.class, createParams, new RequestHelper.RequestListener() {
            @Override
            public void onSuccessResult(DtoResult dtoResult) {
                DtoGeneral dtoGeneral = (DtoGeneral) dtoResult.dataObject;
                if (dtoGeneral != null) {
                    onOrderCreated(dtoGeneral.id);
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
     * When servicePeriodFlag is set, the service period is created first and the money account is
     * refreshed in that callback; otherwise the refresh happens at once. The success screen is
     * then opened, the static refresh flags tell other screens to reload, and the activity stack
     * and this screen are finished.
     */
    private void onOrderCreated(long orderId) {
        EventTracker.trackEvent(context, "itAgent_createSuccess", "");
        if (servicePeriodFlag) {
            if (serviceFeeParams == null)
                prepareServiceFeeParams();
            NetworkServiceFee.getInstance().createServicePeriod(serviceFeeParams, 0, 0L
                    , new ApiRequestCallback<DtoCreateServicePeriod>(context) {
                        @Override
                        public void onSuccessResult(DtoResult dtoResult) {
                            MoneyAccountRefresher.getInstance().refreshMoney(context);
                        }
                    });
        } else
            MoneyAccountRefresher.getInstance().refreshMoney(context);
        startActivity(new Intent(context, OrderSuccessActivity.class)
                .putExtra("businessTypeFlag", 3)
                .putExtra("entity1", insured).putExtra("position", 1).putExtra("orderId", orderId));
        ServiceFragment.needRefresh = true;
        InsuredListFragment.needRefresh = true;
        AgencySalaryRecordActivity.needReload = true;
        MySalaryActivity.needReload = true;
        AgencyOrderListActivity.needRefresh = true;
        AgencyITRecordActivity.needRefresh = true;
        DialogUtils.showToast(context, "已保存");
        ActivityStack.getInstance().finishAll();
        finish();
    }

    /**
     * Always opens chat type 3; the boolean parameter is not read.
     */
    private void openConsultChat(boolean refreshFee) {
        EventTracker.trackEvent(context, "itAgent_step01_clickChatBtn", "");
        ChatEntryManager.getInstance().startChatForType(this, 3);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setStatusBarColor(this, ContextCompat.getColor(context, R.color.green));
    }

    public void bindPaymentDetails() {
        // The scheme row is shown only when createParams reports a single scheme.
        if (createParams.isOnlyOneScheme) {
            textScheme.setText(createParams.schemeName);
            relativeScheme.setVisibility(View.VISIBLE);
        } else
            relativeScheme.setVisibility(View.GONE);
        excuteYear = createParams.excuteYear;
        excuteMonth = createParams.excuteMonth;
        // Example: tax 100, wages 5000 and disability insurance 20 give a total of 5120, shown in
        // the payment row and reused by the fee dialog.
        totalPayment = createResult.currentShouldTax + createResult.currentRellarySalary + createResult.disabilityInsurance;
        textPayment.setText(NumberUtils.formatFloatNumber(totalPayment));
        textChoosePreTaxIncome.setText("￥" + NumberUtils.formatFloatNumber(createParams.currentIncome));
        textIncomeStandard.setText(NumberUtils.formatFloatNumber(createParams.currentIncome));
        textSalaryBelongMonth.setText(excuteYear + "年" + excuteMonth + "月");
        textSalaryIssueDate.setText(createParams.issueDate);
        textRealWages.setText("￥" + NumberUtils.formatFloatNumber(createResult.currentRellarySalary));
        // The social-insurance deduction adds pension, health, unemployment and disability
        // amounts; disability insurance is also shown separately in the other-fee row.
        double fee = createResult.currentBaseOldInsurance + createResult.currentBaseHealthInsurance + createResult.currentUnemploymentInsurance + createResult.disabilityInsurance;
        textSiDeduct.setText("-￥" + NumberUtils.formatFloatNumber(fee));
        textAfDeduct.setText("-￥" + NumberUtils.formatFloatNumber(createResult.currentFund));
        textShouldPay.setText("-￥" + NumberUtils.formatFloatNumber(createResult.currentShouldTax));
        // The special deduction is always displayed as zero.
        textSpecialDeduct.setText("-￥0.00");
        if (createResult.disabilityInsurance > 0) {
            textOtherFee.setText("-￥" + NumberUtils.formatFloatNumber(createResult.disabilityInsurance));
        } else
            textOtherFee.setText("-￥" + NumberUtils.formatFloatNumber(createResult.disabilityInsurance));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results or results without data leave the state unchanged.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                // Request 111 applies the returned parameters and redraws the fee row only when
                // needRefresh is set.
                case 111:
                    boolean needRefresh = data.getBooleanExtra("needRefresh", false);
                    serviceFeeParams = (EntityServiceFeeParams) data.getSerializableExtra("entityServiceFeeParams");
                    if (needRefresh)
                        refreshServiceFee();
                    break;
                // Request 222 comes from the service-fee row; on needRefresh the period is fetched
                // again, which discards the returned parameters and rebuilds them.
                case 222:
                    needRefresh = data.getBooleanExtra("needRefresh", false);
                    serviceFeeParams = (EntityServiceFeeParams) data.getSerializableExtra("entityServiceFeeParams");
                    if (needRefresh) {
                        loadServicePeriod(true);
                    }
                    break;
            }
        }
    }

    /**
     * Rebuilds serviceFeeParams from the person, the month and servicePeriodInfo, then requests
     * the fee-order parameters and builds a new duration dialog. It returns early while insured or
     * servicePeriodInfo is null, so callers must not assume serviceFeeParams exists afterwards.
     */
    public void prepareServiceFeeParams() {
        if (insured == null || servicePeriodInfo == null)
            return;
        if (serviceFeeParams == null)
            serviceFeeParams = new EntityServiceFeeParams();
        serviceFeeParams.fromEmployment = insured.employmentType;
        serviceFeeParams.employeeId = String.valueOf(insured.employeeId);
        serviceFeeParams.employeeName = insured.name;
        serviceFeeParams.beginYear = excuteYear;
        serviceFeeParams.beginMonth = excuteMonth;
        serviceFeeParams.businessType = 0;
        serviceFeeParams.schemeId = schemeId;
        serviceFeeParams.bizCode = "BZ0003";
        serviceFeeParams.insuredCityId = insuredCityId;
        serviceFeeParams.insuredCityName = registerCity.Name;
        serviceFeeParams.servicePeriodId = servicePeriodInfo.servicePeriodId;
        serviceFeeParams.state = servicePeriodInfo.state;
        serviceFeeParams.isAutoCreate = true;
        int month;
        // Only an existing period with a state other than -1 that is running uses its actual span
        // between begin and end, together with its paid amount; every other case uses the offered
        // length and price.
        if (servicePeriodInfo.state != -1) {
            if (servicePeriodInfo.isInServicePeriod) {
                //已在服务期内--服务期长度是有付款的服务期长度
                month = DateUtils.getTwoTimeMonth(servicePeriodInfo.end, servicePeriodInfo.begin);
                serviceFeeParams.money = servicePeriodInfo.payment;
            } else {
                month = servicePeriodInfo.length;
                serviceFeeParams.money = servicePeriodInfo.money;
            }
        } else {
            month = servicePeriodInfo.length;
            serviceFeeParams.money = servicePeriodInfo.money;
        }
        serviceFeeParams.duration = month;
        serviceFeeParams.defaultMonths = month;
        // excuteYear and excuteMonth must hold integers, with optional surrounding spaces, or
        // parseInt throws.
        serviceFeeParams.deadline = DateUtils.calcDate(month, Integer.parseInt(excuteYear.trim()), Integer.parseInt(excuteMonth.trim()));
        // loadFeeOrderParams reads serviceFeeParams.businessType, so it has to run after the
        // parameters are filled.
        loadFeeOrderParams();
        if (serviceFeeParams != null) {
            // The dialog gets the freshly built parameters and reports the user's choice back
            // through onSelected.
            serviceTimeDialog = new SelectServiceTimeDialogNew(SettingItInfoResultActivity.this, R.style.full_screem_dialog3, serviceFeeParams);
            serviceTimeDialog.setOnServiceTimeSelectedListener(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before reloading so that one request from another screen causes
        // exactly one reload.
        if (needRefreshOnResume) {
            needRefreshOnResume = false;
            loadServicePeriod(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers with its default thread mode, so the runnable moves the update onto the UI
     * thread before any views are touched.
     */
    @Subscribe
    public void onEventMainThread(final EntityServiceFeeParams fpara) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (fpara != null) {
                    serviceFeeParams = fpara;
                    refreshServiceFee();
                }
            }
        });
    }

    /**
     * With needBind true the response redraws the fee row and rebuilds serviceFeeParams from
     * scratch; with false, as called from refreshServiceFee, only servicePeriodInfo is updated, so
     * the parameters just chosen are kept.
     */
    public void loadServicePeriod(final boolean needBind) {
        String yearMonth = formatYearMonth(createParams.excuteYear, createParams.excuteMonth);
        // employmentType 3 hides the service-fee row, but the period is still requested.
        if (insured.employmentType == 3) {
            relativeServiceFee.setVisibility(View.GONE);
        } else
            relativeServiceFee.setVisibility(View.VISIBLE);
        NetworkServiceFee.getInstance().getIsInServicePeriod(String.valueOf(insured.employeeId),
                insuredCityId, bizCodeDefault, yearMonth, 0, schemeId, new ApiRequestCallback<DtoIsInServicePeriod>(context) {
                    @Override
                    public void onSuccessResult(DtoResult dtoResult) {
                        servicePeriodInfo = (DtoIsInServicePeriod) dtoResult.dataObject;
                        if (servicePeriodInfo != null) {
                            if (needBind) bindServicePeriod(needBind);
                        }
                        // serviceFeeParams is cleared even when the payload is null;
                        // prepareServiceFeeParams then returns early and the parameters stay null.
                        if (needBind) {
                            serviceFeeParams = null;
                            prepareServiceFeeParams();
                        }
                    }

                    @Override
                    public void onFailureResult(DtoResult dtoResult) {
                        super.onFailureResult(dtoResult);
                    }
                });
    }

    /**
     * Pads single-digit months; for example, month "3" gives year + "-03" and "11" gives year +
     * "-11". If the month cannot be parsed, the exception is printed and an empty string is
     * returned.
     */
    public static String formatYearMonth(String year, String month) {
        String billMonth = "";
        try {
            if (NumberUtils.formatStringToInt(month) < 10) {
                billMonth = year + "-0" + month;
            } else
                billMonth = year + "-" + month;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return billMonth;
    }

    private void bindServicePeriod(boolean needBind) {
        if (needBind) {
            // A missing period or one in state 2 is shown as a pending fee over the offered
            // length. A running period in state 0 is shown as pending and in state 1 as paid,
            // using its own begin and end; other states leave the row unchanged.
            if (!servicePeriodInfo.isInServicePeriod || servicePeriodInfo.state == 2) {  //不在服务期内
                textServiceFee.setVisibility(View.VISIBLE);
                String yearMonth = buildServiceMonthRange(servicePeriodInfo.length
                        , Integer.parseInt(excuteYear.trim()), Integer.parseInt(excuteMonth.trim()));
                showPendingServiceFee(servicePeriodInfo.money, yearMonth);
            } else {
                if (servicePeriodInfo.state == 0) {
                    servicePeriodFlag = false;
                    String yearMonth = DateUtils.strToDateShort3(servicePeriodInfo.begin)
                            + " - "
                            + DateUtils.strToDateShort3(servicePeriodInfo.end);
                    textServiceFee.setText(yearMonth);
                    showPendingServiceFee(servicePeriodInfo.payment, yearMonth);
                } else if (servicePeriodInfo.state == 1) {
                    servicePeriodFlag = false;
                    String yearMonth = DateUtils.strToDateShort3(servicePeriodInfo.begin)
                            + " - "
                            + DateUtils.strToDateShort3(servicePeriodInfo.end);
                    showPaidServiceFee(servicePeriodInfo.payment, yearMonth);
                }
            }
        }
    }

    public void showConsultService() {
        textServiceFee.setText("咨询客服");
        textServiceFeeMoneyTag.setVisibility(View.GONE);
        textServiceFee.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textServiceFee.setTextColor(highlightColor);
        if (insured.cityId == AppConstants.SELF_EMPLOYMENT_CITY_ID) {
            textServiceFeeDate.setVisibility(View.VISIBLE);
            textServiceFeeDate.setText("(含社保/公积金/薪酬个税)");
        } else
            textServiceFeeDate.setVisibility(View.GONE);
    }

    public void showPaidServiceFee(double tempMonthServiceFee, String yearMonth) {
        textServiceFeeMoneyTag.setVisibility(View.VISIBLE);
        textServiceFeeMoneyTag.setTextColor(textColor);
        textServiceFee.setTextColor(textColor);
        textServiceFee.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        String money = NumberUtils.formatFloatNumber(tempMonthServiceFee) + " 已付费";
        textServiceFee.setText(money);
        textServiceFeeDate.setVisibility(View.VISIBLE);
        if (insured.cityId == AppConstants.SELF_EMPLOYMENT_CITY_ID)
            textServiceFeeDate.setText(yearMonth + " (含社保/公积金/薪酬个税)");
        else
            textServiceFeeDate.setText(yearMonth);
    }

    public void showPendingServiceFee(double tempMonthServiceFee, String yearMonth) {
        textServiceFeeMoneyTag.setVisibility(View.VISIBLE);
        textServiceFeeMoneyTag.setTextColor(highlightColor);
        textServiceFee.setTextColor(highlightColor);
        textServiceFee.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        String money = NumberUtils.formatFloatNumber(tempMonthServiceFee);
        textServiceFee.setText(money);
        textServiceFeeDate.setVisibility(View.VISIBLE);
        if (insured.cityId == AppConstants.SELF_EMPLOYMENT_CITY_ID)
            textServiceFeeDate.setText(yearMonth + " (含社保/公积金/薪酬个税)");
        else
            textServiceFeeDate.setText(yearMonth);
    }

    /**
     * Returns "startYear.startMonth~endYear.endMonth", where the end is the day before the start
     * plus length months. Example: length 12 from month 3 of year Y moves to the first of month 3
     * in Y+1, then back one day into month 2, giving "Y.3~(Y+1).2"; length 0 gives "Y.3~Y.2".
     */
    public String buildServiceMonthRange(int length, int serviceBeginYear, int serviceBeginMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(serviceBeginYear, serviceBeginMonth - 1, 1);
        calendar.add(Calendar.MONTH, length);
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        String dateStr = "";
        int month = calendar.get(Calendar.MONTH);
        dateStr += serviceBeginYear + "." + serviceBeginMonth + "~"
                + calendar.get(Calendar.YEAR) + "." + (month + 1);
        return dateStr;
    }

    /**
     * Refetches the period without redrawing it, then redraws the fee row from serviceFeeParams. A
     * duration of 0 shows the consult-service text; an existing period not in state 2 is shown
     * pending or paid. Any other case is a period still to be created: it is shown as pending and
     * servicePeriodFlag is set so that onOrderCreated creates it.
     */
    private void refreshServiceFee() {
        loadServicePeriod(false);
        if (serviceFeeParams != null) {
            if (serviceFeeParams.duration == 0) {
                showConsultService();
                servicePeriodFlag = false;
            } else if (serviceFeeParams.servicePeriodId != 0 && serviceFeeParams.state != 2) {
                servicePeriodFlag = false;
                if (serviceFeeParams.state == 0) {
                    String time = DateUtils.calcDateNoMonth(serviceFeeParams.duration, serviceFeeParams.beginYear, serviceFeeParams.beginMonth);
                    showPendingServiceFee(serviceFeeParams.money, time);
                } else if (serviceFeeParams.state == 1) {
                    String time = DateUtils.calcDateNoMonth(serviceFeeParams.duration, serviceFeeParams.beginYear, serviceFeeParams.beginMonth);
                    textServiceFee.setText(time);
                    showPaidServiceFee(serviceFeeParams.money, time);
                }
            } else {
                double money = serviceFeeParams.money;
                String time = DateUtils.calcDateNoMonth(serviceFeeParams.duration, serviceFeeParams.beginYear, serviceFeeParams.beginMonth);
                textServiceFee.setText(time);
                showPendingServiceFee(money, time);
                servicePeriodFlag = true;
            }
        }
    }

    @Override
    public void onBackPressed() {
        EventTracker.trackEvent(context, "itAgent_step01_clickBackBtn", "");
        super.onBackPressed();
    }

    /**
     * The answer is stored only on success; until then feeOrderParams stays null or keeps the
     * previous value.
     */
    public void loadFeeOrderParams() {
        NetworkServiceFee.getInstance().getParameterForCreateOrder(insuredCityId, serviceFeeParams.businessType, bizCodeDefault, schemeId
                , new ApiRequestCallback<DtoParameterForCreateServiceFeeOrder>(this) {
                    @Override
                    public void onSuccessResult(DtoResult dtoResult) {
                        feeOrderParams = (DtoParameterForCreateServiceFeeOrder) dtoResult.dataObject;
                    }
                });
    }

    @Override
    public void onSelected(EntityServiceFeeParams pay) {
        serviceFeeParams = pay;
        refreshServiceFee();
    }
}
