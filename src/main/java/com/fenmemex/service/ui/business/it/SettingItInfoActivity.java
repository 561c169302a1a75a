/*
 * Drives the salary income-tax setup screen. It shows the insured person passed in the intent,
 * loads the employment relationship and the tax, social-insurance and provident-fund scheme ids,
 * then chains server calls from the chosen tax scheme to its service configuration, its payable
 * months and finally the salary issue dates. The user picks a scheme (only when several exist), a
 * salary month, an issue date and a pre-tax income label. Picking the income clamps it into the
 * social-insurance and provident-fund base ranges loaded for the chosen month. A text watcher
 * enables the calculate button only while the required fields hold text, and submitCalculation
 * re-checks the choices, posts them for a budget and opens the result screen. Most fields are
 * state shared between these async callbacks: one callback sets a value and a later one reads it.
 */
package com.fenmemex.service.ui.business.it;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralrovel.utils.utils.DateUtils;
import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.NumberUtils;
import com.fenmemex.service.R;
import com.fenmemex.service.api.OrderNetworkApi;
import com.fenmemex.service.api.SalaryApi;
import com.fenmemex.service.api.ServiceApi;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.city.CityDao;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.dto.ConfigurationMonthsBean;
import com.fenmemex.service.dto.DtoBaseNumAndDescribe;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.dto.DtoServiceConfiguration;
import com.fenmemex.service.dto.DtoValidOrder;
import com.fenmemex.service.entity.EmploymentRelationshipBean;
import com.fenmemex.service.entity.EntityBaseNum;
import com.fenmemex.service.entity.EntityInsured;
import com.fenmemex.service.entity.EntityNewCity;
import com.fenmemex.service.entity.EntityServiceConfiguration;
import com.fenmemex.service.entity.EntityValidOrder;
import com.fenmemex.service.entity.business.EntitySchemeInfo;
import com.fenmemex.service.entity.it.EntityItCreateParams;
import com.fenmemex.service.entity.it.EntityItCreateResultItem;
import com.fenmemex.service.entity.new_agency.EntityIssueDate;
import com.fenmemex.service.net.RequestHelper;
import com.fenmemex.service.ui.counselor.ChatEntryManager;
import com.fenmemex.service.ui.counselor.XChatManager;
import com.fenmemex.service.ui.generalorder.GeneralServiceIntroduceActivity;
import com.fenmemex.service.ui.generalorder.GeneralServiceRecordListActivity;
import com.fenmemex.service.ui.generalorder.GeneralWebIntroduceActivity;
import com.fenmemex.service.utils.ActivityStack;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.utils.EventTracker;
import com.fenmemex.service.utils.StatusBarUtil;
import com.fenmemex.service.view.TimeSelectorDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置工资个税信息页面
 */
public class SettingItInfoActivity extends BaseActivity {

    /**
     * These fields are package-private so SettingItInfoActivity$$ViewBinder can assign them
     * directly; they are null before binding and again after unbind.
     */
    @Bind(R.id.buttonConsult)
    ImageView buttonConsult;
    @Bind(R.id.imageMessagePrompt)
    ImageView imageMessagePrompt;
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
    @Bind(R.id.relativeServiceType)
    RelativeLayout relativeServiceType;
    @Bind(R.id.textSalaryBelongMonth)
    TextView textSalaryBelongMonth;
    @Bind(R.id.textSalaryIssueDate)
    TextView textSalaryIssueDate;
    @Bind(R.id.textChoosePreTaxIncome)
    TextView textChoosePreTaxIncome;
    @Bind(R.id.textSiBaseNum)
    TextView textSiBaseNum;
    @Bind(R.id.relativeSiBaseNum)
    RelativeLayout relativeSiBaseNum;
    @Bind(R.id.textAfBaseNum)
    TextView textAfBaseNum;
    @Bind(R.id.relativeAfBaseNum)
    RelativeLayout relativeAfBaseNum;
    @Bind(R.id.relativePreTaxIncome2)
    RelativeLayout relativePreTaxIncome2;
    @Bind(R.id.textPreTaxIncome)
    TextView textPreTaxIncome;
    @Bind(R.id.relativeScheme)
    RelativeLayout relativeScheme;
    @Bind(R.id.textScheme)
    TextView textScheme;
    @Bind(R.id.buttonCalculate)
    TextView buttonCalculate;

    /**
     * Read from the intent extra "entity1" in initData. loadEmploymentInfo's response later
     * overwrites its cityId, agentName and employment type, so code that runs after that response
     * sees the employment city instead.
     */
    private EntityInsured insuredInfo;

