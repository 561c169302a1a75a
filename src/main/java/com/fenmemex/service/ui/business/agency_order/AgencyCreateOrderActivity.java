/*
 * Shows the form for creating an agency order: the insured person's data, a salary-belong month,
 * salary standard, issue date and Si/Af/It schemes. Each choice is mirrored into the shared
 * UIEntityCreateAgencyOrder held in orderModel. onCreate binds the views with ButterKnife before
 * calling init. initData reads the launch extras, builds orderModel, creates the two pickers and
 * starts the issue-date and scheme loads. Click, picker and checkbox callbacks then write the
 * user's choices into orderModel.entityCreateAllOrderInfo, clear dependent base numbers and
 * request fresh data. The loadHaveOrderInfo response decides which of the Si, Af and It sections
 * stay enabled, and every listener dereferences orderModel, so it must exist before any of them
 * fires.
 */
package com.fenmemex.service.ui.business.agency_order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralrovel.utils.utils.DateUtils;
import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.MLog;
import com.ralrovel.utils.utils.NumberUtils;
import com.github.welveria.xchat.model.UserChat;
import com.fenmemex.service.R;
import com.fenmemex.service.api.OrderNetworkApi;
import com.fenmemex.service.api.SalaryApi;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.dto.ConfigurationMonthsBean;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.dto.DtoValidOrder;
import com.fenmemex.service.entity.EntityInsured;
import com.fenmemex.service.entity.EntityValidOrder;
import com.fenmemex.service.entity.business.EntityHaveOrderInfo;
import com.fenmemex.service.entity.new_agency.EntityIssueDate;
import com.fenmemex.service.net.RequestHelper;
import com.fenmemex.service.ui.counselor.ChatEntryManager;
import com.fenmemex.service.ui.counselor.XChatManager;
import com.fenmemex.service.ui.generalorder.GeneralServiceIntroduceActivity;
import com.fenmemex.service.ui.generalorder.GeneralServiceRecordListActivity;
import com.fenmemex.service.ui.generalorder.GeneralWebIntroduceActivity;
import com.fenmemex.service.uientity.service.UIEntityCreateAgencyOrder;
import com.fenmemex.service.utils.ActivityStack;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.utils.EventTracker;
import com.fenmemex.service.utils.StatusBarUtil;
import com.fenmemex.service.view.TimeSelectorDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The view fields are assigned by AgencyCreateOrderActivity$$ViewBinder.bind and set to null by
 * its unbind. They are valid only between those two calls. The remaining fields hold launch
 * inputs, picker data and the last order-count result.
 */
public class AgencyCreateOrderActivity extends BaseActivity {
    @Bind(R.id.buttonConsult)
    public ImageView buttonConsult;
    @Bind(R.id.imageMessagePrompt)
    public ImageView imageMessagePrompt;
    @Bind(R.id.textUserName)
    public TextView textUserName;
    @Bind(R.id.textIdentityNum)
    public TextView textIdentityNum;
    @Bind(R.id.textRegisterCity)
    public TextView textRegisterCity;
    @Bind(R.id.textHandleUnit)
    public TextView textHandleUnit;
    @Bind(R.id.textServiceType)
    public TextView textServiceType;
    @Bind(R.id.buttonCalculate)
    public TextView buttonCalculate;
    @Bind(R.id.textBank)
    public TextView textBank;

    @Bind(R.id.textWorkCity)
    public TextView textWorkCity;
    @Bind(R.id.textSalaryStandard)
    public TextView textSalaryStandard;
    @Bind(R.id.textSalaryBelongMonth)
    public TextView textSalaryBelongMonth;

    @Bind(R.id.checkBoxSi)
    public CheckBox checkBoxSi;
    @Bind(R.id.imageSiSelectJoinTips)
    public ImageView imageSiSelectJoinTips;
    @Bind(R.id.radioSiAllNo)
    public RadioButton radioSiAllNo;
    @Bind(R.id.radioSiYes)
    public RadioButton radioSiYes;
    @Bind(R.id.radioSiNo)
    public RadioButton radioSiNo;
    @Bind(R.id.radioSiNewJoin)
    public RadioGroup radioSiNewJoin;
    @Bind(R.id.relativeSiFirstPay)
    public RelativeLayout relativeSiFirstPay;
    @Bind(R.id.textSiOverTimeTips)
    public TextView textSiOverTimeTips;
    @Bind(R.id.textSiScheme)
    public TextView textSiScheme;
    @Bind(R.id.textSiBaseNumber)
    public TextView textSiBaseNumber;

    @Bind(R.id.checkBoxAf)
    public CheckBox checkBoxAf;
    @Bind(R.id.imageAfSelectJoinTips)
    public ImageView imageAfSelectJoinTips;
    @Bind(R.id.radioAfAllNo)
    public RadioButton radioAfAllNo;
    @Bind(R.id.radioAfYes)
    public RadioButton radioAfYes;
    @Bind(R.id.radioAfNo)
    public RadioButton radioAfNo;
    @Bind(R.id.radioAfNewJoin)
    public RadioGroup radioAfNewJoin;
    @Bind(R.id.textAfScheme)
    public TextView textAfScheme;
    @Bind(R.id.textAfBaseNumber)
    public TextView textAfBaseNumber;

    @Bind(R.id.checkBoxIt)
    public CheckBox checkBoxIt;
    @Bind(R.id.textSalaryIssueDate)
    public TextView textSalaryIssueDate;
    @Bind(R.id.textItScheme)
    public TextView textItScheme;


    @Bind(R.id.textHaveSiOrder)
    public TextView textHaveSiOrder;
    @Bind(R.id.linearSiPay)
    public LinearLayout linearSiPay;

