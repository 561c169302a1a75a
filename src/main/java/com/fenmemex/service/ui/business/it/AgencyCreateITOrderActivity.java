/*
 * Runs the screen where a user builds an agency order for an insured person: choose a city, a
 * payment scheme and a payment month, review the service period, enter salary and optional fees,
 * calculate, then create the order. The form state and all server loading live in orderEntity;
 * this activity owns the views, handles clicks, and clears every choice that depends on one the
 * user has just changed. The calculate button has two modes, chosen by its current label.
 * Service-period data reaches serviceFeeParams from the time dialog, from EventBus events and from
 * activity results, and refreshServiceTime draws it. A city change arrives as an activity result;
 * for the special city it may go through cityHandler to selectCity, a consult dialog and
 * syncCityInfo.
 */
package com.fenmemex.service.ui.business.it;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovel.utils.utils.DateUtils;
import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.NumberUtils;
import com.github.welveria.xchat.model.UserChat;
import com.fenmemex.service.R;
import com.fenmemex.service.api.NetworkServiceFee;
import com.fenmemex.service.api.OrderNetworkApi;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.manager.EmployeeRelationManager;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.CityConstants;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.constants.ConstantsState;
import com.fenmemex.service.constants.UrlConstants;
import com.fenmemex.service.dto.ConfigurationMonthsBean;
import com.fenmemex.service.dto.DtoParameterForCreateServiceFeeOrder;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.dto.DtoValidOrder;
import com.fenmemex.service.entity.EntityBaseNumberPaymentItDetail;
import com.fenmemex.service.entity.EntityInsured;
import com.fenmemex.service.entity.EntityNewCity;
import com.fenmemex.service.entity.EntityServiceFeeParams;
import com.fenmemex.service.entity.EntityValidOrder;
import com.fenmemex.service.ui.business.agency_order.AgencyOrderListActivity;
import com.fenmemex.service.ui.business.agency_order.SelectServiceTimeDialogNew;
import com.fenmemex.service.ui.business.agency_order.ServiceIntroduceActivity;
import com.fenmemex.service.ui.business.service_fee.ServiceFeeQualifiedDetailActivity;
import com.fenmemex.service.ui.counselor.XChatManager;
import com.fenmemex.service.ui.counselor.ChatEntryManager;
import com.fenmemex.service.ui.generalorder.GeneralServiceIntroduceActivity;
import com.fenmemex.service.ui.generalorder.GeneralServiceRecordListActivity;
import com.fenmemex.service.ui.generalorder.GeneralWebIntroduceActivity;
import com.fenmemex.service.ui.insured.InsuredUpdateInfoActivity;
import com.fenmemex.service.ui.message.PreviewUploadFileActivity;
import com.fenmemex.service.ui.other.BaseWebViewActivity;
import com.fenmemex.service.ui.other.CityChooseActivity;
import com.fenmemex.service.ui.service.AgencyServiceActivity;
import com.fenmemex.service.ui.service.ServiceDialogHelper;
import com.fenmemex.service.uientity.service.UIEntityCreateITAgencyOrder;
import com.fenmemex.service.utils.FormValidator;
import com.fenmemex.service.utils.EventTracker;
import com.fenmemex.service.utils.ActivityStack;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.utils.StatusBarUtil;

import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ViewInject;

/**
 * Implementing Handler.Callback lets cityHandler hand its messages to handleMessage here, and
 * implementing the dialog listener lets serviceTimeDialog report a chosen period to onSelected.
 */
public class AgencyCreateITOrderActivity extends BaseActivity  implements Handler.Callback ,SelectServiceTimeDialogNew.OnServiceTimeSelectedListener{


    /**
     * cityHandler is built with this activity as its callback, so a message sent to it runs
     * handleMessage.
     */
    private Handler mainHandler, cityHandler;


    @ViewInject(R.id.btnSelectPayScheme)
    public TextView selectPaySchemeText;
    @ViewInject(R.id.textCity)
    public TextView cityText;


    @ViewInject(R.id.textPaymentMonth)
    public TextView paymentMonthText;
    @ViewInject(R.id.textServiceTime)
    public TextView serviceTimeText;
    @ViewInject(R.id.textServiceFee)
    public TextView serviceFeeText;

    @ViewInject(R.id.relativeScheme)
    public RelativeLayout schemeLayout;
    /**
     * Hidden by resetServiceTime each time the month, scheme, insured person or city changes.
     */
    @ViewInject(R.id.relativeServiceTime)
    public RelativeLayout serviceTimeLayout;

    @ViewInject(R.id.relativeRemark)
    public RelativeLayout remarkLayout;
    @ViewInject(R.id.editRemark)
    public EditText remarkEdit;
    /**
     * The text on this button decides what a click does: a label containing "计算费用" runs a
     * calculation, and any other label takes the create-order path.
     */
    @ViewInject(R.id.buttonCalculate)
    public Button calculateButton;
    @ViewInject(R.id.tv_user_name)
    public TextView userNameView;
    @ViewInject(R.id.line3)
    public View line3View;