    private TimeSelectorDialog issueDateSelector;
    private TimeSelectorDialog incomeSelector;

    /**
     * Fixed in loadUserInfo and used as the product code of the scheme query whose result feeds
     * handleSchemes.
     */
    private String productCode;
    private String tipsText;
    private String feeDescription;

    /**
     * These two arrays run in parallel and are filled by handleSchemes only when several schemes
     * come back; index i of each describes the same scheme.
     */
    private String[] schemeNames;
    private int[] schemeIds;

    /**
     * -1 means no scheme has been chosen. onClick, chooseSalaryMonth and submitCalculation all
     * refuse to go on while it still holds -1.
     */
    private int schemeId = -1;
    /**
     * The three month fields are set together, either by a pick in chooseSalaryMonth or by the
     * preselection in loadPaymentMonths.
     */
    private String selectedPayDate; //归属月份
    private String excuteYear; //归属年份
    private String excuteMonth; //归属月份

    /**
     * Set from the value of the EntityIssueDate entry at the picked position, not from the label
     * text shown in the selector.
     */
    private int grantIncomeType = -1;  //-1：未选择
    /**
     * 0 counts as "not chosen". submitCalculation rejects it, and loadBaseNumbers only re-clamps
     * the shown bases when it is above 0.
     */
    private double preTaxIncome; //税前金额

    /**
     * Base bounds filled by loadBaseNumbers. While they are 0, for example after
     * resetIncomeFields, clampToRange passes the income through unchanged.
     */
    private double siMinBase;
    private double siMaxBase;
    private double afMinBase;
    private double afMaxBase;

    /**
     * Built from configMonths in the same order, so one dialog position indexes all three arrays
     * and configMonths alike.
     */
    private String[] payDates;
    private String[] payMonths;
    private String[] payYears;
    private List<ConfigurationMonthsBean> configMonths;
    private EntityServiceConfiguration serviceConfiguration;
    private List<EntityIssueDate> issueDateList;
    /**
     * Created eagerly so the emptiness checks in onClick work before any response has arrived.
     */
    private List<String> incomeStandardLabels = new ArrayList<>();
    private List<String> issueDateLabels = new ArrayList<>();
    /**
     * Both ids stay 0 until the matching scheme query returns a non-empty list, and
     * loadBaseNumbers skips a fund whose id is still 0. Bounds for that fund therefore load only
     * if its id is set before a month is picked or preselected.
     */
    private int afSchemeId;
    private int siSchemeId;