    @Bind(R.id.textHaveAfOrder)
    public TextView textHaveAfOrder;
    @Bind(R.id.linearAfPay)
    public LinearLayout linearAfPay;

    @Bind(R.id.textHaveItOrder)
    public TextView textHaveItOrder;
    @Bind(R.id.linearItPay)
    public LinearLayout linearItPay;

    @Bind(R.id.textAfMin)
    public TextView textAfMin;
    @Bind(R.id.textSiMin)
    public TextView textSiMin;
    @Bind(R.id.linearOrderInfo)
    public LinearLayout linearOrderInfo;

    @Bind(R.id.linearSi)
    public LinearLayout linearSi;
    @Bind(R.id.linearAf)
    public LinearLayout linearAf;
    @Bind(R.id.linearIt)
    public LinearLayout linearIt;

    /**
     * This is the person the order is for, read from the "entity1" extra. refreshSiTimeOut,
     * loadHaveOrderInfo, loadSalaryStandards and the help dialog all dereference it.
     */
    private EntityInsured insured;

    /**
     * 刷新标志
     */
    public static boolean sNeedRefresh = false;
    public ConstantTokenType tokenType = ConstantTokenType.PERSONAL_TOKEN;

    /**
     * The shared model created in initData. The activity writes choices into its
     * entityCreateAllOrderInfo and reads its month, scheme and base-number arrays by the same
     * positions the dialogs report.
     */
    public UIEntityCreateAgencyOrder orderModel;
    /**
     * Read from the "businessTypeFlag" extra, with 0 when absent. Values 1 and 2 pick the
     * back-button tracking event, and 2 also switches the service label in checkMonthAvailable's
     * past-due message.
     */
    public int businessType = 0;
    /**
     * 收入
     */
    public double income;

    /**
     * 业务关系id
     */
    public long relationshipId;

    /**
     * 计算工资标准
     */
    private List<String> salaryStandards = new ArrayList<>();
    /**
     * 发放时间
     */
    private List<String> issueDateKeys = new ArrayList<>();
    /**
     * This is the server list behind issueDateKeys. issueDateListener indexes it with the picker
     * position, so both lists must keep the same order, and loadIssueDates builds the keys from it
     * in order to keep them aligned.
     */
    private List<EntityIssueDate> issueDates;
    /**
     * Created in initData with salaryStandardListener and filled only by loadSalaryStandards.
     * onClick opens it only when salaryStandards has entries.
     */
    private TimeSelectorDialog salaryPicker;
    private TimeSelectorDialog issueDatePicker;

    /**
     * The value of the EntityIssueDate picked in issueDateListener. It stays 0 until a date is
     * chosen.
     */
    public int issueDateValue;
    /**
     * Taken from the "isChecked" extra, defaulting to true. While it is false, ticking checkBoxIt
     * is undone by its listener and orderModel.checkInfo runs instead.
     */
    public boolean isItChecked;
    private boolean supportIt;

    /**
     * initView loads notSupportText and noNeedOrderText from resources. loadHaveOrderInfo shows
     * noNeedOrderText when an order already exists for the chosen month, and notSupportText when
     * orderModel flags the type as unsupported.
     */
    public String notSupportText;
    public String noNeedOrderText;
    public String pendingText;
    public String remarkText;
    private String baseNumberHint;
    public String pendingMessage;
    /**
     * The label of the last month accepted in showBelongMonthPicker. It is null until a month
     * passes checkMonthAvailable.
     */
    public String selectedMonth;

    /**
     * These flags are set from the last getOrderCount response, where a count above 0 means an
     * order exists for the chosen month. They stay false until such a response arrives.
     */
    public boolean siOrderExisted;
    public boolean afOrderExisted;
    public boolean itOrderExisted;


    /**
     * ButterKnife.bind must follow setContentView because it searches the content view just set.
     * init is called after both, so the bound fields are already assigned when it runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_create);
        ButterKnife.bind(this);
        subTag = "创建社保代理订单页面";
        init();
    }

    @Override
    protected void initView() {
        baseNumberHint = getResources().getString(R.string.text_hint_please_input_base_number);
        noNeedOrderText = getResources().getString(R.string.text_no_need_create_order);
        notSupportText = getResources().getString(R.string.text_no_support);
        // Both fields share one watcher, which re-reads both texts on every change. Editing either
        // field can therefore enable or disable buttonCalculate.
        textSalaryBelongMonth.addTextChangedListener(inputWatcher);
        textSalaryStandard.addTextChangedListener(inputWatcher);
    }


    public static void start(Context context, double income, EntityInsured insured, boolean isSupportIt, boolean isSItChecked) {
        startWithRelation(context, 0, insured, true, false, 0);
    }

    /**
     * Packs the arguments under the keys initData reads back: income, entity1, isSupportIt,
     * isChecked and relationshipId. businessTypeFlag is not put here, so screens started this way
     * get initData's default of 0. The tracking event is sent after startActivity returns.
     */
    public static void startWithRelation(Context context, double income, EntityInsured insured,
                                         boolean isSupportIt, boolean isChecked, long relationId) {
        Intent intent = new Intent(context, AgencyCreateOrderActivity.class);
        intent.putExtra("income", income);
        intent.putExtra("entity1", insured);
        intent.putExtra("isSupportIt", isSupportIt);
        intent.putExtra("isChecked", isChecked);
        intent.putExtra("relationshipId", relationId);
        context.startActivity(intent);
        EventTracker.trackEvent(context, "3Order_step01_intoVc", "");
    }