    @ViewInject(R.id.buttonModifyInsured)
    public ImageView modifyInsuredButton;
    /**
     * itSettingLayout (the input form) and itSettingDetailLayout (the calculated result) are shown
     * one at a time; showPaymentDetail switches to the result, while resetInputs and btnItEdit
     * switch back to the form.
     */
    @ViewInject(R.id.relativeItSetting)
    public RelativeLayout itSettingLayout;
    @ViewInject(R.id.relativeItSettingDetail)
    public RelativeLayout itSettingDetailLayout;
    @ViewInject(R.id.editNowSalary)
    public EditText nowSalaryEdit;
    /**
     * Toggling this box only shows or hides afTagText; see initListener.
     */
    @ViewInject(R.id.checkBoxAf)
    public CheckBox afCheckBox;
    @ViewInject(R.id.textAfTag)
    public TextView afTagText;
    /**
     * Checking this box shows otherFeeEdit and itFeeDesLayout and opens a requirements dialog;
     * unchecking hides both.
     */
    @ViewInject(R.id.checkBoxOther)
    public CheckBox otherCheckBox;
    @ViewInject(R.id.editOtherFee)
    public EditText otherFeeEdit;

    /**
     * The six result fields are filled by showPaymentDetail; the three middle ones go through
     * formatDiff, so they show negated amounts.
     */
    @ViewInject(R.id.textNowSalary)
    public TextView nowSalaryText;
    @ViewInject(R.id.textSiPay)
    public TextView siPayText;
    @ViewInject(R.id.textAfPay)
    public TextView afPayText;
    @ViewInject(R.id.textOtherPay)
    public TextView otherPayText;
    @ViewInject(R.id.textShouldPay)
    public TextView shouldPayText;
    @ViewInject(R.id.textItPay)
    public TextView itPayText;
    /**
     * Shown only while the first matching consult chat has unread messages; see
     * refreshUnreadPrompt.
     */
    @ViewInject(R.id.imageMessagePrompt)
    private ImageView messagePromptImage;
    @ViewInject(R.id.relativeItFeeDes)
    public RelativeLayout itFeeDesLayout;


    /**
     * Label of the month the user picked; it is written only after checkMonthDeadline lets that
     * month through.
     */
    public String selectedMonth;
    /**
     * Filled asynchronously by loadServiceFeeParams and passed to serviceTimeDialog.showItems, so
     * it may still be null if the dialog is reopened before the request has returned.
     */
    private DtoParameterForCreateServiceFeeOrder createFeeParams;
    /**
     * Created only in showServiceTimeDialog; until then, a tap on the service deadline that
     * reaches the dialog branch does nothing.
     */
    private SelectServiceTimeDialogNew serviceTimeDialog;

    /**
     * Shared service-period state. It is written by showServiceTimeDialog, onSelected, the
     * EventBus handler and results 111 and 222, set to null by the month, scheme and city resets,
     * and read by refreshServiceTime and the deadline click.
     */
    public EntityServiceFeeParams serviceFeeParams;
    /**
     * Holds the insured person, the scheme and month arrays, the service-period result and the
     * loaders; this activity reads its fields directly and calls its load methods after each
     * change.
     */
    public UIEntityCreateITAgencyOrder orderEntity;

    /**
     * The tips dialog opens only when this text is non-empty.
     */
    public String tipsMessage;

    /**
     * Cached from string resources in initView and used as dialog messages.
     */
    private String itTipsText,itFeeDesText,orderTipsText;

    public ConstantTokenType tokenType = ConstantTokenType.PERSONAL_TOKEN;

    /**
     * Read from the "businessTypeFlag" extra; 0 shows a toast and finishes, and values 1 to 3 pick
     * the bizCode in showServiceTimeDialog.
     */
    public int businessType = 0;
    /**
     * Chat id of the first chat whose domain type matched in refreshUnreadPrompt; it keeps its old
     * value when no chat matches.
     */
    private String consultChatId;
    /**
     * Set by refreshServiceTime: false when the deadline must be set after consulting, or when an
     * existing period is in a state other than 2; true in every other case.
     */
    public boolean needsSetup = true;