    private String orderTips;
    private String helpTip;
    private CityDao cityManager;
    private EntityNewCity employmentCity;
    /**
     * Starts true, so until handleSchemes runs the text watcher does not require the scheme text.
     * The guards in onClick and chooseSalaryMonth also show the unsupported-city toast rather than
     * asking for a scheme.
     */
    private boolean onlyOneScheme = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_it_info);
        // Must follow setContentView, because binding looks up each view id in the layout that was
        // just set.
        ButterKnife.bind(this);
        subTag = "设置工资个税信息页面";
        init();
    }

    @Override
    protected void initView() {
        cityManager = new CityDao(context);
        tipsText = getResources().getString(R.string.it_tips);
        feeDescription = getResources().getString(R.string.it_fee_des);
        orderTips = getResources().getString(R.string.it_order_tips);
        // helpTip is shown by the help-tip click in onClick. It is built from the tips string
        // resource plus a suffix read from the preference store.
        helpTip = tipsText + BaseApplication.preferenceStore.getHelpTipSuffix();
    }

    @Override
    protected void initData() {
        insuredInfo = (EntityInsured) getIntent().getSerializableExtra("entity1");
        ActivityStack.getInstance().addActivity(this);
        EventTracker.trackEvent(context, "itAgent_step01", "");
        loadUserInfo();
        // Both selectors are created before the loads below, because the income-standard and
        // issue-date callbacks write their labels straight into them.
        issueDateSelector = new TimeSelectorDialog(context, issueDateListener);
        incomeSelector = new TimeSelectorDialog(context, incomeListener);
        loadEmploymentInfo();
        loadIncomeStandards();
    }

    @Override
    protected void initListener() {
        // All four user-picked fields re-run the enable check. textPreTaxIncome is always set
        // together with textChoosePreTaxIncome, so it is not watched.
        textScheme.addTextChangedListener(textWatcher);
        textChoosePreTaxIncome.addTextChangedListener(textWatcher);
        textSalaryBelongMonth.addTextChangedListener(textWatcher);
        textSalaryIssueDate.addTextChangedListener(textWatcher);
    }

    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The scheme text only counts when several schemes exist, because with one scheme it
            // is filled automatically and its row is hidden. Example: with one scheme, a month and
            // an issue date set but no income, the button stays disabled with the pale background.
            boolean isNotEmpty = false;
            if (onlyOneScheme) {
                isNotEmpty = !TextUtils.isEmpty(textChoosePreTaxIncome.getText().toString()) && !TextUtils.isEmpty(textSalaryBelongMonth.getText().toString()) && !TextUtils.isEmpty(textSalaryIssueDate.getText().toString());
            } else {
                isNotEmpty = !TextUtils.isEmpty(textChoosePreTaxIncome.getText().toString()) && !TextUtils.isEmpty(textSalaryBelongMonth.getText().toString()) && !TextUtils.isEmpty(textScheme.getText().toString()) && !TextUtils.isEmpty(textSalaryIssueDate.getText().toString());
            }
            if (isNotEmpty) {
                buttonCalculate.setEnabled(true);
                buttonCalculate.setBackgroundResource(R.drawable.btn_circle_background_green_solid);
            } else {
                buttonCalculate.setEnabled(false);
                buttonCalculate.setBackgroundResource(R.drawable.shape_circle_solid_96e8c8);
            }
        }
    };

    public TimeSelectorDialog.OnTimeSelectListener issueDateListener = new TimeSelectorDialog.OnTimeSelectListener() {
        @Override
        public void onSelected(String time, int position) {
            // position indexes issueDateList because loadIssueDates builds the labels shown here
            // from that list in the same order.
            textSalaryIssueDate.setText(time);
            grantIncomeType = issueDateList.get(position).value;
        }
    };

    public TimeSelectorDialog.OnTimeSelectListener incomeListener = new TimeSelectorDialog.OnTimeSelectListener() {
        @Override
        public void onSelected(String time, int position) {
            // The picked label text is parsed into the numeric income, shown in both income views,
            // and then used to refresh both clamped bases.
            preTaxIncome = NumberUtils.formatStringToDouble(time);
            textChoosePreTaxIncome.setText(time);
            textPreTaxIncome.setText(time);
            relativePreTaxIncome2.setVisibility(View.VISIBLE);
            updateSiBaseNum(preTaxIncome);
            updateAfBaseNum(preTaxIncome);
        }
    };

    /**
     * 更新社保基数
     */
    private void updateSiBaseNum(double val) {
        // Example: with bounds 3000 to 20000, an income of 25000 shows as 20000. While the bounds
        // are still 0, the income itself is shown. The row is made visible in either case.
        textSiBaseNum.setText(NumberUtils.formatFloatNumber(clampToRange(val, siMinBase, siMaxBase)));
        relativeSiBaseNum.setVisibility(View.VISIBLE);
    }

    /**
     * 更新公积金基数
     */
    private void updateAfBaseNum(double val) {
        textAfBaseNum.setText(NumberUtils.formatFloatNumber(clampToRange(val, afMinBase, afMaxBase)));
        relativeAfBaseNum.setVisibility(View.VISIBLE);
    }

    /**
     * 金额区间校正，返回处于 [min, max] 范围内的值
     * 若 min 或 max 为非正值（即未设置边界），则直接返回原值
     *
     * @param amount 原始金额
     * @param min    最小值（非正视为不限）
     * @param max    最大值（非正视为不限）
     * @return 校正后的金额
     */
    private double clampToRange(double amount, double min, double max) {
        if (min <= 0 || max <= 0) {
            return amount;
        }
        // Example with min 3000 and max 20000: 2500 returns 3000, 8000 passes the range check and
        // returns 8000, and 25000 fails both checks and falls through to 20000.
        if (amount < min) {
            return min;
        }
        if (min <= amount && amount <= max) {
            return amount;
        }
        return max;
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setStatusBarColor(this, ContextCompat.getColor(context, R.color.green));
    }

    /**
     * 加载用户数据
     */
    private void loadUserInfo() {
        // This fixed code is read later by loadEmploymentInfo for the tax scheme query; it is set
        // even when insuredInfo is null.
        productCode = "BZ0003";
        if (insuredInfo != null) {

            textUserName.setText(insuredInfo.name);
            textIdentityNum.setText(insuredInfo.identityCard);
            // The registration city comes from the local city data, not from the server; a missing
            // entry hides the registration row below.
            EntityNewCity registerCity = cityManager.queryCity(insuredInfo.fromCityId, "");

            if (registerCity != null) {
                String registerInfo = registerCity.SecondName + " " + registerCity.Name;
                // registeredResidenceId is 1-based and 0 means none, so an id of 2 selects element
                // 1 of the registered_nature array.
                if (insuredInfo.registeredResidenceId != 0) {
                    String[] addressArrays = getResources().getStringArray(R.array.registered_nature);
                    String registeredResidence = addressArrays[insuredInfo.registeredResidenceId - 1];
                    registerInfo += "(" + registeredResidence + ")";
                }
                textRegisterCity.setText(registerInfo);
                textRegisterCity.setVisibility(View.VISIBLE);
            } else {
                textRegisterCity.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn: //返回
                finish();
                break;
            case R.id.buttonConsult: //咨询
                openConsult(false);
                break;
            case R.id.textScheme: //选择方案
                chooseScheme();
                break;
            case R.id.textSalaryBelongMonth: //工资所属月份
                chooseSalaryMonth();
                break;
            case R.id.textSalaryIssueDate: //工资发放日期
                // Issue dates load only after payment months arrive, so when neither list exists
                // the user is asked to pick the month first. The selector opens only once its
                // labels exist.
                if (ListUtils.isEmpty(issueDateLabels) && ListUtils.isEmpty(payDates)) {
                    showShortToast("请选择工资所属月份");
                }
                if (!ListUtils.isEmpty(issueDateLabels) && issueDateSelector != null) {
                    issueDateSelector.show();
                }
                break;
            case R.id.textChoosePreTaxIncome: //税前收入
                // The message depends on onlyOneScheme: with a single scheme, a missing id means
                // the city has no scheme at all, so no scheme can be chosen.
                if (schemeId == -1) {
                    if (onlyOneScheme) {
                        showShortToast("该城市暂不支持缴纳!");
                    } else {
                        showShortToast("请选择方案");
                    }
                    return;
                }
                // Income also needs a chosen month, because the bounds it is clamped against are
                // loaded for that month.
                if (ListUtils.isEmpty(payDates) || TextUtils.isEmpty(textSalaryBelongMonth.getText().toString())) {
                    showShortToast("请选择工资所属月份");
                    return;
                }
                // The income selector does not open until loadIncomeStandards has filled its
                // labels.
                if (!ListUtils.isEmpty(incomeStandardLabels) && incomeSelector != null) {
                    incomeSelector.show();
                }
                break;
            case R.id.buttonCalculate: //获取参考值
                submitCalculation();
                break;
            case R.id.iv_help_tip:
                // helpTip is built in initView, so this check only guards against an empty
                // combined text.
                if (!TextUtils.isEmpty(helpTip)) {
                    DialogUtils.showMessageDialog(context, "小提示", helpTip, "确定", null, null, null);
                }
                break;
        }
    }

    /**
     * 咨询顾问
     */
    private void openConsult(boolean bindPlatform) {
        EventTracker.trackEvent(context, "itAgent_step01_clickChatBtn", "");
        // Records the chat-click event first, then opens the consultant chat of type 3 through
        // ChatEntryManager.
        ChatEntryManager.getInstance().startChatForType(this, 3);
    }

    /**
     * 选择方案
     */
    private void chooseScheme() {
        if (ListUtils.isEmpty(schemeNames)) {
            showShortToast("该城市暂不支持缴纳!");
            return;
        }
        DialogUtils.showItemDialogWithHeader(context, "请选择方案", schemeNames, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 is the dialog header and is ignored. Every other row maps to index
                // position - 1, so row 1 selects schemeNames[0].
                if (position == 0) {
                    return;
                }
                DialogUtils.closeItemDialog();
                textScheme.setText(schemeNames[position - 1]);
                schemeId = schemeIds[position - 1];

                // The month list and income belong to the old scheme, so they are cleared.
                // loadServiceConfiguration then reloads the months for the new schemeId.
                textSalaryBelongMonth.setText("");
                payDates = null;

                resetIncomeFields();
                loadServiceConfiguration();
            }
        });
    }

    /**
     * 选择月份
     */
    private void chooseSalaryMonth() {
        if (schemeId == -1) {
            if (onlyOneScheme) {
                showShortToast("该城市暂不支持缴纳!");
            } else {
                showShortToast("请选择方案");
            }
            return;
        }
        // Months arrive asynchronously after the scheme's configuration; until then this click
        // does nothing.
        if (ListUtils.isEmpty(payDates)) {
            return;
        }
        // The extra button leads to a consult prompt. Confirming it calls requestConsultOrder for
        // a back payment instead of selecting a month.
        DialogUtils.showItemDialogWithButton(context, "请选择缴费月份", payDates, "更早月份", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.closeItemDialog();
                DialogUtils.showMessageDialog(context, "", "更早月份需要办理补缴业务，请点击“立即咨询”与顾问确认您的补缴需求。",
                        "立即咨询", "取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogUtils.closeMessageDialog();
                                requestConsultOrder();
                            }
                        }, null);
            }
        }, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DialogUtils.closeItemDialog();
                // isMonthPayable reads configMonths at the same position, since payDates was built
                // from it in order. A month past its due date shows a consult dialog and leaves
                // the previous selection unchanged; an accepted month triggers loadBaseNumbers for
                // that month.
                if (isMonthPayable(position)) {
                    textSalaryBelongMonth.setText(payDates[position]);
                    selectedPayDate = payDates[position];
                    excuteYear = payYears[position];
                    excuteMonth = payMonths[position];
                    loadBaseNumbers();
                    DialogUtils.closeItemDialog();
                }
            }
        });
    }

    /**
     * 切换方案时重置收入及基数数据
     */
    private void resetIncomeFields() {
        // Zeroing the bounds makes clampToRange a pass-through until loadBaseNumbers reloads them.
        // A zero income makes submitCalculation ask for a new choice, and clearing the income text
        // makes the watcher disable the button.
        preTaxIncome = 0.0;
        siMinBase = 0.0;
        siMaxBase = 0.0;
        afMinBase = 0.0;
        afMaxBase = 0.0;

        textChoosePreTaxIncome.setText("");
        textPreTaxIncome.setText("");
        relativePreTaxIncome2.setVisibility(View.GONE);
        relativeSiBaseNum.setVisibility(View.GONE);
        relativeAfBaseNum.setVisibility(View.GONE);
    }

    /**
     * 所选月份是否可缴纳，已过截止日期时提示咨询
     */
    private boolean isMonthPayable(int position) {
        // With no month configuration loaded, every position counts as payable.
        if (!ListUtils.isEmpty(configMonths)) {
            ConfigurationMonthsBean bean = configMonths.get(position);
            String liabilityTime = DateUtils.formatStringDate(bean.dueDate);
            // isnormal 0 marks a month past its due date: the user is offered a consultation and
            // the pick is refused.
            if (bean.isnormal == 0) {
                DialogUtils.showMessageDialog(this, "",
                        "您好，今天已经超过本月的个税缴费截止日期（" + liabilityTime + "），如果确定继续缴纳，请点击 “立即咨询” 与您的社保顾问沟通。",
                        "立即咨询", "取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogUtils.closeMessageDialog();
                                openConsult(true);
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogUtils.closeMessageDialog();
                            }
                        });
                return false;
            }
        }
        return true;
    }

    /**
     * 请求咨询
     */
    private void requestConsultOrder() {

        // employmentCity is set only after loadEmploymentInfo succeeds and the city is found
        // locally; without it the content carries no city name.
        String consultContent = (employmentCity != null ? employmentCity.Name : "") + "进行个税补缴";
        // The order type "203" and the content are sent as given. On a positive orderId the chat
        // opens when it is available, and the static refresh flags of three other screens are set
        // whether or not the chat opened.
        OrderNetworkApi.getInstance().getOrAddOrder(
                ConstantTokenType.PERSONAL_TOKEN,
                "203",
                consultContent, new ApiRequestCallback<DtoValidOrder>(context) {
                    @Override
                    public void onSuccessResult(DtoResult dtoResult) {
                        DtoValidOrder dto = (DtoValidOrder) dtoResult.dataObject;
                        if (null != dto && null != dto.item) {
                            EntityValidOrder orderItem = dto.item;
                            if (orderItem.orderId > 0) {

                                if (!XChatManager.getInstance().isXChatAvailable()) {
                                    DialogUtils.showToast(context, "聊天功能暂不可用");
                                } else {
                                    ChatEntryManager.getInstance().startOrderChat(context, orderItem.chatId, String.valueOf(orderItem.orderId));
                                }

                                GeneralServiceRecordListActivity.needRefresh = true;
                                GeneralServiceIntroduceActivity.needRefresh= true;
                                GeneralWebIntroduceActivity.needRefreshOnResume = true;
                            }
                        }
                    }
                });
    }

    /**
     * 数据提交
     */
    private void submitCalculation() {
        // The checks run in this order: scheme, month, issue date, income. Only the first missing
        // choice is reported.
        if (schemeId == -1) {
            showLongToast("请选择方案");
            return;
        }
        if (TextUtils.isEmpty(selectedPayDate)) {
            showLongToast("请选择工资所属月份");
            return;
        }
        if (grantIncomeType == -1) {
            showLongToast("请选择工资发放日期");
            return;
        }
        if (preTaxIncome == 0) {
            showLongToast("请选择税前收入");
            return;
        }

        final EntityItCreateParams params = new EntityItCreateParams();
        params.isOnlyOneScheme = onlyOneScheme;
        // cityId here is the employment city written by loadEmploymentInfo once its response has
        // arrived.
        params.cityId = insuredInfo.cityId;
        params.schemeId = schemeId;
        params.excuteYear = excuteYear;
        params.excuteMonth = excuteMonth;
        params.schemeName = textScheme.getText().toString();
        params.employeeId = insuredInfo.employeeId;
        params.usermemberId = insuredInfo.userMemberId;
        // formatYearMonth pads the month to two digits, so month "7" becomes year followed by
        // "-07".
        params.blongDate = SettingItInfoActivity.formatYearMonth(excuteYear, excuteMonth);
        params.currentIncome = preTaxIncome;
        params.grantIncomeType = grantIncomeType;
        // The bases are read back from the displayed text, so the server receives the clamped and
        // formatted values the user sees, not the raw income.
        params.siBase = NumberUtils.formatStringToDouble(textSiBaseNum.getText().toString());
        params.afBase = NumberUtils.formatStringToDouble(textAfBaseNum.getText().toString());
        params.issueDate = textSalaryIssueDate.getText().toString();

        SalaryApi.getInstance().calcItBudget(context, EntityItCreateResultItem.class, params, new RequestHelper.RequestListener() {
            @Override
            public void onSuccessResult(DtoResult result) {
                if (result != null) {
                    EntityItCreateResultItem resultItem = (EntityItCreateResultItem) result.dataObject;
                    // params is final so this callback can pass the same object, along with the
                    // response item, to the result screen.
                    SettingItInfoResultActivity.start(context, insuredInfo, params, resultItem.item);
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
     * Builds year + "-" + month, padding months below 10 with a leading zero: month "7" yields
     * "-07" after the year, while "12" is kept as is. If parsing throws, the trace is printed and
     * the empty string is returned.
     */
    public static String formatYearMonth(String year, String month) {
        String result = "";
        try {
            int value = NumberUtils.formatStringToInt(month);
            if (value < 10) {
                month = "0" + month;
                result = year + "-" + month;
            } else {
                result = year + "-" + month;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取工资标准列表
     */
    private void loadIncomeStandards() {
        // On a non-empty list, incomeStandardLabels is replaced and loaded into incomeSelector
        // without looping. An empty or missing list leaves the earlier labels and the selector
        // settings untouched.
        SalaryApi.getInstance().getSalaryIncomeList(context, String.class, insuredInfo.cityId, new RequestHelper.RequestListener() {
            @Override
            public void onSuccessResult(DtoResult result) {
                if (result != null) {
                    List<String> list = (List<String>) result.dataObject;
                    if (!ListUtils.isEmpty(list)) {
                        int length = list.size();
                        incomeStandardLabels.clear();
                        for (int i = 0; i < length; i++) {
                            incomeStandardLabels.add(list.get(i));
                        }
                        incomeSelector.setData(incomeStandardLabels, "");
                        incomeSelector.setLoop(false);
                        incomeSelector.setTitle("选择工资标准");
                    }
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
     * 获取员工劳动关系信息，并加载个税、社保、公积金方案
     */
    public void loadEmploymentInfo() {
        // On success this copies the relationship's city, agent and employment type into
        // insuredInfo and looks up employmentCity locally for requestConsultOrder. It then starts
        // three scheme queries keyed by relationship.id; each query's result is handled on its
        // own.
        SalaryApi.getInstance().getEmploymentRelationship(context, EmploymentRelationshipBean.class, insuredInfo.employeeId, 0L, new RequestHelper.RequestListener() {
            @Override
            public void onSuccessResult(DtoResult result) {
                if (result != null) {
                    EmploymentRelationshipBean relationship = (EmploymentRelationshipBean) result.dataObject;
                    insuredInfo.cityId = relationship.cityId;
                    insuredInfo.agentName = relationship.agentName;
                    employmentCity = cityManager.queryCity(insuredInfo.cityId, "");
                    insuredInfo.EmploymentTypeName = relationship.employmentTypeName;
                    insuredInfo.employmentType = relationship.employmentType;
                    textHandleUnit.setText(relationship.agentName);
                    textServiceType.setText(relationship.employmentTypeName);

                    // The schemes for productCode are the ones the user chooses from;
                    // handleSchemes is only called with a non-empty list.
                    SalaryApi.getInstance().getSchemeInfo(context, EntitySchemeInfo.class, productCode, insuredInfo.employeeId, relationship.id, new RequestHelper.RequestListener() {
                        @Override
                        public void onSuccessResult(DtoResult result) {
                            if (result != null) {
                                List<EntitySchemeInfo> mList = (List<EntitySchemeInfo>) result.dataObject;
                                if (!ListUtils.isEmpty(mList)) {
                                    handleSchemes(mList);
                                }
                            }
                        }

                        @Override
                        public void onFailureResult() {

                        }

                        @Override
                        public void onCompleted() {

                        }
                    });

                    // Only the first returned scheme id is kept, here for social insurance and in
                    // the next query for the provident fund; loadBaseNumbers needs these ids.
                    SalaryApi.getInstance().getSchemeInfo(context, EntitySchemeInfo.class, "BZ0001", insuredInfo.employeeId, relationship.id, new RequestHelper.RequestListener() {
                        @Override
                        public void onSuccessResult(DtoResult result) {
                            if (result != null) {
                                List<EntitySchemeInfo> mList = (List<EntitySchemeInfo>) result.dataObject;
                                if (!ListUtils.isEmpty(mList)) {
                                    siSchemeId = mList.get(0).schemeId;
                                }
                            }
                        }

                        @Override
                        public void onFailureResult() {

                        }

                        @Override
                        public void onCompleted() {

                        }
                    });

                    SalaryApi.getInstance().getSchemeInfo(context, EntitySchemeInfo.class, "BZ0002", insuredInfo.employeeId, relationship.id, new RequestHelper.RequestListener() {
                        @Override
                        public void onSuccessResult(DtoResult result) {
                            if (result != null) {
                                List<EntitySchemeInfo> mList = (List<EntitySchemeInfo>) result.dataObject;
                                if (!ListUtils.isEmpty(mList)) {
                                    afSchemeId = mList.get(0).schemeId;
                                }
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
     * 处理方案
     */
    private void handleSchemes(List<EntitySchemeInfo> schemes) {
        int length = schemes.size();
        // A single scheme is used directly and its row is hidden. With several, the row is shown
        // and the arrays are filled. If more than one scheme is flagged default, the last one
        // wins; with none flagged, months load only after the user picks through chooseScheme.
        if (length == 1) {
            onlyOneScheme = true;
            EntitySchemeInfo scheme = schemes.get(0);
            schemeId = scheme.schemeId;
            textScheme.setText(scheme.schemeName);
            loadServiceConfiguration();
            relativeScheme.setVisibility(View.GONE);
        } else {
            onlyOneScheme = false;
            schemeNames = new String[length];
            schemeIds = new int[length];

            relativeScheme.setVisibility(View.VISIBLE);
            boolean found = false;
            for (int i = 0; i < length; i++) {
                EntitySchemeInfo scheme = schemes.get(i);
                schemeNames[i] = scheme.schemeName;
                schemeIds[i] = scheme.schemeId;
                if (scheme.isDefault) {
                    schemeId = scheme.schemeId;
                    found = true;
                    textScheme.setText(scheme.schemeName);
                }
            }
            if (found) {
                //获取服务配置信息
                loadServiceConfiguration();
            }
        }
    }

    /**
     * 获取服务配置信息
     */
    private void loadServiceConfiguration() {
        // Only a non-null configuration item leads on to loadPaymentMonths; the item is kept in
        // serviceConfiguration.
        ServiceApi.getInstance().getItCityServiceConfiguration(ConstantTokenType.PERSONAL_TOKEN, schemeId, new ApiRequestCallback<DtoServiceConfiguration>(context) {
            @Override
            public void onSuccessResult(DtoResult dtoResult) {
                DtoServiceConfiguration dto = (DtoServiceConfiguration) dtoResult.dataObject;
                if (dto != null) {
                    serviceConfiguration = dto.item;
                    if (serviceConfiguration != null) {
                        loadPaymentMonths();
                    }
                }

            }
        });
    }

    /**
     * 获取缴费月份
     */
    private void loadPaymentMonths() {
        // schemeId and 3 are passed to the months query unchanged. The month arrays are rebuilt
        // from scratch on each success, so a changed scheme replaces the old lists.
        ServiceApi.getInstance().getCityServiceConfigurationMonths(schemeId, 3, new ApiRequestCallback<ConfigurationMonthsBean>(context) {
            @Override
            public void onSuccessResult(DtoResult dtoResult) {
                if (dtoResult.dataObject != null) {
                    configMonths = (List<ConfigurationMonthsBean>) dtoResult.dataObject;
                    if (!ListUtils.isEmpty(configMonths)) {
                        int length = configMonths.size();
                        payDates = new String[length];
                        payMonths = new String[length];
                        payYears = new String[length];
                        ConfigurationMonthsBean leftMonths = configMonths.get(0);
                        for (int i = 0; i < configMonths.size(); i++) {
                            payDates[i] = configMonths.get(i).excuteDate;
                            payMonths[i] = configMonths.get(i).excuteMonth;
                            payYears[i] = configMonths.get(i).excuteYear;
                        }
                        // A first month past its due date (isnormal 0) is not preselected, so the
                        // user must pick, and picking it triggers isMonthPayable's dialog.
                        if (leftMonths.isnormal != 0) {
                            excuteMonth = leftMonths.excuteMonth;
                            excuteYear = leftMonths.excuteYear;
                            selectedPayDate = leftMonths.excuteDate;
                            // Preselecting the month also loads the bases for that month.
                            textSalaryBelongMonth.setText(leftMonths.excuteDate);
                            loadBaseNumbers();
                        }
                        // Issue dates are loaded once a non-empty month list exists, whether or
                        // not a month was preselected.
                        loadIssueDates();
                    }
                }
            }
        });
    }

    /**
     * 获取公司工资发放日期
     */
    private void loadIssueDates() {
        // The list is stored for issueDateListener, and the labels are built from each entry's key
        // in the same order. The holiday note is passed as the selector's second argument.
        SalaryApi.getInstance().getSalaryIssueDate(context, EntityIssueDate.class, new RequestHelper.RequestListener() {
            @Override
            public void onSuccessResult(DtoResult result) {
                if (result != null) {
                    issueDateList = (List<EntityIssueDate>) result.dataObject;
                    if (!ListUtils.isEmpty(issueDateList)) {
                        int length = issueDateList.size();
                        issueDateLabels.clear();
                        for (int i = 0; i < length; i++) {
                            issueDateLabels.add(issueDateList.get(i).key);
                        }
                        issueDateSelector.setData(issueDateLabels, "如遇法定节假日，则自动往后顺延");
                        issueDateSelector.setLoop(false);
                        issueDateSelector.setTitle("选择发放日期");
                    }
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
     * 获取基数
     */
    private void loadBaseNumbers() {
        // Social-insurance bounds need the registration province and city, the residence nature
        // and the employment city, besides the scheme and month. Provident-fund bounds below need
        // only their scheme and month.
        if (siSchemeId > 0) {
            int provinceId = resolveProvinceId();
            ServiceApi.getInstance().calcSiOrderBaseAndMoreByInfo(ConstantTokenType.PERSONAL_TOKEN, provinceId, insuredInfo.fromCityId,
                    insuredInfo.registeredResidenceId, insuredInfo.cityId, siSchemeId, excuteYear, excuteMonth, new ApiRequestCallback<DtoBaseNumAndDescribe>(context) {
                        @Override
                        public void onStarted() {

                        }

                        @Override
                        public void onSuccessResult(DtoResult dtoResult) {
                            DtoBaseNumAndDescribe dto = (DtoBaseNumAndDescribe) dtoResult.dataObject;
                            if (dto != null) {
                                EntityBaseNum numbers = dto.numbers;
                                // The new bounds are stored, and the shown base is re-clamped
                                // right away only when an income has already been picked;
                                // otherwise incomeListener applies them later.
                                siMinBase = numbers.minNumber;
                                siMaxBase = numbers.maxNumber;
                                if (preTaxIncome > 0) {
                                    updateSiBaseNum(preTaxIncome);
                                }
                            }
                        }
                    });
        }
        if (afSchemeId > 0) {
            ServiceApi.getInstance().calcAfOrderBaseAndMoreByInfo(ConstantTokenType.PERSONAL_TOKEN, afSchemeId, excuteYear, excuteMonth, new ApiRequestCallback<DtoBaseNumAndDescribe>(context) {
                @Override
                public void onStarted() {

                }

                @Override
                public void onSuccessResult(DtoResult dtoResult) {
                    DtoBaseNumAndDescribe dto = (DtoBaseNumAndDescribe) dtoResult.dataObject;
                    if (dto != null) {
                        EntityBaseNum numbers = dto.numbers;
                        afMinBase = numbers.minNumber;
                        afMaxBase = numbers.maxNumber;
                        if (preTaxIncome > 0) {
                            updateAfBaseNum(preTaxIncome);
                        }
                    }
                }
            });
        }
    }

    /**
     * 获取省份ID
     */
    private int resolveProvinceId() {
        // Prefers the ParentId of the locally found registration city and falls back to
        // fromProvinceId when that city is missing from the local data.
        EntityNewCity registerCity = cityManager.queryCity(insuredInfo.fromCityId, "");
        int provinceId = insuredInfo.fromProvinceId;
        if (registerCity != null) {
            provinceId = registerCity.ParentId;
        }
        return provinceId;
    }
}