    /**
     * 判断是否需要显示消息提醒
     */
    protected void updateMessagePrompt() {
        // Scans BaseApplication.chatUserList for the first chat whose domain_type equals
        // "con_sbkf" and shows the prompt only when that chat has unread messages. An empty or
        // null list, or no matching chat, hides the icon.
        boolean showPrompt = false;
        List<UserChat> chatList = BaseApplication.chatUserList;
        if (!ListUtils.isEmpty(chatList)) {
            for (UserChat chat : chatList) {
                if (TextUtils.equals(chat.chat.domain_type, "con_sbkf")) {
                    if (chat.unreadCount > 0) {
                        showPrompt = true;
                        imageMessagePrompt.setVisibility(View.VISIBLE);
                    }
                    // The loop breaks at the first matching chat even when its unread count is 0,
                    // so later chats of the same domain type are never checked.
                    break;
                }
            }
        }

        // Visibility is set on both branches. A prompt shown on an earlier resume is therefore
        // hidden once the count drops to 0.
        if (showPrompt) {
            imageMessagePrompt.setVisibility(View.VISIBLE);
        } else {
            imageMessagePrompt.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setStatusBarColor(this, ContextCompat.getColor(context, R.color.green));
    }

    @Override
    protected void initListener() {
        // Only the Yes and No ids are handled. Any other checked id in this group leaves siIsNew
        // and siOrderTimeOut untouched.
        radioSiNewJoin.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.radioSiYes:
                        //是否新参
                        orderModel.entityCreateAllOrderInfo.siIsNew = 1;
                        // siIsNew is 1 for a new join and 0 for a transfer. showBelongMonthPicker
                        // treats -1 as not chosen and then skips the timeout refresh.
                        refreshSiTimeOut(true);
                        break;
                    case R.id.radioSiNo:
                        orderModel.entityCreateAllOrderInfo.siIsNew = 0;
                        refreshSiTimeOut(false);
                        break;
                }
            }
        });

        // Same pattern for Af: it writes afIsNew as 1 or 0 and recomputes afOrderTimeOut with the
        // matching first month.
        radioAfNewJoin.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.radioAfYes:
                        //是否新参
                        orderModel.entityCreateAllOrderInfo.afIsNew = 1;
                        refreshAfTimeOut(true);
                        break;
                    case R.id.radioAfNo:
                        orderModel.entityCreateAllOrderInfo.afIsNew = 0;
                        refreshAfTimeOut(false);
                        break;
                }
            }
        });

        // setChecked calls elsewhere also fire this listener. When loadHaveOrderInfo unticks a
        // locked box, needCreateSiOrder becomes false as well, and forcing it on for
        // employmentType 3 makes it true.
        checkBoxSi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                orderModel.entityCreateAllOrderInfo.needCreateSiOrder = isChecked;
            }
        });

        checkBoxAf.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                orderModel.entityCreateAllOrderInfo.needCreateAfOrder = isChecked;
            }
        });

        // Ticking while isItChecked is false calls setChecked(false), which re-enters this
        // listener with isChecked false and so sets needCreateItOrder to false.
        // orderModel.checkInfo then runs. Every other change copies the box state into
        // needCreateItOrder.
        checkBoxIt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked && !isItChecked) {
                    checkBoxIt.setChecked(false);
                    orderModel.checkInfo();
                } else {
                    orderModel.entityCreateAllOrderInfo.needCreateItOrder = isChecked;
                }
            }
        });
    }


    /**
     * Sets siOrderTimeOut from isWithinDeadline, applied to the new-join or transfer first month
     * of entityCanPayMoth. The overtime tip is shown only for employmentType 3; other types get
     * the flag but a hidden tip. With no entityCanPayMoth the tip is hidden and the flag keeps its
     * previous value.
     */
    private void refreshSiTimeOut(boolean isNew) {
        boolean isRetired = insured.employmentType == 3;
        if (orderModel.entityCreateAllOrderInfo.entityCanPayMoth != null) {
            if (isNew) {
                if (isWithinDeadline(orderModel.entityCreateAllOrderInfo.entityCanPayMoth.siNewFirstMonth)) {
                    orderModel.entityCreateAllOrderInfo.siOrderTimeOut = true;
                    if (isRetired) {
                        textSiOverTimeTips.setText("当月社保新参截止时间已过，无法办理新参，请联系客服咨询。");
                        textSiOverTimeTips.setVisibility(View.VISIBLE);
                    } else {
                        textSiOverTimeTips.setVisibility(View.GONE);
                    }
                } else {
                    orderModel.entityCreateAllOrderInfo.siOrderTimeOut = false;
                    textSiOverTimeTips.setVisibility(View.GONE);
                }
            } else {
                if (isWithinDeadline(orderModel.entityCreateAllOrderInfo.entityCanPayMoth.siTransferFirstMonth)) {
                    orderModel.entityCreateAllOrderInfo.siOrderTimeOut = true;
                    if (isRetired) {
                        textSiOverTimeTips.setText("当月社保转入截止时间已过，无法办理转入，请联系客服咨询。");
                        textSiOverTimeTips.setVisibility(View.VISIBLE);
                    } else {
                        textSiOverTimeTips.setVisibility(View.GONE);
                    }
                } else {
                    orderModel.entityCreateAllOrderInfo.siOrderTimeOut = false;
                    textSiOverTimeTips.setVisibility(View.GONE);
                }
            }
        } else {
            textSiOverTimeTips.setVisibility(View.GONE);
        }
    }


    /**
     * Builds a yyyy-MM-dd string from the order's excuteYear and excuteMonth. The day part is
     * today's day when the order month is the current month, and 01 otherwise. The method returns
     * true exactly when DateUtils.compareDate(deadline, date, "yyyy-MM") returns false, and
     * callers store that true as a timeout.
     */
    private boolean isWithinDeadline(String date) {
        boolean isTimeOut = false;
        try {
            String today = DateUtils.getDay();
            String monthDay = "01";
            // today is expected in a dash-separated year-month-day form. If it has fewer than
            // three parts, the index access throws, the catch below logs the error, and the result
            // is false.
            String[] strings = today.split("-");
            //订单月
            if (TextUtils.equals(orderModel.entityCreateAllOrderInfo.excuteYear, strings[0]) &&
                    TextUtils.equals(DateUtils.formatMonth(orderModel.entityCreateAllOrderInfo.excuteMonth), strings[1])) {
                monthDay = strings[2];
            }

            String deadline = orderModel.entityCreateAllOrderInfo.excuteYear + "-" +
                    DateUtils.formatMonth(orderModel.entityCreateAllOrderInfo.excuteMonth) + "-" + monthDay;

            // compareDate receives both strings with the pattern yyyy-MM. Its true result maps to
            // false here and its false result maps to true.
            if (DateUtils.compareDate(deadline, date, "yyyy-MM")) {
                isTimeOut = false;
            } else {
                isTimeOut = true;
            }
        } catch (Exception e) {
            MLog.e("AgencyCreateOrderActivity", "judgeIfTimeOut" + e.toString());
            isTimeOut = false;
        }
        return isTimeOut;
    }


    /**
     * The same check as refreshSiTimeOut but using the Af months. It only sets afOrderTimeOut and
     * shows no tip. A null entityCanPayMoth leaves the flag unchanged.
     */
    private void refreshAfTimeOut(boolean isNew) {
        if (orderModel.entityCreateAllOrderInfo.entityCanPayMoth != null) {
            if (isNew) {
                if (isWithinDeadline(orderModel.entityCreateAllOrderInfo.entityCanPayMoth.afNewFirstMonth)) {
                    orderModel.entityCreateAllOrderInfo.afOrderTimeOut = true;
                } else {
                    orderModel.entityCreateAllOrderInfo.afOrderTimeOut = false;
                }
            } else {
                if (isWithinDeadline(orderModel.entityCreateAllOrderInfo.entityCanPayMoth.afTransferFirstMonth)) {
                    orderModel.entityCreateAllOrderInfo.afOrderTimeOut = true;
                } else {
                    orderModel.entityCreateAllOrderInfo.afOrderTimeOut = false;
                }
            }
        }
    }


    @Override
    protected void initData() {
        Intent intent = getIntent();
        // sNeedRefresh is static and shared by every instance, so it is cleared again each time
        // this screen sets up its data.
        sNeedRefresh = false;
        businessType = intent.getIntExtra("businessTypeFlag", 0);
        income = intent.getDoubleExtra("income", 0.0);
        isItChecked = intent.getBooleanExtra("isChecked", true);
        supportIt = intent.getBooleanExtra("isSupportIt", true);
        relationshipId = intent.getLongExtra("relationshipId", 0);

        insured = (EntityInsured) intent.getSerializableExtra("entity1");
        // Without an insured extra, the user gets a toast and the activity is finished.
        if (insured == null) {
            showLongToast("数据有误");
            finish();
        }

        ActivityStack.getInstance().addActivity(this);
        BaseApplication.activityStack.add(this);

        // orderModel is created before checkBoxIt.setChecked below, because that call can fire the
        // checkBoxIt listener, which dereferences orderModel.
        orderModel = new UIEntityCreateAgencyOrder(this, insured, businessType);
        orderModel.updateUI();

        checkBoxIt.setChecked(isItChecked);

        // Sets the salary field from income, then creates both pickers. issueDatePicker must exist
        // before loadIssueDates, whose success callback writes its data into that picker.
        refreshSalaryStandard();
        issueDatePicker = new TimeSelectorDialog(context, issueDateListener);
        salaryPicker = new TimeSelectorDialog(context, salaryStandardListener);

        loadIssueDates();
        orderModel.getScheme();
    }


    /**
     * income 0 means there is no preset salary: the field is enabled, emptied and given the arrow
     * so a value can be picked. Any other income, for example 8000, is formatted with NumberUtils,
     * and the field is locked without an arrow. Both branches call setText, which triggers
     * inputWatcher.
     */
    public void refreshSalaryStandard() {
        if (income == 0) {
            textSalaryStandard.setEnabled(true);
            textSalaryStandard.setText("");
            textSalaryStandard.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_right, 0);
        } else {
            textSalaryStandard.setEnabled(false);
            textSalaryStandard.setText(NumberUtils.formatFloatNumber(income));
            textSalaryStandard.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                onBackPressed();
                break;
            case R.id.textSalaryBelongMonth:
                showBelongMonthPicker();
                break;
            case R.id.textSalaryIssueDate:
                // If neither issue dates nor months are loaded, the user is told to pick a month
                // first. With months but no issue dates the click does nothing. The picker opens
                // only when issueDateKeys has entries.
                if (ListUtils.isEmpty(issueDateKeys) && ListUtils.isEmpty(orderModel.monthArray)) {
                    showShortToast("请选择工资所属月份");
                } else if (!ListUtils.isEmpty(issueDateKeys)) {
                    if (issueDatePicker != null) {
                        issueDatePicker.show();
                    }
                }
                break;
            case R.id.buttonConsult:
                openConsult(false);
                break;
            case R.id.buttonCalculate:
                orderModel.newCalculation();
                break;
            case R.id.textSalaryStandard:
                // The salary picker opens only after loadSalaryStandards has filled
                // salaryStandards; until then the click shows an error toast.
                if (ListUtils.isEmpty(salaryStandards)) {
                    showShortToast("改城市工资标准配置有误，请重试或联系客服");
                } else if (salaryPicker != null) {
                    salaryPicker.show();
                }
                break;
            case R.id.iv_help_tip:
                // Passes the insured's employmentType to the shared Si/Af/It help dialog.
                AgencyOrderDialogs.getInstance().showSiAfItDialog(context, insured.employmentType);
                break;

            case R.id.imageSiSelectJoinTips:
                DialogUtils.showCenteredMessageDialog(context, "新参提示", "是否首次在该城市缴纳社保",
                        "确定", null, null, null);
                break;
            case R.id.textSiScheme:
                showSiSchemePicker();
                break;

            case R.id.imageAfSelectJoinTips:
                DialogUtils.showCenteredMessageDialog(context, "新参提示", "是否首次在该城市缴纳公积金",
                        "确定", null, null, null);
                break;
            case R.id.textAfScheme:
                showAfSchemePicker();
                break;
            case R.id.textItScheme:
                showItSchemePicker();
                break;
        }
    }


    /**
     * 选择缴费月份
     */
    private void showBelongMonthPicker() {
        // Lists orderModel.monthArray with an extra button for earlier months. That button closes
        // the list and, after a confirm dialog, calls submitMakeUpOrder. An empty month list shows
        // the unsupported toast instead.
        if (!ListUtils.isEmpty(orderModel.monthArray)) {
            DialogUtils.showItemDialogWithButton(context, "请选择缴费月份", orderModel.monthArray,
                    "更早月份", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogUtils.closeItemDialog();
                            DialogUtils.showMessageDialog(context, "", "更早月份需要办理补缴业务，请点击“立即咨询”与顾问确认您的补缴需求。",
                                    "立即咨询", "取消", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            DialogUtils.closeMessageDialog();
                                            submitMakeUpOrder();
                                        }
                                    }, null);
                        }
                    }, new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            DialogUtils.closeItemDialog();
                            // position indexes monthArray, executeYearList, executeMonthList and,
                            // inside checkMonthAvailable, monthsBeans. All four must stay
                            // parallel, or the shown month and the stored year and month will
                            // disagree.
                            if (checkMonthAvailable(position)) {
                                textSalaryBelongMonth.setText(orderModel.monthArray[position]);
                                selectedMonth = orderModel.monthArray[position];
                                orderModel.entityCreateAllOrderInfo.excuteYear = orderModel.executeYearList[position];
                                orderModel.entityCreateAllOrderInfo.excuteMonth = orderModel.executeMonthList[position];
                                // A month change clears the ratios and both base numbers before
                                // reloading. This keeps values from the previous month out of the
                                // order while the new ones load. The scheme ids are kept, and the
                                // two requests reuse them with type 1 for Si and 2 for Af.
                                resetRadios();
                                //所属月份改变时重置基数方案数据
                                resetSiBase();
                                resetAfBase();
                                DialogUtils.closeItemDialog();
                                orderModel.loadBaseNumberAndDescribe(orderModel.entityCreateAllOrderInfo.siSchemeId,
                                        1);
                                orderModel.loadBaseNumberAndDescribe(orderModel.entityCreateAllOrderInfo.afSchemeId,
                                        2);
                                // loadHaveOrderInfo sends the excuteYear and excuteMonth written
                                // just above, so the existing-order check matches the newly chosen
                                // month.
                                loadHaveOrderInfo();
                                // -1 means no join choice yet, so there is nothing to recompute. 1
                                // recomputes with new-join months and 0 with transfer months.
                                if (orderModel.entityCreateAllOrderInfo.siIsNew != -1) {
                                    refreshSiTimeOut(orderModel.entityCreateAllOrderInfo.siIsNew > 0);
                                }
                                if (orderModel.entityCreateAllOrderInfo.afIsNew != -1) {
                                    refreshAfTimeOut(orderModel.entityCreateAllOrderInfo.afIsNew > 0);
                                }
                            }
                        }
                    });
        } else {
            showShortToast("该城市暂不支持缴纳!");
        }
    }


    private void showSiSchemePicker() {
        // Nothing happens when only one Si scheme exists. The dialog has a header row at position
        // 0, so position n maps to index n-1 of siSchemeArray and siSchemeIdArray. For example,
        // position 1 selects the first scheme, while a click on the header is ignored and leaves
        // the dialog open.
        if (!orderModel.isOnlyOneSiScheme) {
            if (!ListUtils.isEmpty(orderModel.siSchemeArray)) {
                DialogUtils.showItemDialogWithHeader(context, "请选择缴费方案", orderModel.siSchemeArray,
                        new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                if (position != 0) {
                                    DialogUtils.closeItemDialog();
                                    String schemeName = orderModel.siSchemeArray[position - 1];
                                    textSiScheme.setText(schemeName);
                                    int schemeId = orderModel.siSchemeIdArray[position - 1];
                                    orderModel.entityCreateAllOrderInfo.siSchemeId = schemeId;
                                    orderModel.entityCreateAllOrderInfo.siSchemeName = schemeName;
                                    // The old Si base number is cleared before
                                    // loadNewServiceConfig fetches the new scheme's configuration
                                    // with type 1. Until that data arrives, salaryStandardListener
                                    // computes no Si base.
                                    resetSiBase();
                                    orderModel.loadNewServiceConfig(schemeId, 1);
                                }
                            }
                        });
            } else {
                showShortToast("该城市暂不支持缴纳!");
            }
        }
    }

    private void showAfSchemePicker() {
        // Works like the Si picker but with type 2. It also clears the person and company ratios,
        // which the Si picker leaves as they are.
        if (!orderModel.isOnlyOneAfScheme) {
            if (!ListUtils.isEmpty(orderModel.afSchemeArray)) {
                DialogUtils.showItemDialogWithHeader(context, "请选择缴费方案", orderModel.afSchemeArray,
                        new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                if (position != 0) {
                                    DialogUtils.closeItemDialog();
                                    String schemeName = orderModel.afSchemeArray[position - 1];
                                    textAfScheme.setText(schemeName);
                                    int schemeId = orderModel.afSchemeIdArray[position - 1];
                                    orderModel.entityCreateAllOrderInfo.afSchemeId = schemeId;
                                    orderModel.entityCreateAllOrderInfo.afSchemeName = schemeName;
                                    resetRadios();
                                    resetAfBase();
                                    orderModel.loadNewServiceConfig(schemeId, 2);
                                }
                            }
                        });
            } else {
                showShortToast("该城市暂不支持缴纳!");
            }
        }
    }

    private void showItSchemePicker() {
        // Works like the other scheme pickers with type 3. It has no base number or ratios to
        // reset.
        if (!orderModel.isOnlyOneItScheme) {
            if (!ListUtils.isEmpty(orderModel.itSchemeArray)) {
                DialogUtils.showItemDialogWithHeader(context, "请选择缴费方案", orderModel.itSchemeArray,
                        new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                if (position != 0) {
                                    DialogUtils.closeItemDialog();
                                    String schemeName = orderModel.itSchemeArray[position - 1];
                                    textItScheme.setText(schemeName);
                                    int schemeId = orderModel.itSchemeIdArray[position - 1];
                                    orderModel.entityCreateAllOrderInfo.itSchemeId = schemeId;
                                    orderModel.entityCreateAllOrderInfo.itSchemeName = schemeName;
                                    orderModel.loadNewServiceConfig(schemeId, 3);
                                }
                            }
                        });
            } else {
                showShortToast("该城市暂不支持缴纳!");
            }
        }
    }


    /**
     * Requests order counts for the employee, relation and execute year and month, and on success
     * redraws the three sections. An existing order unticks and locks its box and replaces the pay
     * row with noNeedOrderText. Null results and failures leave the screen unchanged.
     */
    public void loadHaveOrderInfo() {
        SalaryApi.getInstance().getOrderCount(context, EntityHaveOrderInfo.class, insured.employeeId,
                orderModel.entityCreateAllOrderInfo.relationId, orderModel.entityCreateAllOrderInfo.excuteYear,
                orderModel.entityCreateAllOrderInfo.excuteMonth, new RequestHelper.RequestListener() {
                    @Override
                    public void onSuccessResult(DtoResult result) {
                        if (result != null) {
                            EntityHaveOrderInfo orderInfo = (EntityHaveOrderInfo) result.dataObject;
                            if (orderInfo != null) {
                                // Only counts above 0 mark an order as existing; 0 or a negative
                                // count leaves the section open.
                                siOrderExisted = orderInfo.isSiOrderExisted > 0;
                                afOrderExisted = orderInfo.isAfOrderExisted > 0;
                                itOrderExisted = orderInfo.isItOrderExisted > 0;

                                if (siOrderExisted) {
                                    checkBoxSi.setChecked(false);
                                    checkBoxSi.setEnabled(false);
                                    checkBoxSi.setButtonDrawable(R.drawable.ic_checked_unenable_32);
                                    linearSiPay.setVisibility(View.GONE);
                                    textHaveSiOrder.setVisibility(View.VISIBLE);
                                    textHaveSiOrder.setText(noNeedOrderText);
                                } else {
                                    // For employmentType 3 the Si box is forced on and locked, so
                                    // needCreateSiOrder becomes true through its listener. Other
                                    // types keep the user's current tick and only re-enable the
                                    // box.
                                    if (orderModel.entityInsured.employmentType == 3) {
                                        checkBoxSi.setEnabled(false);
                                        checkBoxSi.setChecked(true);
                                        checkBoxSi.setButtonDrawable(R.drawable.cb_pay);
                                    } else {
                                        checkBoxSi.setEnabled(true);
                                        checkBoxSi.setButtonDrawable(R.drawable.cb_pay);
                                    }
                                    linearSiPay.setVisibility(View.VISIBLE);
                                    textHaveSiOrder.setVisibility(View.GONE);
                                }


                                if (afOrderExisted) {
                                    checkBoxAf.setChecked(false);
                                    checkBoxAf.setEnabled(false);
                                    checkBoxAf.setButtonDrawable(R.drawable.ic_checked_unenable_32);
                                    linearAfPay.setVisibility(View.GONE);
                                    textHaveAfOrder.setVisibility(View.VISIBLE);
                                    textHaveAfOrder.setText(noNeedOrderText);
                                } else {
                                    checkBoxAf.setEnabled(true);
                                    checkBoxAf.setButtonDrawable(R.drawable.cb_pay);
                                    linearAfPay.setVisibility(View.VISIBLE);
                                    textHaveAfOrder.setVisibility(View.GONE);
                                }

                                if (itOrderExisted) {
                                    checkBoxIt.setChecked(false);
                                    checkBoxIt.setEnabled(false);
                                    checkBoxIt.setButtonDrawable(R.drawable.ic_checked_unenable_32);
                                    linearItPay.setVisibility(View.GONE);
                                    textHaveItOrder.setVisibility(View.VISIBLE);
                                    textHaveItOrder.setText(noNeedOrderText);
                                } else {
                                    checkBoxIt.setEnabled(true);
                                    checkBoxIt.setButtonDrawable(R.drawable.cb_pay);
                                    linearItPay.setVisibility(View.VISIBLE);
                                    textHaveItOrder.setVisibility(View.GONE);
                                }


                                // The support checks run after the existence checks, so an
                                // unsupported type overrides the text. For example, notSupportSi
                                // together with an existing Si order ends with notSupportText, a
                                // crossed-out box and the whole linearSi hidden.
                                if (orderModel.notSupportSi) {
                                    checkBoxSi.setChecked(false);
                                    checkBoxSi.setEnabled(false);
                                    checkBoxSi.setButtonDrawable(R.drawable.ic_uncheckable_unenable_32);
                                    linearSiPay.setVisibility(View.GONE);
                                    textHaveSiOrder.setVisibility(View.VISIBLE);
                                    textHaveSiOrder.setText(notSupportText);
                                    linearSi.setVisibility(View.GONE);
                                } else {
                                    linearSi.setVisibility(View.VISIBLE);
                                }

                                if (orderModel.notSupportAf) {
                                    checkBoxAf.setChecked(false);
                                    checkBoxAf.setEnabled(false);
                                    checkBoxAf.setButtonDrawable(R.drawable.ic_uncheckable_unenable_32);
                                    linearAfPay.setVisibility(View.GONE);
                                    textHaveAfOrder.setVisibility(View.VISIBLE);
                                    textHaveAfOrder.setText(notSupportText);
                                    linearAf.setVisibility(View.GONE);
                                } else {
                                    linearAf.setVisibility(View.VISIBLE);
                                }

                                if (orderModel.notSupportIt) {
                                    checkBoxIt.setChecked(false);
                                    checkBoxIt.setEnabled(false);
                                    checkBoxIt.setButtonDrawable(R.drawable.ic_uncheckable_unenable_32);
                                    linearItPay.setVisibility(View.GONE);
                                    textHaveItOrder.setVisibility(View.VISIBLE);
                                    textHaveItOrder.setText(notSupportText);
                                    linearIt.setVisibility(View.GONE);
                                } else {
                                    linearIt.setVisibility(View.VISIBLE);
                                }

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
     * 计算工资标准
     */
    public void loadSalaryStandards() {
        // Replaces salaryStandards with the city's list and loads it into salaryPicker, which
        // initData must already have created. An empty or null response leaves the earlier entries
        // and picker data as they were.
        SalaryApi.getInstance().getSalaryIncomeList(context, String.class, insured.cityId, new RequestHelper.RequestListener() {
            @Override
            public void onSuccessResult(DtoResult result) {
                if (result != null) {
                    List<String> standardsDto = (List<String>) result.dataObject;
                    if (!ListUtils.isEmpty(standardsDto)) {
                        int count = standardsDto.size();
                        salaryStandards.clear();
                        for (int i = 0; i < count; i++) {
                            salaryStandards.add(standardsDto.get(i));
                        }
                        salaryPicker.setData(salaryStandards, "");
                        salaryPicker.setLoop(false);
                        salaryPicker.setTitle("选择工资标准");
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
     * 加载发放时间
     */
    private void loadIssueDates() {
        // issueDates keeps the server list, while issueDateKeys receives each entry's key in the
        // same order. The picker shows the keys with a note about statutory holidays. A non-empty
        // response replaces the keys, so repeated loads do not pile up duplicates.
        SalaryApi.getInstance().getSalaryIssueDate(context, EntityIssueDate.class, new RequestHelper.RequestListener() {
            @Override
            public void onSuccessResult(DtoResult result) {
                if (result != null) {
                    issueDates = (List<EntityIssueDate>) result.dataObject;
                    if (!ListUtils.isEmpty(issueDates)) {
                        int count = issueDates.size();
                        issueDateKeys.clear();
                        for (int i = 0; i < count; i++) {
                            issueDateKeys.add(issueDates.get(i).key);
                        }
                        issueDatePicker.setData(issueDateKeys, "如遇法定节假日，则自动往后顺延");
                        issueDatePicker.setLoop(false);
                        issueDatePicker.setTitle("选择发放日期");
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
     * The calculate button and the order-info block depend on both the month and the salary
     * standard being non-blank after trimming. Clearing either one disables the button, restores
     * the pale background and hides the block.
     */
    public TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String belongMonth = textSalaryBelongMonth.getText().toString().trim();
            String salaryStandard = textSalaryStandard.getText().toString().trim();
            if (TextUtils.isEmpty(belongMonth) || TextUtils.isEmpty(salaryStandard)) {
                linearOrderInfo.setVisibility(View.GONE);
                buttonCalculate.setEnabled(false);
                buttonCalculate.setBackgroundResource(R.drawable.shape_circle_solid_96e8c8);
            } else {
                buttonCalculate.setEnabled(true);
                buttonCalculate.setBackgroundResource(R.drawable.btn_circle_background_green_solid);
                linearOrderInfo.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Parses the picked text into income and stores it on the order. Each type's base number is
     * then derived with orderModel.getBaseNumer from that scheme's min and max. A type whose
     * numbers are null, as after a month or scheme reset, keeps its base at 0 and its text empty.
     */
    public TimeSelectorDialog.OnTimeSelectListener salaryStandardListener = new TimeSelectorDialog.OnTimeSelectListener() {
        @Override
        public void onSelected(String time, int pos) {
            income = NumberUtils.formatStringToDouble(time);
            orderModel.entityCreateAllOrderInfo.income = income;
            textSalaryStandard.setText(time);
            //自动计算基数
            if (orderModel.siNumbers != null) {
                double siBase = orderModel.getBaseNumer(income, orderModel.siNumbers.minNumber, orderModel.siNumbers.maxNumber);
                orderModel.entityCreateAllOrderInfo.siBaseNumber = siBase;
                textSiBaseNumber.setText(NumberUtils.formatFloatNumber(siBase));

                // This is an exact double comparison, so the min marker appears only when
                // getBaseNumer returns the minNumber value itself.
                if (siBase == orderModel.siNumbers.minNumber) {
                    textSiMin.setVisibility(View.VISIBLE);
                } else {
                    textSiMin.setVisibility(View.GONE);
                }
            }

            if (orderModel.afNumbers != null) {
                double afBase = orderModel.getBaseNumer(income, orderModel.afNumbers.minNumber, orderModel.afNumbers.maxNumber);
                orderModel.entityCreateAllOrderInfo.afBaseNumber = afBase;
                textAfBaseNumber.setText(NumberUtils.formatFloatNumber(afBase));
                if (afBase == orderModel.afNumbers.minNumber) {
                    textAfMin.setVisibility(View.VISIBLE);
                } else {
                    textAfMin.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * pos is the picker index and is applied to issueDates. This relies on issueDateKeys having
     * been built from issueDates in the same order.
     */
    public TimeSelectorDialog.OnTimeSelectListener issueDateListener = new TimeSelectorDialog.OnTimeSelectListener() {
        @Override
        public void onSelected(String time, int pos) {
            textSalaryIssueDate.setText(time);
            issueDateValue = issueDates.get(pos).value;
        }
    };

    /**
     * Returns false and offers a consult dialog when the bean at position has isnormal 0.
     * Otherwise it stores the bean's formatted dueDate as orderModel.deadlineDate and returns
     * true. With no monthsBeans, every month is accepted without touching deadlineDate.
     */
    private boolean checkMonthAvailable(int position) {
        if (!ListUtils.isEmpty(orderModel.monthsBeans)) {
            ConfigurationMonthsBean bean = orderModel.monthsBeans.get(position);
            String dueDate = DateUtils.formatStringDate(bean.dueDate);
            if (bean.isnormal == 0) {
                String serviceTypeName = "社保";
                // Only businessType 2 changes the service label. Type 1 and any other value keep
                // the default label.
                if (businessType == 1) {
                    serviceTypeName = "社保";
                } else if (businessType == 2) {
                    serviceTypeName = "公积金";
                }
                String content = "您好，今天已经超过本月的" + serviceTypeName + "缴费截止日期（" + dueDate + "），如果确定继续缴纳，请点击 “立即咨询”" + " 与您的社保顾问沟通。";
                DialogUtils.showMessageDialog(this, "", content, "立即咨询", "取消", new View.OnClickListener() {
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
            } else {
                orderModel.deadlineDate = dueDate;
            }
        }
        return true;
    }


    /**
     * 在选择计算月份以后，重置个人和公司的比例
     */
    private void resetRadios() {
        //清空个人悬浮比例
        orderModel.personRadio = 0;
        //公司的悬浮比例
        orderModel.companyRadio = 0;
    }

    /**
     * 重置社保基数为None
     */
    private void resetSiBase() {
        // With siNumbers set to null, salaryStandardListener skips the Si base until new numbers
        // arrive. Meanwhile the stored base is 0, the text is empty and the min marker is hidden.
        orderModel.siNumbers = null;
        textSiBaseNumber.setText("");
        orderModel.entityCreateAllOrderInfo.siBaseNumber = 0;
        textSiMin.setVisibility(View.GONE);
    }

    /**
     * 重置公积金基数为None
     */
    private void resetAfBase() {
        // Does the same for Af: afNumbers becomes null, the base drops to 0, and the text and min
        // marker are cleared.
        orderModel.afNumbers = null;
        textAfBaseNumber.setText("");
        orderModel.entityCreateAllOrderInfo.afBaseNumber = 0;
        textAfMin.setVisibility(View.GONE);
    }

    /**
     * Logs the chat-button event and opens chat type 1 through ChatEntryManager. withFinish is not
     * read.
     */
    private void openConsult(boolean withFinish) {
        EventTracker.trackEvent(context, "siAgent_step01_clickChatBtn", "");
        ChatEntryManager.getInstance().startChatForType(this, 1);
    }


    @Override
    protected void onResume() {
        // updateMessagePrompt runs on every resume, so the prompt reflects unread counts after
        // returning from a chat.
        super.onResume();
        updateMessagePrompt();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Requests an order of type "203" under the personal token, titled with the insured city's
     * name. When the response carries an order id above 0, it opens that order's chat if XChat is
     * available, or shows a toast otherwise. It then marks three general-service screens to
     * refresh. Any other response does nothing.
     */
    private void submitMakeUpOrder() {
        // orderModel.insuredCityEntity must be set before the earlier-month button is used,
        // because its Name is read here without a check.
        final String cityName = orderModel.insuredCityEntity.Name;
        String title = cityName + "进行社保补缴";
        OrderNetworkApi.getInstance().getOrAddOrder(ConstantTokenType.PERSONAL_TOKEN, "203",
                title, new ApiRequestCallback<DtoValidOrder>(context) {
                    @Override
                    public void onSuccessResult(DtoResult result) {
                        DtoValidOrder dto = (DtoValidOrder) result.dataObject;
                        if (dto != null && dto.item != null) {
                            EntityValidOrder validOrder = dto.item;
                            if (validOrder.orderId > 0) {
                                if (!XChatManager.getInstance().isXChatAvailable()) {
                                    DialogUtils.showToast(context, "聊天功能暂不可用");
                                } else {
                                    ChatEntryManager.getInstance().startOrderChat(context, validOrder.chatId,
                                            String.valueOf(validOrder.orderId));
                                }
                                // The refresh flags are set whenever the order id is positive,
                                // even if the chat could not be opened.
                                GeneralServiceRecordListActivity.needRefresh = true;
                                GeneralServiceIntroduceActivity.needRefresh = true;
                                GeneralWebIntroduceActivity.needRefreshOnResume = true;
                            }
                        }
                    }
                });

    }


    @Override
    public void onBackPressed() {
        // A back event is tracked only for businessType 1 or 2. Type 0 goes straight to the
        // default back handling.
        if (businessType == 1) {
            EventTracker.trackEvent(context, "siAgent_step01_clickBackBtn", "");
        } else if (businessType == 2) {
            EventTracker.trackEvent(context, "afAgent_step01_clickBackBtn", "");
        }
        super.onBackPressed();
    }
}