    /**
     * Static, so it can be set without a reference to this screen; initData clears it and onResume
     * consumes it by reloading the service-period state.
     */
    public static boolean needRefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before init() runs, and subTag names this page.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_it_order_create);
        subTag = "创建社保代理订单页面";
        init();
    }

    @Override
    protected void initView() {
        // The three texts are read once here and reused by the tips, other-fee and
        // order-confirmation dialogs.
        itTipsText = getResources().getString(R.string.it_tips);
        itFeeDesText = getResources().getString(R.string.it_fee_des);
        orderTipsText = getResources().getString(R.string.it_order_tips);
        modifyInsuredButton.setVisibility(View.GONE);
    }


    /**
     * Scans BaseApplication.chatUserList for the first chat whose domain type is "con_xcgskf",
     * records its id, and shows the badge only if that chat has unread messages. An empty list, or
     * a list with no match, hides the badge.
     */
    protected void refreshUnreadPrompt(){

        boolean hasUnreadMsg = false;
        final List<UserChat> consultChats = BaseApplication.chatUserList;
        if(!ListUtils.isEmpty(consultChats)){

            final Iterator<UserChat> iterator = consultChats.iterator();
            while (iterator.hasNext()){

                final UserChat next = iterator.next();
                if(TextUtils.equals(next.chat.domain_type, "con_xcgskf")){

                    consultChatId = next.chatID;
                    if(next.unreadCount > 0){

                        hasUnreadMsg = true;
                    }

                    // Only the first matching chat counts; any later chat with the same domain
                    // type is never checked, even if it has unread messages.
                    break;
                }
            }
        }

        if(hasUnreadMsg){

            messagePromptImage.setVisibility(View.VISIBLE);
        }
        else{

            messagePromptImage.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {

        nowSalaryEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Each change to the salary text is passed, together with the field, to
                // FormValidator.limitDecimalInput.
                FormValidator.limitDecimalInput(s,nowSalaryEdit);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        otherFeeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The other-fee field goes through the same check on every change.
                FormValidator.limitDecimalInput(s,otherFeeEdit);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        afCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                if(b){

                    afTagText.setVisibility(View.VISIBLE);
                }
                else{

                    afTagText.setVisibility(View.GONE);
                }
            }
        });
        otherCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                if(b){


                    // The field and its description become visible before the dialog opens, so
                    // they stay visible whichever dialog button is pressed.
                    otherFeeEdit.setVisibility(View.VISIBLE);
                    itFeeDesLayout.setVisibility(View.VISIBLE);

                    DialogUtils.showMessageDialog(context, "提示", itFeeDesText, "查看要求", "取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogUtils.closeMessageDialog();
                            // "查看要求" opens the requirements page at
                            // UrlConstants.IT_FEE_REQUIREMENT_URL in BaseWebViewActivity; the box
                            // stays checked.
                            startActivity(new Intent(context, BaseWebViewActivity.class)
                                    .putExtra("url", UrlConstants.IT_FEE_REQUIREMENT_URL));
                        }
                    },new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogUtils.closeMessageDialog();
                        }
                    });

                }
                else{
                     // resetInputs also reaches this branch, because setChecked(false) calls this
                     // listener when the box was checked.
                     otherFeeEdit.setVisibility(View.GONE);
                    itFeeDesLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void initData() {

        final Intent intent = getIntent();

        // Cleared on entry so a flag left over from before does not cause an extra reload in the
        // first onResume.
        needRefresh = false;
        // Registering here lets onEventMainThread receive EntityServiceFeeParams events; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        mainHandler = new Handler();
        // A missing extra defaults to 0, which means no business was chosen.
        businessType = intent.getIntExtra("businessTypeFlag", 0);
        if(businessType==0){
            showLongToast("请选择您要缴纳的业务");
            finish();
        }
        //初始化Handler
        cityHandler = new Handler(this);
        // The activity is added both to ActivityStack and to BaseApplication.activityStack.
        ActivityStack.getInstance().addActivity(this);

        EventTracker.trackEvent(context,"itAgent_step01","");

        BaseApplication.activityStack.add(this);

        // The insured person may be absent; the click branches that need one check
        // orderEntity.entityInsured for null first.
        EntityInsured entityInsured = (EntityInsured) intent.getSerializableExtra("entity1");
        orderEntity = new UIEntityCreateITAgencyOrder(this, entityInsured,businessType);
        // The UI is filled from the insured data before the default payment info for the city is
        // requested.
        orderEntity.updateUI();
        orderEntity.loadDefaultCityPaymentInfo();


    }

    @Override
    public void onClick(View view) {

        // Each tap is dispatched on the id of the view that was tapped; ids without a case are
        // ignored.
        switch (view.getId()) {

            case R.id.buttonReturn:

                onBackPressed();

                break;

            case R.id.textCity:
                // The layout id serves as the request code, and onActivityResult matches it to
                // apply the chosen city.
                startActivityForResult(new Intent(context, CityChooseActivity.class)
                        .putExtra("isShow", false)
                        .putExtra("CityType", 1)
                        .putExtra("businessTypeFlag", businessType),
                        R.layout.activity_city_choose);
                break;
            case R.id.buttonTips:
                if (!TextUtils.isEmpty(tipsMessage)) {
                    DialogUtils.showMessageDialog(context, "小提示", tipsMessage, "确定", null, null,null);
                }
                break;
            case R.id.btnUploadFile:

                // Only runs with an insured person; the long employee id is narrowed to int for
                // the extra.
                if (orderEntity.entityInsured != null) {

                    startActivity(new Intent(context, PreviewUploadFileActivity.class)
                            .putExtra("employeeId", (int) orderEntity.entityInsured.employeeId));
                }

                break;
            case R.id.buttonConsult:
                startConsult(false);
                break;
            case R.id.buttonModifyInsured:

                EventTracker.trackEvent(context,"itAgent_step01_clickEditEmployeeBtn","");

                if (orderEntity.entityInsured != null) {
                    // Request code 39 returns the edited person to onActivityResult, which
                    // replaces orderEntity.entityInsured.
                    startActivityForResult(new Intent(context, InsuredUpdateInfoActivity.class)
                                    .putExtra("businessTypeFlag", businessType)
                                    .putExtra("acTag", "创建社保代理订单页面")
                                    .putExtra("entity1", orderEntity.entityInsured),
                            39);//39表示修改参保人
                }
                break;
            case R.id.btnSelectPayScheme:        //缴纳方案

                if (orderEntity.entityInsured == null) {

                    showShortToast("请先选择参保人");

                } else {

                    // An empty scheme list means the city offers no scheme, so no dialog is shown.
                    if (ListUtils.isEmpty(orderEntity.schemeArray)) {
                        showShortToast("该城市暂不支持缴纳!");

                    } else {
                        DialogUtils.showItemDialogWithHeader(context,
                                "请选择缴费方案",
                                orderEntity.schemeArray,
                                new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                                        // Row 0 is the dialog header, so row i maps to scheme i -
                                        // 1 (row 2 picks schemeArray[1] and schemeIdArray[1]);
                                        // tapping the header leaves the dialog open and changes
                                        // nothing.
                                        if (i != 0) {

                                            DialogUtils.closeItemDialog();

                                            selectPaySchemeText.setText(orderEntity.schemeArray[i - 1]);
                                            orderEntity.chooseSchemeId = orderEntity.schemeIdArray[i - 1];
                                            orderEntity.entityAgencyOrder.schemeName = orderEntity.schemeArray[i - 1];

                                            // A new scheme voids the month, the service period,
                                            // the ratios, the entered amounts and the remark, so
                                            // all of them are cleared before the new scheme's
                                            // configuration is requested.
                                            resetOrderNew();
                                            resetServiceTime();
                                            resetRatios();
                                            resetInputs();
                                            remarkEdit.setText("");


                                            // resetServiceTime has just set monthArray to null, so
                                            // months can be picked again only after this load
                                            // fills them.
                                            orderEntity.loadNewServiceConfig(orderEntity.chooseSchemeId);

                                        }
                                    }
                                });
                    }
                }

                break;
            case R.id.buttonSelectJoinTips:


                DialogUtils.showMessageDialog(context,
                        "小提示",
                        "是否首次在该城市缴纳个税",
                        "确定",
                        null,
                        null,null);

                break;
            case R.id.textPaymentMonth:  //切换缴纳月份
                if (orderEntity.entityInsured == null) {

                    showShortToast("请先选择参保人");

                } else {


                    // With no months loaded, the scheme prompt appears only when no scheme is
                    // chosen and the city has more than one; otherwise the tap is silent.
                    if (ListUtils.isEmpty(orderEntity.monthArray)) {

                        if (orderEntity.chooseSchemeId == 0 && !orderEntity.isOnlyOneScheme) {

                            showShortToast("请选择缴费方案");
                        }
                    } else {

                        DialogUtils.showItemDialogWithButton(context,
                                "请选择缴费月份",
                                orderEntity.monthArray,
                                "更早月份",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        DialogUtils.closeItemDialog();

                                        // Earlier months are not offered as items; this dialog
                                        // sends the user to a supplement chat through
                                        // openSupplementChat.
                                        DialogUtils.showMessageDialog(context,
                                                "",
                                                "更早月份需要办理补缴业务，请点击“立即咨询”与顾问确认您的补缴需求。",
                                                "立即咨询",
                                                "取消",
                                                new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        DialogUtils.closeMessageDialog();
                                                        openSupplementChat();
                                                    }
                                                },
                                                null);
                                    }
                                }
                                ,
                                new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                        DialogUtils.closeItemDialog();

                                        // The same index i is used in monthArray, executeYearList
                                        // and executeMonthList here and in monthsBeans inside
                                        // checkMonthDeadline, so these lists are read as parallel.
                                        if (checkMonthDeadline(i)) {

                                            paymentMonthText.setText(orderEntity.monthArray[i]);
                                            selectedMonth = orderEntity.monthArray[i];

                                            // The year and month strings stored here are later
                                            // parsed as integers by showServiceTimeDialog to build
                                            // the deadline.
                                            orderEntity.entityAgencyOrder.excuteYear = orderEntity.executeYearList[i];
                                            orderEntity.entityAgencyOrder.excuteMonth = orderEntity.executeMonthList[i];

                                            serviceTimeText.setText("");
                                            serviceFeeText.setText("");
                                            // A new month invalidates the chosen service period,
                                            // so it is cleared before loadIsInService reloads the
                                            // period state for that month.
                                            serviceFeeParams = null;


                                            resetRatios();
                                            resetInputs();
                                            remarkEdit.setText("");
                                            orderEntity.loadBaseNumberAndDescribe();
                                            orderEntity.loadIsInService(true);
                                        }
                                    }
                                });
                    }
                }

                break;
            case R.id.buttonCalculate:

                // The label is the mode switch: resetInputs and btnItEdit set "计算费用", and
                // showPaymentDetail sets "创建订单".
                if(calculateButton.getText().toString().trim().contains("计算费用")){

                    EventTracker.trackEvent(context,"itAgent_step01_clickCountBtn","");
                    orderEntity.newCalculation();
                }
                else{

                    EventTracker.trackEvent(context,"itAgent_step01_clickCreateBtn","");

                    // In create mode this reads orderEntity.dtoBaseNumberPaymentDetail.item, so
                    // that result must be present once the label has left calculate mode. A
                    // payment of zero or less needs a confirmation before calcTotalMoney runs.
                    if(orderEntity.dtoBaseNumberPaymentDetail.item.payment<=0){

                        DialogUtils.showMessageDialog(context, "订单提示", orderTipsText, "创建订单", "取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogUtils.closeMessageDialog();
                                orderEntity.calcTotalMoney(orderEntity.dtoBaseNumberPaymentDetail);
                            }
                        },new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogUtils.closeMessageDialog();
                            }
                        });
                    }
                    else{
                        orderEntity.calcTotalMoney(orderEntity.dtoBaseNumberPaymentDetail);
                    }
                }
                break;
            case R.id.textServiceDeadline:

                // Needs both the service-period result and the chosen parameters. Inside an active
                // period whose state is not 2, the details screen opens with request 222;
                // otherwise the time dialog reopens with a default item and the latest
                // createFeeParams.
                if (orderEntity.dtoIsInServicePeriod != null && serviceFeeParams != null) {

                    if(orderEntity.dtoIsInServicePeriod.isInServicePeriod
                            &&orderEntity.dtoIsInServicePeriod.state!=2){
                        startActivityForResult(new Intent(context, ServiceFeeQualifiedDetailActivity.class)
                                .putExtra("entityServiceFeeParams",serviceFeeParams)
                                .putExtra("acTag","创建社保代理订单页面"),222);
                    }
                    else{

                        if(serviceTimeDialog != null) {

                            serviceTimeDialog.show();
                            serviceTimeDialog.setNeedDefaultItem(true);
                            serviceTimeDialog.showItems(createFeeParams);
                        }
                    }
                }
                break;
            case R.id.btnItTips:

                DialogUtils.showMessageDialog(context,
                        "提示",
                        itTipsText,
                        "确定",
                        null,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogUtils.closeMessageDialog();
                            }
                        },null);
                break;
            case R.id.btnItEdit:

                // Returns to the input form without clearing the values entered, unlike
                // resetInputs.
                itSettingDetailLayout.setVisibility(View.GONE);
                itSettingLayout.setVisibility(View.VISIBLE);
                calculateButton.setText("计算费用");
                remarkLayout.setVisibility(View.VISIBLE);
                break;
        }

    }

    /**
     * Tracks the tap and opens the consult chat through ChatEntryManager with type 3.
     */
    private void startConsult(boolean isSupplement) {
        EventTracker.trackEvent(context,"itAgent_step01_clickChatBtn","");

        ChatEntryManager.getInstance().startChatForTypeFrom(this, 3, this);
    }

    /**
     * Returns true unless monthsBeans holds data and the chosen month's bean has isnormal 0. In
     * that case it shows the formatted due date with a consult option and returns false, so the
     * month is not applied. A month that passes stores that due date in orderEntity.deadlineDate.
     * An empty list returns true without setting it.
     */
    private boolean checkMonthDeadline(int selectIndex){

        boolean isClickEnable = true;
        if(!ListUtils.isEmpty(orderEntity.monthsBeans)){

            // selectIndex comes from the month dialog, so monthsBeans must have at least as many
            // entries as monthArray.
            final ConfigurationMonthsBean bean = orderEntity.monthsBeans.get(selectIndex);
            final String results = DateUtils.formatStringDate(bean.dueDate);

            if(bean.isnormal==0){

               isClickEnable = false;
                DialogUtils.showMessageDialog(this,
                        "",
                        "您好，今天已经超过本月的个税缴费截止日期（"+results+"），如果确定继续缴纳，请点击 “立即咨询” 与您的社保顾问沟通。",
                        "立即咨询",
                        "取消",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogUtils.closeMessageDialog();
                                startConsult(true);
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogUtils.closeMessageDialog();
                            }
                        });
            }
            else{

                orderEntity.deadlineDate = results;
            }
        }

        return isClickEnable;
    }

    @Override
    protected void setStatusBar() {

        StatusBarUtil.setStatusBarColor(this, ContextCompat.getColor(context,
                R.color.gradient_green_start));

    }

    private void openSupplementChat(){

        // Spaces are removed from the shown city before the suffix is added; a city label "A B"
        // gives the title "AB进行个税补缴".
        String title = cityText.getText().toString();
        title = title.replaceAll(" ","");
        title = title + "进行个税补缴";

        // Requests an order with code "203" and this title using the personal token; the chat
        // opens only after the server returns an order.
        OrderNetworkApi.getInstance().getOrAddOrder(ConstantTokenType.PERSONAL_TOKEN,
                "203",
                title,
                new ApiRequestCallback<DtoValidOrder>(context) {
                    @Override
                    public void onSuccessResult(DtoResult result) {

                        DtoValidOrder dto = (DtoValidOrder) result.dataObject;

                        if(dto!=null&&dto.item!=null){

                            EntityValidOrder entity = dto.item;

                            // An order id of 0 or less does nothing. With a valid id, the three
                            // refresh flags are set whether or not the chat could open.
                            if(entity.orderId>0){

                                if(!XChatManager.getInstance().isXChatAvailable()) {

                                    DialogUtils.showToast(context, "聊天功能暂不可用");
                                } else {
                                    ChatEntryManager.getInstance().startOrderChat(context, entity.chatId,String.valueOf(entity.orderId));
                                }

                                GeneralServiceRecordListActivity.needRefresh = true;
                                GeneralServiceIntroduceActivity.needRefresh = true;
                                GeneralWebIntroduceActivity.needRefreshOnResume = true;

                            }
                        }
                    }
                });
    }

    /**
     * The result layout is shown even when entity is null, but the button label and the amounts
     * change only when an entity is given.
     */
    public void showPaymentDetail(EntityBaseNumberPaymentItDetail entity){

        itSettingDetailLayout.setVisibility(View.VISIBLE);
        itSettingLayout.setVisibility(View.GONE);
        if(entity!=null){

            calculateButton.setText("创建订单");

            nowSalaryText.setText(NumberUtils.formatFloatNumber(entity.nowSalary)+"元");
            siPayText.setText(formatDiff(entity.SiPersonalPayment));
            afPayText.setText(formatDiff(entity.AfPersonalPayment));
            otherPayText.setText(formatDiff(entity.anulPament));
            shouldPayText.setText(NumberUtils.formatFloatNumber(entity.TaxPaymentNumer)+"元");
            itPayText.setText(NumberUtils.formatFloatNumber(entity.payment)+"元");
        }
    }

    /**
     * Returns the negated amount with "元" appended, plus a "+" sign when the negated value is
     * positive. For example, -30 gives "+" then formatFloatNumber(30) then "元"; 200 gives
     * formatFloatNumber(-200) then "元"; 0 gets no sign.
     */
    private String formatDiff(double toCompt){

        double result = 0 - toCompt;

        if(result>0){

            return "+"+NumberUtils.formatFloatNumber(result)+"元";
        }

        return NumberUtils.formatFloatNumber(result)+"元";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, or results without data, are ignored for every request code.
        if (resultCode == RESULT_OK && data != null) {

            switch (requestCode) {
                // A new insured person clears the service period, month, ratios and remark; the
                // scheme's configuration is reloaded only if a scheme is already chosen.
                case 16://选择更换参保人

                    EntityInsured entityInsured = (EntityInsured) data.getSerializableExtra("entity1");
                    if (entityInsured != null) {

                        orderEntity.entityInsured = entityInsured;
                        userNameView.setText(entityInsured.name);

                        resetServiceTime();
                        resetRatios();
                        remarkEdit.setText("");


                        if (orderEntity.chooseSchemeId != 0) {

                            orderEntity.loadNewServiceConfig(orderEntity.chooseSchemeId);
                        }
                    }
                    break;
                case 39://修改参保人信息

                    EntityInsured insured = (EntityInsured) data.getSerializableExtra("entity1");
                    if (insured != null) {

                        orderEntity.entityInsured = insured;
                        // Only the stored person and the fields setInsuredInfo fills are
                        // refreshed; the scheme, month and service period are kept.
                        orderEntity.setInsuredInfo(orderEntity.entityInsured);
                    }
                    break;
                case 111:
                    if(resultCode == RESULT_OK && data != null){

                        boolean isNeedRefresh = data.getBooleanExtra("needRefresh",false);

                        // The returned parameters replace the current ones; refreshServiceTime
                        // redraws them and requests the service state without the flag.
                        serviceFeeParams = (EntityServiceFeeParams) data.getSerializableExtra("entityServiceFeeParams");
                        if(isNeedRefresh){

                            refreshServiceTime();
                        }
                    }
                    break;
                case 222:

                    boolean isNeedRefresh = data.getBooleanExtra("needRefresh",false);
                    // Unlike 111, a refresh here only reloads the service-period state with the
                    // flag set to true and does not redraw serviceFeeParams directly.
                    serviceFeeParams = (EntityServiceFeeParams) data.getSerializableExtra("entityServiceFeeParams");
                    if(isNeedRefresh){


                        orderEntity.loadIsInService(true);
                    }

                    break;
                case R.layout.activity_city_choose:
                    // The chosen city is read from BaseApplication.selectedCity and not from the
                    // result intent.
                    EntityNewCity cityEntity = BaseApplication.selectedCity;

                    // Any city other than the special one resets the whole form, reloads defaults
                    // and broadcasts the change. The city id is saved only when a city is
                    // selected.
                    if(cityEntity==null||cityEntity.ID!= CityConstants.SPECIAL_CITY_ID){

                        // Static flags tell the order list, the agency service screen and the
                        // service introduction screen that the city has changed.
                        AgencyOrderListActivity.needRefresh = true;
                        AgencyServiceActivity.cityChangedFlag = true;
                        ServiceIntroduceActivity.cityChanged = true;

                        // The scheme is reset along with everything that depends on it, so
                        // chooseSchemeId is 0 before the default payment info for the new city is
                        // loaded.
                        resetOrderNew();
                        resetScheme();
                        resetServiceTime();
                        resetRatios();
                        resetInputs();
                        remarkEdit.setText("");
                        orderEntity.loadDefaultCityPaymentInfo();

                        if(cityEntity!=null){
                            BaseApplication.preferenceStore.setSaveSelectCityId(cityEntity.ID);
                        }
                        EventBus.getDefault().post(ConstantsState.EventBusMsgWhatEnum.refreshCityChange);
                    }
                    else{

                        // For the special city, a cached insured-city record lets the city apply
                        // directly. Without one, the change goes through the handler to selectCity
                        // and its confirmation flow. Without an insured person, the handler flow
                        // is used.
                        if(orderEntity.entityInsured!=null&&EmployeeRelationManager.getInstance().findRelation(orderEntity.entityInsured.employeeId, cityEntity.ID)!=null){
                            // The city is applied directly here and its schemes reloaded, without
                            // the full form reset of the other branch.
                            cityText.setText(cityEntity.SecondName + " " + cityEntity.Name);
                            orderEntity.entityAgencyOrder.toCityId = cityEntity.ID;
                            orderEntity.entityAgencyOrder.toCityName = cityEntity.Name;

                            orderEntity.loadSchemeListByCityId(cityEntity.ID);

                        }
                        else{
                            // sendEmptyMessage queues what 1 on the main looper, so selectCity
                            // runs after onActivityResult has returned.
                            cityHandler.sendEmptyMessage(1);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Puts the form back into input mode with the amounts empty. The two setChecked(false) calls
     * run the check listeners when a box was checked, which hides afTagText, otherFeeEdit and
     * itFeeDesLayout.
     */
    private void resetInputs(){

        itSettingDetailLayout.setVisibility(View.GONE);
        itSettingLayout.setVisibility(View.VISIBLE);
        calculateButton.setText("计算费用");
        nowSalaryEdit.setText("");
        otherFeeEdit.setText("");
        afCheckBox.setChecked(false);
        otherCheckBox.setChecked(false);
    }

    private void resetRatios(){

        // Both ratios go back to 0 whenever the scheme, month, insured person or city changes.
        orderEntity.personRadio = 0;
        orderEntity.companyRadio = 0;
    }

    /**
     * Clears the service period and the month choice; after monthArray is set to null, a tap on
     * the month field cannot open a list until months are loaded again.
     */
    private void resetServiceTime(){
        if (!ListUtils.isEmpty(orderEntity.descriptions)) {

            orderEntity.descriptions.clear();
        }

        serviceTimeText.setText("");
        serviceFeeText.setText("");
        serviceFeeParams = null;

        serviceTimeLayout.setVisibility(View.GONE);
        serviceFeeParams = null;
        paymentMonthText.setText("");
        orderEntity.monthArray = null;
    }

    /**
     * With chooseSchemeId at 0, a new insured person no longer reloads a configuration, and a tap
     * on the month field asks for a scheme unless the city has a single one.
     */
    private void resetScheme(){
        selectPaySchemeText.setText("");
        orderEntity.schemeArray = null;
        orderEntity.chooseSchemeId = 0;
        orderEntity.entityServiceConfiguration =null;
    }

    private void resetOrderNew(){

        // Sets the order's isNew back to -1 each time the scheme or the city changes.
        orderEntity.entityAgencyOrder.isNew = -1;
    }


    /**
     * Runs only with an insured person and a service-period result. It reuses the current
     * serviceFeeParams object when there is one, fills it from the order, requests the
     * create-order parameters and builds a new time dialog.
     */
    public void showServiceTimeDialog() {
        if (orderEntity.entityInsured != null && orderEntity.dtoIsInServicePeriod != null) {

            if (serviceFeeParams == null) {
                serviceFeeParams = new EntityServiceFeeParams();
            }
            serviceFeeParams.employeeId = String.valueOf(orderEntity.entityInsured.employeeId);
            serviceFeeParams.employeeName = orderEntity.entityInsured.name;
            serviceFeeParams.beginYear = orderEntity.entityAgencyOrder.excuteYear;
            serviceFeeParams.beginMonth = orderEntity.entityAgencyOrder.excuteMonth;


            // The business type in the parameters is fixed at 0; the activity's businessType only
            // picks bizCode below.
            serviceFeeParams.businessType = 0;


            serviceFeeParams.schemeId = orderEntity.chooseSchemeId;

            // businessType 2 gives "BZ0002". Any value outside 1 to 3 leaves bizCode as it was:
            // null on a new object, or the earlier value on a reused one.
            if (businessType == 1) {

                serviceFeeParams.bizCode = "BZ0001";
            } else if (businessType == 2) {

                serviceFeeParams.bizCode = "BZ0002";
            } else if (businessType == 3) {

                serviceFeeParams.bizCode = "BZ0003";
            }


            serviceFeeParams.insuredCityId = orderEntity.entityAgencyOrder.toCityId;
            serviceFeeParams.insuredCityName = cityText.getText().toString();
            serviceFeeParams.servicePeriodId = orderEntity.dtoIsInServicePeriod.servicePeriodId;
            serviceFeeParams.state = orderEntity.dtoIsInServicePeriod.state;
            serviceFeeParams.isAutoCreate = true;



                    int defaultMonth;
                    // Inside an active period whose state is not -1, the length is the month count
                    // between begin and end and the price is payment; in every other case both
                    // come from length and money.
                    if(orderEntity.dtoIsInServicePeriod.state!=-1) {
                        if (orderEntity.dtoIsInServicePeriod.isInServicePeriod) {
                            defaultMonth = DateUtils.getTwoTimeMonth(orderEntity.dtoIsInServicePeriod.end, orderEntity.dtoIsInServicePeriod.begin);
                            serviceFeeParams.money = orderEntity.dtoIsInServicePeriod.payment;
                        } else {
                            defaultMonth = orderEntity.dtoIsInServicePeriod.length;
                            serviceFeeParams.money = orderEntity.dtoIsInServicePeriod.money;
                        }
                    } else{

                        defaultMonth = orderEntity.dtoIsInServicePeriod.length;
                        serviceFeeParams.money = orderEntity.dtoIsInServicePeriod.money;
                    }
            serviceFeeParams.duration = defaultMonth;
            serviceFeeParams.defaultMonths = defaultMonth;

            // excuteYear and excuteMonth must be non-null numeric strings, because they are
            // trimmed and parsed here to compute the deadline from the start month and the length.
            serviceFeeParams.deadline = DateUtils.calcDate(defaultMonth, Integer.parseInt(orderEntity.entityAgencyOrder.excuteYear.trim()), Integer.parseInt(orderEntity.entityAgencyOrder.excuteMonth.trim()));

            // The request is asynchronous, so the dialog built below exists before createFeeParams
            // arrives.
            loadServiceFeeParams();

            if (serviceFeeParams != null) {
                serviceTimeDialog = new SelectServiceTimeDialogNew(this, R.style.full_screem_dialog3, serviceFeeParams);
                serviceTimeDialog.setOnServiceTimeSelectedListener(this);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The unread badge is recomputed on every resume; a set needRefresh flag is cleared before
        // the service state reloads, so each flag causes one reload.
        refreshUnreadPrompt();
        if(needRefresh){
            needRefresh = false;
            orderEntity.loadIsInService(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only when registered, which also covers a screen that finished during
        // initData.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe
    public void onEventMainThread(final EntityServiceFeeParams serviceFeeParamsWrapper) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if(serviceFeeParamsWrapper!=null){
                    serviceFeeParams = serviceFeeParamsWrapper;
                    refreshServiceTime();
                }
            }
        });
    }

    /**
     * Always requests the service state without the flag first, then draws the period from
     * serviceFeeParams.
     */
    private void refreshServiceTime(){
        orderEntity.loadIsInService(false);
        if(serviceFeeParams!=null){

            // A length of 0 together with the consult text as the deadline means the period is set
            // after consulting, so no price is shown.
            if(serviceFeeParams.duration==0
                    &&TextUtils.equals("咨询人事顾问后再设置",serviceFeeParams.deadline)){
                serviceTimeText.setText("咨询人事顾问后再设置");
                serviceFeeText.setText("");
                needsSetup = false;
            }
            else if(serviceFeeParams.servicePeriodId!=0&&serviceFeeParams.state!=2){
                needsSetup = false;
                if(serviceFeeParams.state==0){

                    serviceTimeText.setText(DateUtils.calcDate2(serviceFeeParams.duration,
                            serviceFeeParams.beginYear, serviceFeeParams.beginMonth));
                    serviceFeeText.setText("￥" + serviceFeeParams.money);
                }
                else if(serviceFeeParams.state==1){

                    serviceFeeText.setText("服务中");
                    serviceTimeText.setText(DateUtils.calcDate2(serviceFeeParams.duration,
                            serviceFeeParams.beginYear, serviceFeeParams.beginMonth));
                }
            }
            else{

                // The fallback covers no period id, or state 2; it marks the period as still to be
                // set and shows the range computed from duration, beginYear and beginMonth, with
                // the price.
                needsSetup = true;
                serviceTimeText.setText(DateUtils.calcDate2(serviceFeeParams.duration, serviceFeeParams.beginYear, serviceFeeParams.beginMonth));
                serviceFeeText.setText("￥" + serviceFeeParams.money);
            }
        }
    }


    @Override
    public void onBackPressed() {

        EventTracker.trackEvent(context,"itAgent_step01_clickBackBtn","");
        super.onBackPressed();
    }

    /**
     * serviceFeeParams must be non-null here, since its city, business type, bizCode and scheme
     * form the request. On success the result replaces createFeeParams; on failure the previous
     * value stays.
     */
    public void loadServiceFeeParams() {

        NetworkServiceFee.getInstance().getParameterForCreateOrder(
                serviceFeeParams.insuredCityId,
                serviceFeeParams.businessType,
                serviceFeeParams.bizCode,
                serviceFeeParams.schemeId,
                new ApiRequestCallback<DtoParameterForCreateServiceFeeOrder>(this) {
                    @Override
                    public void onSuccessResult(DtoResult result) {
                        createFeeParams = (DtoParameterForCreateServiceFeeOrder) result.dataObject;
                    }
                });
    }

    @Override
    public void onSelected(EntityServiceFeeParams entityParams) {

        // The dialog's choice replaces the current parameters, and the shared refresh path redraws
        // them.
        serviceFeeParams = entityParams;
        refreshServiceTime();
    }


    @Override
    public boolean handleMessage(Message msg) {
        // Only what 1 is handled: it runs selectCity with the city currently stored in
        // BaseApplication.selectedCity. Returning false reports the message as not consumed.
        switch (msg.what){
            case 1:
                selectCity(BaseApplication.selectedCity);
                break;
        }
        return false;
    }

    public void selectCity(final EntityNewCity cityEntity) {

        // cityEntity must be non-null because its ID is read here; both dialog outcomes end in the
        // same onCityChangeDone step.
        ServiceDialogHelper.getInstance().showConsultDialog(context,  cityEntity.ID, businessType, new ServiceDialogHelper.ConsultDialogCallback() {
            @Override
            public void onConsult() {

                onCityChangeDone();
            }

            @Override
            public void onCancel() {

                onCityChangeDone();
            }
        });
    }

    private void onCityChangeDone() {
        // Runs the sync whichever button closed the consult dialog.
        if(syncCityInfo()){
        }
    }

    // Copies the city chosen in the change flow into the currently selected city
    private boolean syncCityInfo() {

        boolean isSync = false;
        EntityNewCity cityParams = BaseApplication.pendingCity;
        // A pending city with ID above 0 is copied; a null pending city, or one with ID 0 or less,
        // only clears the city label and returns false.
        if (cityParams != null && cityParams.ID>0) {

            // The six fields are copied into the existing selectedCity object, so selectedCity
            // must be non-null, and every holder of that reference sees the new values.
            BaseApplication.selectedCity.Name = cityParams.Name;
            BaseApplication.selectedCity.ID = cityParams.ID;
            BaseApplication.selectedCity.FirstName = cityParams.FirstName;
            BaseApplication.selectedCity.FirstId = cityParams.FirstId;
            BaseApplication.selectedCity.SecondName = cityParams.SecondName;
            BaseApplication.selectedCity.SecondId = cityParams.SecondId;

            isSync = true;

            // When the pending city is the special one, the label is cleared even though the copy
            // happened and true is returned.
            if(cityParams.ID== CityConstants.SPECIAL_CITY_ID){

                cityText.setText("");
            }
        } else {

            cityText.setText("");
        }

        return isSync;
    }

}
